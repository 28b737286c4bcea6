/*
 * Shows a URL in a WebView with a title bar, plus an optional share button. The static starters
 * put the URL, title, share text and a wiki flag into the Intent. initView builds the WebView in
 * code and adds it to the container, and initData reads the extras and loads the URL into that
 * view, so initData depends on initWebView having run first. A tap on the title bar steps back
 * through web history and finishes the activity once there is none. onDestroy tears the WebView
 * down and detaches it from its container.
 */
package com.belrivel.bible.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;

public class NormalWebViewActivity extends NewBaseActivity implements ShareCallback {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_webview)
    FrameLayout mWebContainerLayout;

    private String title;
    private String url;
    private String shareTitle, shareDesc;
    private BaseShareDialog mShareDialog;

    private WebView mWebView;
    /**
     * Set only by startFromWiki; it decides whether share clicks call trackShareWiki.
     */
    private boolean fromWiki = false;

    /**
     * Without share extras, initData sees an empty shareTitle and adds no share button.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, NormalWebViewActivity.class);
        starter.putExtra("URL", url);
        starter.putExtra("TITLE", title);
        context.startActivity(starter);
    }

    public static void start(Context context, String url, String title, String shareTitle, String shareDesc) {
        Intent starter = new Intent(context, NormalWebViewActivity.class);
        starter.putExtra("URL", url);
        starter.putExtra("TITLE", title);
        starter.putExtra("SHARE_TITLE", shareTitle);
        starter.putExtra("SHARE_DESC", shareDesc);
        context.startActivity(starter);
    }


    public static void startFromWiki(Context context, String url, String title, String shareTitle, String shareDesc) {
        Intent starter = new Intent(context, NormalWebViewActivity.class);
        starter.putExtra("URL", url);
        starter.putExtra("TITLE", title);
        starter.putExtra("SHARE_TITLE", shareTitle);
        starter.putExtra("SHARE_DESC", shareDesc);
        starter.putExtra("FROM_WIKI", true);
        context.startActivity(starter);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_normal_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();
    }

    @Override
    protected void initListener() {
        mTitleBar.setOnTitleClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    private void initWebView() {
        // The WebView is created with the activity as its context and placed into the layout
        // container, which lets onDestroy remove and destroy it explicitly.
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //5.x
            // 强制允许https里面加载http
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);//启用DOM storage
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");//页面编码统一
        // Fixing text zoom at 100 keeps page text the same size whatever font scale the system
        // uses.
        settings.setTextZoom(100);//保证页面内容不被系统字体大小设置影响

        settings.setAllowFileAccess(true);//允许访问文件
        settings.setJavaScriptEnabled(true);//启用JavaScript
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        mWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView, so canGoBack in the
        // title listener has history to step through.
        mWebView.setWebViewClient(new WebViewClient());

        mWebContainerLayout.addView(mWebView);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
        shareTitle = getIntent().getStringExtra("SHARE_TITLE");
        shareDesc = getIntent().getStringExtra("SHARE_DESC");


        fromWiki = getIntent().getBooleanExtra("FROM_WIKI", false);
        // The share action is added only when a share title was passed in.
        if (EmptyUtils.assertNotEmpty(shareTitle)) {
            mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.share_top_b) {
                @Override
                public void performAction(View view) {
                    share();
                }
            });
        }

        if (EmptyUtils.assertNotEmpty(title)) {
            mTitleBar.setTitle(title);
        }

        mWebView.loadUrl(url);
    }

    private void share() {
        final boolean fromWiki = this.fromWiki;
        if (EmptyUtils.assertNotEmpty(url)) {
            // The dialog and its listener are built once and reused on later taps; the listener
            // reads shareTitle, shareDesc, url and fromWiki from the fields when a share item is
            // clicked.
            if(mShareDialog == null){
                mShareDialog = new BaseShareDialog();
                mShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
                    @Override
                    public void onClickShare(int source) {
                        if (NormalWebViewActivity.this.fromWiki) {
                            trackShareWiki(source);
                        }
                        // The activity itself is the ShareCallback, so onSuccess below is called
                        // with the result.
                        BelrivelShare.getInstance().shareWeb(source, shareTitle, shareDesc, "", url, NormalWebViewActivity.this);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }

            mShareDialog.show(getSupportFragmentManager(), "share");

        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the clients and loading a blank page before destroy stops callbacks and page
        // activity during teardown. The view is then removed from its parent, which assumes it is
        // still attached to the container.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }



    @Override
    public void onSuccess() {
        // Besides showing the toast, a successful share closes the dialog if it exists; cancel and
        // failure leave it open.
        ToastUtil.toast("分享成功");
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    private void trackShareWiki(int source) {
    }
}
