/*
 * Shows the privacy notice, with two tappable phrases inside the main text plus agree and disagree
 * buttons. initContent finds each phrase in the notice string, attaches a click span that opens
 * WebViewActivity with a different flag, colors both phrases and turns on link handling for the
 * text view. Agreeing notifies the listener and closes the dialog, while disagreeing only notifies
 * it.
 */
package com.belrivel.bible.dialog;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.baseLib.BaseActivity;
import com.android.baseLib.BaseDialog;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.WebViewActivity;

public class PrivacyDialog extends BaseDialog {

    /**
     * Read at click time, so it can be set after construction and may stay null.
     */
    private OnClickDisagreeListener onClickDisagreeListener;
    @FindViewId(id = R.id.no_agree_tv)
    private TextView noAgreeTv;
    @FindViewId(id = R.id.agree_tv)
    private TextView agreeTv;
    @FindViewId(id = R.id.content_tv)
    private TextView contentTv;

    public PrivacyDialog(BaseActivity baseActivity) {
        super(baseActivity);
        setContentView(R.layout.dialog_privacy, -1, -2);
        setGravity(Gravity.CENTER);
        initContent();
    }

    private void initContent() {
        SpannableStringBuilder strIntr = new SpannableStringBuilder();

        final String str1 = mActivity.getString(R.string.privacy_warn);
        final String str1_1 = mActivity.getString(R.string.privacy_dialog_privacy_words);
        final String str1_2 = mActivity.getString(R.string.privacy_dialog_user_privacy_words);


        strIntr.append(str1);

        // Only the first occurrence of each phrase is linked. Both phrases must occur in
        // privacy_warn, because indexOf returns -1 otherwise and setSpan rejects a negative start.
        int str1StarPosition = str1.indexOf(str1_1);
        int str2StarPosition = str1.indexOf(str1_2);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(mActivity, true);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(mActivity, false);
            }
        };


        strIntr.setSpan(span1, str1StarPosition, str1StarPosition + str1_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the last setText, which comes after every span and the movement method, decides
        // what is displayed.
        contentTv.setText(strIntr);
        strIntr.setSpan(span2, str2StarPosition, str2StarPosition + str1_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(strIntr);

        strIntr.setSpan(new ForegroundColorSpan(Color.parseColor("#00BFFF")), str1StarPosition, str1StarPosition + str1_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strIntr.setSpan(new ForegroundColorSpan(Color.parseColor("#00BFFF")), str2StarPosition, str2StarPosition + str1_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the text view does not pass taps to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(strIntr);

        agreeTv.setOnClickListener(v -> {
            if (onClickDisagreeListener != null)
                onClickDisagreeListener.agree();
            dismiss();
        });

        // The dialog stays open here; closing it is left to the listener.
        noAgreeTv.setOnClickListener(v -> {
            if (onClickDisagreeListener != null)
                onClickDisagreeListener.disagree();
        });

    }

    public void setOnClickDisagreeListener(OnClickDisagreeListener onClickDisagreeListener) {
        this.onClickDisagreeListener = onClickDisagreeListener;
    }

    public interface OnClickDisagreeListener {
        void agree();
        void disagree();
    }

}
