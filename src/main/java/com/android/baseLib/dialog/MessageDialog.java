/*
 * Shows a centered message dialog with content text and left and right buttons. The constructor
 * inflates the layout before looking up the views. Either setter then installs click wrappers on
 * both buttons, which run the registered callback if there is one and always dismiss the dialog.
 */
package com.android.baseLib.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baseLib.BaseActivity;
import com.android.baseLib.BaseDialog;

import testdemo.com.baselib.R;

/**
 * 自定义Dialog
 */

public class MessageDialog extends BaseDialog {
    private TextView tvRight;
    private TextView tvLeft;
    private TextView tvContent;
    private String message = "";
    private View.OnClickListener tvLeftClickListener;
    private View.OnClickListener tvRightClickListener;

    public MessageDialog(BaseActivity activity, String message) {
        super(activity);
        setContentView(R.layout.dialog_message,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        this.message = message;
        // Must come after setContentView so that findViewById can find the views.
        initView();
    }

    private void initView() {

        tvLeft = (TextView) findViewById(R.id.tv_left);

        tvRight = (TextView) findViewById(R.id.tv_right);

        tvContent = (TextView) findViewById(R.id.content);

        tvContent.setText(message);

    }

    public void setTvRightClick(View.OnClickListener tvRightClickListener) {
        this.tvRightClickListener = tvRightClickListener;
        // Until one of the setters runs, this class installs no click handlers on the buttons.
        onClick();
    }

    public void setTvLeftClick(View.OnClickListener tvLeftClickListener) {
        this.tvLeftClickListener = tvLeftClickListener;
        onClick();
    }

    /**
     * The wrappers read the listener fields at click time, so a callback set after the other one
     * still takes effect; calling both setters just reinstalls the same wrappers.
     */
    private void onClick() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvLeftClickListener != null) {
                    tvLeftClickListener.onClick(view);
                }
                dismiss();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvRightClickListener != null) {
                    tvRightClickListener.onClick(view);
                }
                dismiss();
            }
        });
    }
}
