/*
 * Shows a string resource in a text view with the word "youbible" made tappable; tapping it copies
 * that word to the clipboard and shows a toast. All of the work is done in initView, contentView
 * supplies the layout, and the other hooks are empty.
 */
package com.belrivel.bible.activity.recruit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.binaryfork.spanny.Spanny;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.picSelcted.StringUtil;

public class RecruitActivity extends NewBaseActivity {
    @BindView(R.id.tv_add_wechat)
    TextView tvAddWechat;
    private ClipboardManager clipboardManager;

    /**
     * Static entry point that opens this screen from whatever context the caller holds.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecruitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String content = StringUtil.getString(R.string.youbible_wx);
        // The span covers exactly the key's characters; for the text "WeChat: youbible", the start
        // is 8 and the end is 8 + 8 = 16.
        int keyStartIndex = content.indexOf("youbible");
        int len = "youbible".length();
        int keyEndIndex = keyStartIndex + len;
        // The manager is fetched once and kept in a field so the click handler below can reuse it.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Spanny spanny = new Spanny(content);
        // Tapping the account name copies it to the clipboard
        spanny.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClipData clip = ClipData.newPlainText("Label", "youbible");
                clipboardManager.setPrimaryClip(clip);
                toast(StringUtil.getString(R.string.copy_success));
            }
        }, keyStartIndex, keyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAddWechat.setText(spanny);
        // Without LinkMovementMethod the TextView never routes touches to the ClickableSpan, so
        // tapping the word would do nothing.
        tvAddWechat.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int contentView() {
        return R.layout.activity_recruit;
    }

    @Override
    protected void initData() {

    }
}
