/*
 * Bottom dialog that offers five line-spacing levels as radio buttons and passes the chosen pixel
 * value to an OnDelegateListener. onViewCreated attaches this class as the checked-change listener
 * of each button. It then checks the button whose level equals CacheReadSet.getLineMargin().
 * onCheckedChanged maps the newly checked button to its LINE_MARGIN constant and calls
 * onChangeLever. The back button calls onBack. The view fields are filled by
 * TextMarginSettingDialog_ViewBinding.
 */
package com.belrivel.bible.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.MyApplication;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.CacheReadSet;

public class TextMarginSettingDialog extends BaseBottomDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * The levels are -5, 0, 5, 10 and 15 dp, converted to pixels once when the class loads. They
     * are public and not final, so reassigning one changes both the restore match and the value
     * that gets reported.
     */
    public static float LINE_MARGIN_LV1 = DisplayUtil.dp2px(MyApplication.getInstance(), -5);
    public static float LINE_MARGIN_LV2 = DisplayUtil.dp2px(MyApplication.getInstance(), 0);
    public static float LINE_MARGIN_LV3 = DisplayUtil.dp2px(MyApplication.getInstance(), 5);
    public static float LINE_MARGIN_LV4 = DisplayUtil.dp2px(MyApplication.getInstance(), 10);
    public static float LINE_MARGIN_LV5 = DisplayUtil.dp2px(MyApplication.getInstance(), 15);

    @Override
    protected int dialogWidth() {
        // The dialog is as wide as the screen and as tall as its layout needs.
        return DisplayUtil.getScreenWidth(BaseApplication.getContext());
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.tools_text_line_margin_layout;
    }

    @BindView(R.id.line_margin_lv1)
    RadioButton mLv1;
    @BindView(R.id.line_margin_lv2)
    RadioButton mLv2;
    @BindView(R.id.line_margin_lv3)
    RadioButton mLv3;
    @BindView(R.id.line_margin_lv4)
    RadioButton mLv4;
    @BindView(R.id.line_margin_lv5)
    RadioButton mLv5;


    @BindView(R.id.tools_line_back)
    ImageButton mBack;


    private OnDelegateListener mListener;

    public void setOnDelegateClickListener(OnDelegateListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv1.setOnCheckedChangeListener(this);
        mLv2.setOnCheckedChangeListener(this);
        mLv3.setOnCheckedChangeListener(this);
        mLv4.setOnCheckedChangeListener(this);
        mLv5.setOnCheckedChangeListener(this);

        // Float == comparison means a button is checked only when the stored margin equals a level
        // exactly; any other stored value leaves all five unchecked. The listeners are already
        // attached, so this setChecked call goes through onCheckedChanged.
        if (CacheReadSet.getLineMargin() == TextMarginSettingDialog.LINE_MARGIN_LV1) {
            mLv1.setChecked(true);
        }else if (CacheReadSet.getLineMargin() == TextMarginSettingDialog.LINE_MARGIN_LV2) {
            mLv2.setChecked(true);
        }else  if (CacheReadSet.getLineMargin() == TextMarginSettingDialog.LINE_MARGIN_LV3) {
            mLv3.setChecked(true);
        }else  if (CacheReadSet.getLineMargin() == TextMarginSettingDialog.LINE_MARGIN_LV4) {
            mLv4.setChecked(true);
        }else if (CacheReadSet.getLineMargin() == TextMarginSettingDialog.LINE_MARGIN_LV5) {
            mLv5.setChecked(true);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });

        mLv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Callbacks for a button losing its check are dropped, so only the newly chosen level
        // reaches the listener.
        if (!isChecked) {
            return;
        }

        // Reports to the listener set through setOnDelegateClickListener. Nothing is reported
        // while no listener is set, including during the restore in onViewCreated.
        if (mListener == null) {
            return;
        }
        // Buttons are matched by identity; a button that is none of the five reports nothing.
        if (buttonView == mLv1) {
            mListener.onChangeLever(LINE_MARGIN_LV1);
        } else if (buttonView == mLv2) {
            mListener.onChangeLever(LINE_MARGIN_LV2);
        } else if (buttonView == mLv3) {
            mListener.onChangeLever(LINE_MARGIN_LV3);
        } else if (buttonView == mLv4) {
            mListener.onChangeLever(LINE_MARGIN_LV4);
        } else if (buttonView == mLv5) {
            mListener.onChangeLever(LINE_MARGIN_LV5);
        }
    }

    /**
     * onChangeLever receives one of the five LINE_MARGIN pixel values, and onBack is called when
     * the back button is tapped.
     */
    public interface OnDelegateListener {
        void onChangeLever(float paragrahSpace);

        void onBack();

    }
}
