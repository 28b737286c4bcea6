package com.belrivel.bible.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.android.baseLib.BaseDialog;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;

/**
 * Tells a user who declined the privacy terms that the app cannot be used without them. Its button
 * only closes it, leaving the privacy dialog beneath to answer again.
 */
public class TipDialog extends BaseDialog {

    @FindViewId(id = R.id.tv_tip_confirm)
    private TextView confirmTv;

    public TipDialog(Activity activity) {
        super(activity);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        setContentView(R.layout.dialog_tip, -1, -2);
        setGravity(Gravity.CENTER);
        setCancelable(false);
        confirmTv.setOnClickListener(v -> dismiss());
    }
}
