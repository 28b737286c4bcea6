/*
 * Centered dialog with three radio options, sized to 85% of the screen width on each resume. A
 * click on any option checks it in the group, reports exit or suggest to the registered callback
 * when one of those was chosen, and always dismisses. Choosing continue-listening only dismisses.
 */
package com.belrivel.bible.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;

public class EasterEventExitDialog extends BaseDialogFragment {

    @BindView(R.id.rg)
    RadioGroup mRg;

    private OnDialogClickCallback mOnDialogClickCallback;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_easter_event_exit;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.rb_exit, R.id.rb_continue_listen, R.id.rb_suggest})
    void onRadioItemClick(View v) {
        int radioButtonId = v.getId();
        mRg.check(radioButtonId);
        if (mOnDialogClickCallback != null) {
            // Only rb_exit and rb_suggest lead to a callback. rb_continue_listen falls through and
            // just dismisses, as does any tap when no callback is set.
            if (radioButtonId == R.id.rb_exit) {
                mOnDialogClickCallback.onExit();
            } else if (radioButtonId == R.id.rb_suggest) {
                mOnDialogClickCallback.onSuggest();
            }
        }
        dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // If there is no window, the size and gravity from the layout and theme stay as they are.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: on a 1080 px wide screen the dialog is 918 px wide, and its height follows
            // the content.
            layoutParams.width = (int) (DisplayUtil.getScreenWidth(requireContext()) * 0.85);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void setOnDialogClickCallback(OnDialogClickCallback onDialogClickCallback) {
        mOnDialogClickCallback = onDialogClickCallback;
    }

    public interface OnDialogClickCallback {
        void onExit();

        void onSuggest();

        void onContinue();
    }
}
