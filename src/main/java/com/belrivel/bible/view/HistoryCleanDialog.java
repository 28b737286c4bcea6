/*
 * Centered confirmation dialog with a clean button and a cancel button. Both buttons dismiss it,
 * and only the clean button then calls the listener set through setOnClickListener. initView calls
 * methods on the annotated button fields right after setContentView, so those fields need to be
 * set by then.
 */
package com.belrivel.bible.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseDialog;
import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;

public class HistoryCleanDialog extends BaseDialog {

    public interface OnClickListener {
        void Clean();
        void Cancel();
    }

    /**
     * Stays null until setOnClickListener is called; until then, tapping clean only dismisses.
     */
    private OnClickListener mListener;
    @FindViewId(id = R.id.dialog_cancel)
    private TextView cancelBt;
    @FindViewId(id = R.id.dialog_ok)
    private TextView cleanBt;

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public HistoryCleanDialog(Activity context) {
        super(context);
        Window dialogWindow = getWindow();
        setContentView(R.layout.dialog_history_clean_layout, -1, -2);
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 78% of the screen, e.g. 780 px on a 1000 px wide screen, and the height
            // wraps its content.
            lp.width = (int) (DisplayUtil.getScreenWidth(BaseApplication.getContext()) * 0.78);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        initView();
    }


    /**
     * Unlike the one-argument constructor, this one leaves gravity and width to the theme and
     * applies no window changes.
     */
    public HistoryCleanDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_history_clean_layout, -1, -2);
        initView();
    }

    private void initView() {
        // dismiss runs before the callback, so the dialog is already closing when Clean is called.
        cleanBt.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.Clean();
            }
        });

        // Cancel only dismisses; the listener's Cancel method is not called from this dialog.
        cancelBt.setOnClickListener(v -> dismiss());
    }
}
