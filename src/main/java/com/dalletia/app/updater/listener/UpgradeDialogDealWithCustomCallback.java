/*
 * Lets an app supply its own update dialog: its layout resource, how it is shown from
 * UpdateVersionActivity, its view model, and setup of the inflated view with the update bean.
 * AppUpgradeSpec calls these only when a callback is set.
 */
package com.dalletia.app.updater.listener;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.ui.UpdateVersionActivity;

/**
 * 自定义弹框callback
 * 自定义layout
 */
public interface UpgradeDialogDealWithCustomCallback {

    @LayoutRes
    int dealWithCustomLayoutRes();

    void dealWithCustomShowFragment(UpdateVersionActivity updateVersionActivity);

    <T extends BaseUpgradeVersionVM> T dealWithCustomCreateViewModel(UpdateVersionActivity updateVersionActivity);

    void dealWithCustomViewCreate(View upgradeDialogView, AppUpdaterBean appUpdaterBean);
}
