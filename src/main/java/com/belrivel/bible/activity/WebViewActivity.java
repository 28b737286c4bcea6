package com.belrivel.bible.activity;

import android.content.Context;
import android.content.Intent;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.web.NormalWebViewActivity;

/**
 * Shows the privacy policy (true) or the user agreement (false), the pages that ship with the
 * app. Started with no extra, it shows the privacy policy.
 */
public class WebViewActivity extends NormalWebViewActivity {

    private static final String IS_PRIVACY = "IS_PRIVACY";
    private static final String PRIVACY_URL = "file:///android_asset/privacy_policy.html";
    private static final String AGREEMENT_URL = "file:///android_asset/user_agreement.html";

    public static void startActivity(Context context, boolean isPrivacy) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(IS_PRIVACY, isPrivacy);
        context.startActivity(intent);
    }

    /**
     * Hands the page to the web screen under its own extra keys before it reads them.
     */
    @Override
    protected void initData() {
        boolean isPrivacy = getIntent().getBooleanExtra(IS_PRIVACY, true);
        getIntent().putExtra("URL", isPrivacy ? PRIVACY_URL : AGREEMENT_URL);
        getIntent().putExtra("TITLE", getString(isPrivacy ? R.string.privacy_dialog_privacy_words : R.string.privacy_dialog_user_privacy_words));
        super.initData();
    }
}
