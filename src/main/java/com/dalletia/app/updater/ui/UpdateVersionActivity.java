/*
 * Sets up the dialog's view model before deciding who shows the dialog. Its button texts and
 * version info depend on whether the APK for the bean's URL is already on disk. The view model is
 * set up on every onCreate, but the dialog is created only on a fresh start.
 */
package com.dalletia.app.updater.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.bean.AppVersionInfo;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.dialog.UpgradeVersionDialogFragment;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.internal.entity.AppUpgradeSpec;
import com.dalletia.app.updater.utils.AppUpdaterManager;
import com.dalletia.app.updater.utils.download.FileUtil;
import com.dalletia.app.updater.utils.storage.EnCryptUtils;

import java.io.File;

/**
 * Hosts the upgrade dialog for the update AppUpdaterManager holds: it prepares the dialog's view
 * model, records the showing, and shows the dialog (or the custom one of
 * UpgradeDialogDealWithCustomCallback). The dialog finishes it when dismissed.
 */
public class UpdateVersionActivity extends FragmentActivity {

    private static final String TAG_UPGRADE_DIALOG = "upgrade_version_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.app_updater_activity_update_version);
        AppUpdaterBean bean = AppUpdaterManager.getInstance().getAppUpdaterBean();
        // A non-null view model from the custom hook replaces the built-in one.
        BaseUpgradeVersionVM viewModel = AppUpgradeSpec.showUpgradeDialogVMWhenCustom(this);
        if (viewModel == null) {
            // Scoped to this activity, so the same instance comes back after a configuration
            // change.
            viewModel = ViewModelProviders.of(this).get(BaseUpgradeVersionVM.class);
        }
        // The APK is named as BaseUpgradeVersionVM names it when downloading.
        File apkFile = new File(FileUtil.getFileTypePath("APP_UPDATER_FILE")
                + AppUpgradeSpec.getAppName() + EnCryptUtils.md5(bean.getUrl()) + ".apk");
        // An APK already on disk means the download is done, so the positive button takes the text
        // for that case and AppVersionInfo is told so too.
        boolean isExists = apkFile.exists();
        AppUpgradeSpec spec = AppUpgradeSpec.getInstance();
        viewModel.setPositiveButtonText(AppUpgradeSpec.getUpgradeDialogPositiveText(isExists));
        viewModel.setNegativeButtonText(AppUpgradeSpec.getUpgradeDialogNegativeText());
        viewModel.setInstallButtonText(AppUpgradeSpec.getUpgradeDialogPositiveText(true));
        viewModel.getVersionInfo().setValue(new AppVersionInfo(isExists, bean.isForcedUpdate(),
                spec.isCancelForOutsideWhenUnForcedUpdate, spec.isCancelForBackWhenUnForcedUpdate, bean.getMsg()));
        // After recreation the fragment manager restores the dialog fragment by itself, so showing
        // it again would stack a second dialog; the reset of the check also runs just once per
        // showing.
        if (savedInstanceState == null) {
            AppUpdaterManager.getInstance().resetCheckUpdating();
            // A true answer means the custom callback has shown its own dialog, so the built-in
            // one is skipped.
            if (!AppUpgradeSpec.showUpgradeDialogWhenCustom(this)) {
                new UpgradeVersionDialogFragment().show(getSupportFragmentManager(), TAG_UPGRADE_DIALOG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy caused by a configuration change is skipped, so the manager is torn down only
        // when the activity really ends.
        if (isFinishing()) {
            AppUpdaterManager.getInstance().onDestroy();
        }
    }
}
