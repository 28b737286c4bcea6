package com.dalletia.app.updater.dialog;

import com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeVersionBinding;

/**
 * The default upgrade dialog, on the layout app_updater_dialog_upgrade_version.
 */
public class UpgradeVersionDialogFragment extends BaseUpgradeVersionDialogFragment<AppUpdaterDialogUpgradeVersionBinding, BaseUpgradeVersionVM> {
}
