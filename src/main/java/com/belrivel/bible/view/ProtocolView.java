/*
 * Builds a centred line made of a leading phrase and two tinted, tappable phrases, and each phrase
 * opens WebViewActivity, one with false and the other with true. The leading phrase is the first
 * attribute of the Protocol_View styleable, with a fixed default when that attribute is missing or
 * empty. init then builds the spanned text and applies its styling.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.binaryfork.spanny.Spanny;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.WebViewActivity;

public class ProtocolView extends AppCompatTextView {

    private String title;

    private Context mContext;
    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The title must be read here, before init, because init builds the text from it.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Protocol_View);
        title = array.getString(0);
        array.recycle();
        init();
    }

    private void init() {

        int highLightColor = Color.parseColor("#EF4E4E");

        // By default a ClickableSpan draws in the link colour with an underline; updateDrawState
        // replaces both so the link matches the tint and has no underline.
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(mContext, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startActivity(mContext, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(highLightColor);
                ds.setUnderlineText(false);
            }
        };

        Spanny spanny = new Spanny()
                .append(TextUtils.isEmpty(title) ? "我已阅读并同意" : title)
                .append("用户协议", new ForegroundColorSpan(highLightColor),
                        agreementClick)
                .append("和")
                .append("隐私政策", new ForegroundColorSpan(highLightColor),
                        privacyClick);
        setText(spanny);
        // A transparent highlight keeps a tapped link from showing a coloured press background.
        setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // Without LinkMovementMethod the ClickableSpan onClick handlers would never receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // These are set in code after the super constructor, so the colour, the 12 sp size and the
        // gravity replace any values given in XML.
        setTextColor(Color.parseColor("#FFA8A8A8"));
        setTextSize(12);
        setGravity(Gravity.CENTER);
    }
}
