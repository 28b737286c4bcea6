/*
 * Centered dialog that offers to turn on prayer notifications. The open button records a tracking
 * event, starts the notification settings screen and dismisses the dialog, while the close button
 * only dismisses it. In onResume the window is resized to 85% of the screen width with wrapped
 * height.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.android.baseLib.BaseDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.utils.TrackHelper;

public class PrayNotifyDialog extends BaseDialogFragment {
    public static PrayNotifyDialog newInstance() {
        // The arguments bundle is empty; the dialog reads no arguments.
        Bundle bundle = new Bundle();
        PrayNotifyDialog notifyDialog = new PrayNotifyDialog();
        notifyDialog.setArguments(bundle);
        return notifyDialog;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pray_notify;
    }


    @OnClick({R.id.btn_open, R.id.img_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open://跳转到 消息推送开启
                TrackHelper.track(getActivity(), "gospel_channel_daogao_column_notice_click");
                startActivity(new Intent(getActivity(), WikiNotifyConfigActivity.class));
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 85% of the screen width, truncated to an int: a 1080 px screen gives 918
            // px.
            lp.width = (int) ((double) DisplayUtil.getScreenWidth(requireContext()) * 0.85);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
