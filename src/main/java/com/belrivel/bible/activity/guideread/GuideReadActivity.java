package com.belrivel.bible.activity.guideread;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.GetAnnotationGuideContentBean;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BookReadUtil;

import retrofit2.Call;

public class GuideReadActivity extends NewBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;

    private static final String BIBLE_ID = "bible_id";
    private static final String VOLUME_NUM = "volume_id";
    private int mVolumeNum;
    private String mBibleId, mVolumeName;
    private WebView mWebView;
    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

    public static void start(Context context, String bibleId, int volumeName) {
        Intent i = new Intent(context, GuideReadActivity.class);
        i.putExtra(BIBLE_ID, bibleId);
        i.putExtra(VOLUME_NUM, volumeName);
        context.startActivity(i);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_guide_read;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();
    }

    private void initWebView() {
        mWebView = new WebView(this);
        WebSettings setting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDomStorageEnabled(true);
        setting.setDisplayZoomControls(false);
        setting.setBuiltInZoomControls(false);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setTextZoom(100);
        setting.setAllowFileAccess(true);
        setting.setJavaScriptEnabled(true);

        setting.setAllowContentAccess(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);

        setting.setTextZoom(200);
        mWebContainer.addView(mWebView);
    }

    @Override
    protected void initData() {
        mBibleId = getIntent().getStringExtra(BIBLE_ID);
        mVolumeNum = getIntent().getIntExtra(VOLUME_NUM, 0);
        mVolumeName = (String) BookReadUtil.getRollList().get(mVolumeNum);
        mTitleBar.setTitle(mVolumeName + StringUtil.getString(R.string.simple_introduction));
        initAnnotation();


    }


    /**
     * 初始化注释
     */
    private void initAnnotation() {
        mBibleRemoteDataSource.getAnnotationGuideContent(mBibleId, mVolumeNum + 1, new ResponseCallback<GetAnnotationGuideContentBean>() {
            @Override
            public void onSuccess(GetAnnotationGuideContentBean bean) {
                loadGuideContent(bean.getContent());
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetError(String errMsg) {

            }
        });
    }


    private void loadGuideContent(String content) {
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);


    }

    @Override
    protected void initListener() {

    }

}
