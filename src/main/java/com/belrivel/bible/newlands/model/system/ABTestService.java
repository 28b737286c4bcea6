/*
 * Bound service that refreshes the A/B test config every 30 seconds while bound. Binding starts a
 * CountDownTimer whose ticks call ABTestConfigManager.updateABTestConfig with no listener, and
 * unbinding cancels it.
 */
package com.belrivel.bible.newlands.model.system;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belrivel.bible.utils.LogUtils;

public class ABTestService extends Service {

    private CountDownTimer mUpdateConfigCountDownTimer;

    public ABTestService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (mUpdateConfigCountDownTimer == null) {
            // Integer.MAX_VALUE ms in total with a 30000 ms interval gives about 24.9 days of
            // ticks, one every 30 seconds.
            mUpdateConfigCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 30000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.e("UpdateABTestConfig -----> 更新");
                    ABTestConfigManager.getInstance().updateABTestConfig(null);
                }

                @Override
                public void onFinish() {

                }
            };

            LogUtils.e("UpdateABTestConfig -----> 开始");
            mUpdateConfigCountDownTimer.start();
        }
        // Returns no binder; binding serves only to start the timer.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (mUpdateConfigCountDownTimer != null) {
            LogUtils.e("UpdateABTestConfig -----> 停止");
            mUpdateConfigCountDownTimer.cancel();
            // Cleared so that a later bind builds and starts a new timer.
            mUpdateConfigCountDownTimer = null;
        }
        return super.onUnbind(intent);
    }
}
