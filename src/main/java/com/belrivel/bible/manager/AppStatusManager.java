/*
 * Follows whether the app is in the foreground by counting started activities through lifecycle
 * callbacks that init registers. When the count rises to one, it binds ABTestService and posts
 * AppForegroundEvent(true). When the count drops to zero, it unbinds and posts false. On the way
 * back, a non-main activity may show the praise dialog (when isFromWx is set) or the invite dialog
 * (after a trip to the background). A bounce-rate event is tracked when an activity is destroyed
 * with none visible. SplashActivity is left out of every step.
 */
package com.belrivel.bible.manager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belrivel.bible.MyApplication;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.activity.SplashActivity;
import com.belrivel.bible.dialog.EvaluateDialog;
import com.belrivel.bible.dialog.InviteJoinGroupDialog;
import com.belrivel.bible.event.AppForegroundEvent;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.newlands.model.system.ABTestService;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 跳出率统计
 */
public class AppStatusManager {
    private static final String TAG = "AppStatusManager";

    /**
     * Counts non-Splash activities that have been started but not yet stopped.
     */
    private int mActivityCount;
    /**
     * Set from outside and cleared by showPraiseDialog, so the praise dialog shows at most once
     * for each time it is set.
     */
    private boolean isFromWx = false;
    /**
     * This becomes true when the count falls to zero. It is cleared only when the invite dialog is
     * shown, so a return that lands on MainActivity keeps it true.
     */
    private boolean isBackground = false;
    /**
     * While true, the bounce-rate event in onActivityDestroyed is suppressed.
     */
    private boolean isSwitchTab;
    private Context mContext;

    /**
     * This empty connection exists only so the service can be bound in toTheFront and unbound with
     * the same object in toTheBack.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    // 邀请加群对话框
    private InviteJoinGroupDialog inviteDialog;

    private AppStatusManager() {
        mContext = MyApplication.getContext();
    }

    /**
     * Holder defers building the singleton until the first getInstance call, and class
     * initialisation makes that build thread-safe.
     */
    public static class Holder {
        static AppStatusManager sBounceRateManager = new AppStatusManager();
    }

    public static AppStatusManager getInstance() {
        return Holder.sBounceRateManager;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setSwitchTab(boolean switchTab) {
        isSwitchTab = switchTab;
    }

    public void setFromWx(boolean fromWx) {
        isFromWx = fromWx;
    }

    /**
     * Each call registers a further set of callbacks, and each set changes mActivityCount, so this
     * should run once. Until it runs, no counting or events happen.
     */
    public void init(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "onActivityCreated: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
                // Splash is left out of the count, so going from splash to main counts only main.
                if (activity instanceof SplashActivity) {
                    return;
                }
                mActivityCount++;
                // The count goes from 0 to 1 only on a return from background or at first launch.
                // Only then is the service bound and the foreground event posted.
                if (mActivityCount == 1) {
                    toTheFront();
                }
                // MainActivity returns before the dialog checks, so neither dialog shows there,
                // and isBackground stays set for the next other activity.
                if (activity instanceof MainActivity) {
                    return;
                }
                // isFromWx takes priority. When it is set the invite dialog is skipped for this
                // start, and isBackground is left unchanged.
                if (isFromWx) {
                    showPraiseDialog(activity);
                } else if (isBackground && !isFromWx) {
                    isBackground = false;
                    showShareDialog(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "onActivityResumed: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "onActivityPaused: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "onActivityStopped: " + activity.getClass().getSimpleName());
                if (activity instanceof SplashActivity) {
                    return;
                }
                mActivityCount--;
                // The last visible activity stopping marks the app as background. This happens
                // before toTheBack unbinds the service that toTheFront bound.
                if (mActivityCount == 0) {
                    isBackground = true;
                    toTheBack();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
                if (activity instanceof SplashActivity) {
                    return;
                }
                // This is counted as a bounce only when nothing is visible and no tab switch was
                // flagged. For example, backing out of the last activity gives onStopped (count 0)
                // then onDestroyed, which tracks the event.
                if (mActivityCount == 0 && !isSwitchTab) {
                    TrackHelper.track(application, "event_home_bouncerate");
                    return;
                }
            }
        });
    }

    private void toTheFront() {
        Intent intent = new Intent(mContext, ABTestService.class);
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().post(new AppForegroundEvent(true));
    }

    /**
     * This must pair with an earlier toTheFront, since it unbinds the same mServiceConnection that
     * toTheFront bound.
     */
    private void toTheBack() {
        mContext.unbindService(this.mServiceConnection);
        EventBus.getDefault().post(new AppForegroundEvent(false));
    }

    /**
     * 弹出点赞评价对话框
     */
    private void showPraiseDialog(Activity activity) {
        isFromWx = false;
        // The dialog needs an AppCompatActivity's support FragmentManager, and CommentGuideManager
        // must allow it. isFromWx is cleared above even when nothing is shown.
        if (activity instanceof AppCompatActivity && CommentGuideManager.getInstance().isShowDialog()) {
            new EvaluateDialog().show(((AppCompatActivity)activity).getSupportFragmentManager(), "evaluate");
        }
    }

    /**
     * 弹出邀请加群对话框
     */
    private void showShareDialog(Activity activity) {
        // The dialog reference is obtained once and reused for every later activity it is shown
        // on.
        if (inviteDialog == null) {
            inviteDialog = InviteJoinGroupDialog.getInstance();
        }
        inviteDialog.show(activity);
    }
}
