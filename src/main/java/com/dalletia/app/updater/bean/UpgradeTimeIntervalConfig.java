/*
 * Decides whether an update dialog may be shown, using a time of day, a day count from the server,
 * or intervals held in an instance of this class. Each instance keeps a display type and a
 * millisecond interval for forced updates and another pair for unforced ones.
 * checkAllowDisplayDialog reads the instance held by AppUpgradeSpec, picks the pair by isForce,
 * and compares the time elapsed since the last dialog with the interval. Depending on the display
 * type, elapsed time runs from the exact last time or from midnight of that day.
 */
package com.dalletia.app.updater.bean;

import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;

import java.util.Calendar;
import java.util.Date;

/**
 * desc: 强制更新和非强制更新的时间间隔配置
 **/
public class UpgradeTimeIntervalConfig {
    @UpgradeDisplayType
    public int forceUpgradeDisplayType;//强制更新
    public long forceIntervalTime;//强制更新- 以毫秒为单位  配置间隔时间，未配置为每次启动应用都强制更新

    @UpgradeDisplayType
    public int unForcedUpgradeDisplayType;//非强制更新
    public long unForcedIntervalTime;//非强制更新 - 以毫秒为单位  配置间隔时间，未配置为每次启动应用都提示更新

    public UpgradeTimeIntervalConfig(@UpgradeDisplayType int forceUpgradeDisplayType, long forceIntervalTime, @UpgradeDisplayType int unForcedUpgradeDisplayType, long unForcedIntervalTime) {
        this.forceUpgradeDisplayType = forceUpgradeDisplayType;
        this.forceIntervalTime = forceIntervalTime;
        this.unForcedUpgradeDisplayType = unForcedUpgradeDisplayType;
        this.unForcedIntervalTime = unForcedIntervalTime;
    }

    /**
     * The forced interval is set to 0, so checkAllowDisplayDialog allows every forced dialog under
     * this config.
     */
    public UpgradeTimeIntervalConfig(@UpgradeDisplayType int unForcedUpgradeDisplayType, long unForcedIntervalTime) {
        this.forceUpgradeDisplayType = 0;
        this.forceIntervalTime = 0;
        this.unForcedUpgradeDisplayType = unForcedUpgradeDisplayType;
        this.unForcedIntervalTime = unForcedIntervalTime;
    }

    /**
     * The unforced interval is 0 and the forced one is 0 too, so both kinds of dialog are allowed
     * every time.
     */
    public static UpgradeTimeIntervalConfig getDefaultConfig() {
        return new UpgradeTimeIntervalConfig(UpgradeDisplayType.START_FOR_LAST_TIME_ZERO_TIME, 0);
    }


    /**
     * 0 measures elapsed time from the exact last show time; 1 measures it from midnight of that
     * day (see checkUpgradeTypeIntervalTime).
     */
    public @interface UpgradeDisplayType {
        int START_FOR_LAST_TIME_ZERO_TIME = 0;
        int START_FOR_LAST_TIME = 1;
    }

    public static final long INTERVAL_TIME_DAY = 24 * 60 * 60 * 1000L; //一天
    public static final long INTERVAL_TIME_THREE_DAY = 3 * INTERVAL_TIME_DAY; //三天
    public static final long INTERVAL_TIME_WEEK = 7 * INTERVAL_TIME_DAY; //一周

    /**
     * 检测应用内配置的更新时间点是否处于可显示更新弹窗的状态
     *
     * @param cachePending 时间点，格式为 "HH:mm"，为空时使用 "08:00"
     */
    public static boolean checkAllowDisplayByAppropriateTime(String cachePending) {
        // "21:30" gives hour 21 and minute 30; "9" throws on pendings[1] after hour is parsed,
        // leaving hour 9 and minute 0; an unparsable hour keeps 8:00.
        String pending = cachePending == null ? "08:00" : cachePending;

        String[] pendings = pending.split(":");
        int hour = 8;
        int minute = 0;
        try {
            hour = Integer.parseInt(pendings[0]);
            minute = Integer.parseInt(pendings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Allowed from the given time until local midnight: for 08:00, 07:59 gives false, 08:00
        // true and 23:59 true.
        if (currentHour > hour) {
            return true;
        } else if (currentHour == hour) {

            return currentMinute >= minute;

        }
        return false;
    }

    /**
     * 依照服务端制定的时间间隔 检测是否允许显示升级对话框
     *
     * @param lastShowDialog  上次显示对话框的时间
     * @param serviceInterval 服务端指定的间隔天数
     */
    public static boolean checkAllowDisplayByServiceInterval(long lastShowDialog, int serviceInterval) {
        // A non-positive day count or no recorded show time always allows the dialog.
        if (serviceInterval <= 0 || lastShowDialog <= 0) {
            return true;
        }
        // Elapsed time runs from midnight of the last show day. Shown at 23:00 yesterday with
        // interval 1, at 00:30 today elapsed is 24.5 h, which is at least 24 h, so it is allowed.
        long intervalTime = getTimeInterval(getZeroTime(lastShowDialog));
        boolean allow = intervalTime >= serviceInterval * 24 * 60 * 60 * 1000L;

        return allow;
    }

    public static boolean checkAllowDisplayDialog(boolean isForce, long lastShowDialog) {
        UpgradeTimeIntervalConfig upgradeTimeIntervalConfig = AppUpgradeSpec.getInstance().upgradeTimeIntervalConfig;

        // && binds tighter than ||, so this means: a forced dialog with no positive forced
        // interval, or an unforced dialog with no positive unforced interval, is allowed at once.
        if (isForce && upgradeTimeIntervalConfig.forceIntervalTime <= 0
                || !isForce && upgradeTimeIntervalConfig.unForcedIntervalTime <= 0) {
            return true;
        }

        if (isForce) {
            return checkUpgradeTypeIntervalTime(upgradeTimeIntervalConfig.forceUpgradeDisplayType, lastShowDialog,
                    upgradeTimeIntervalConfig.forceIntervalTime);
        } else {
            return checkUpgradeTypeIntervalTime(upgradeTimeIntervalConfig.unForcedUpgradeDisplayType, lastShowDialog
                    , upgradeTimeIntervalConfig.unForcedIntervalTime);
        }
    }

    private static boolean checkUpgradeTypeIntervalTime(@UpgradeDisplayType int upgradeDisplayType, long lastShowDialog, long intervalTime) {
        // An unknown display type returns false, so that dialog is never allowed.
        switch (upgradeDisplayType) {
            case UpgradeDisplayType.START_FOR_LAST_TIME_ZERO_TIME:
                // Counts from the exact last show time.
                return checkTimeInterval(getTimeInterval(lastShowDialog), intervalTime);
            case UpgradeDisplayType.START_FOR_LAST_TIME:
                // Counts from midnight of the last show day, which allows the dialog sooner than
                // counting from the exact time.
                return checkTimeInterval(getTimeInterval(getZeroTime(lastShowDialog)),
                        intervalTime);
            default:
                return false;
        }
    }

    /**
     * 获取指定时间当天的零点时间
     *
     * @param lastShowDialog 毫秒级长整时间
     */
    private static long getZeroTime(long lastShowDialog) {
        // Calendar.getInstance uses the default time zone, so "midnight" is local midnight.
        long lastDayZeroTime = 0L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastShowDialog);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        lastDayZeroTime = calendar.getTimeInMillis();
        return lastDayZeroTime;

    }


    private static boolean checkTimeInterval(long timeInterval, long interval) {
        // Strictly greater: if elapsed time equals the interval, the dialog is refused.
        return timeInterval > interval;
    }

    private static long getTimeInterval(long lastShowDialog) {
        return getTimeInterval(null, lastShowDialog);
    }

    private static long getTimeInterval(Date serviceDate, long lastShowDialog) {
        // 秒级时间戳转换为毫秒
        if (lastShowDialog / 10000000000L <= 1) {
            lastShowDialog *= 1000;
        }
        // A null serviceDate measures against the device clock.
        return getTimeInterval(null == serviceDate ? System.currentTimeMillis() : serviceDate.getTime(), lastShowDialog);
    }

    private static long getTimeInterval(long serviceTime, long lastShowDialog) {
        return serviceTime - lastShowDialog;
    }
}
