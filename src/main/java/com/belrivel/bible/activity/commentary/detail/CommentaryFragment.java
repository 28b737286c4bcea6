/*
 * Shows one chapter's commentary HTML in a WebView that is built in code. initView creates the
 * WebView and adds it to the bound FrameLayout. initData reads the bible id, volume and chapter
 * from the arguments and asks the remote data source for the content. On success, the HTML is
 * wrapped in a style block built from the cached reading settings and loaded. The first scroll
 * posts a CommentaryPageScrollEvent once per instance, each time the page becomes visible an open
 * event is tracked, and onDestroyView tears the WebView down.
 */
package com.belrivel.bible.activity.commentary.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.commentary.CommentaryPageScrollEvent;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.model.GetLingxiuContentBean;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CommentaryFragment extends NewBaseFragment {
    @BindView(R.id.layout_webview)
    FrameLayout mLayoutWebview;
    /**
     * Set in initWebView and set back to null in onDestroyView; showContent checks for null so a
     * late response is dropped.
     */
    private WebView mWebView;
    private static final String VOLUME_NUM = "volume_num";
    private static final String CHAPTER_NUM = "chapter_num";
    private static final String BIBLE_ID = "bible_id";
    private int mVolumeNum;
    private int mChapterNum;
    private String mBibleId;
    private BibleRemoteDataSource mBibleRemoteDataSource;

    /**
     * The data source is fetched in the constructor, so an instance created through the
     * no-argument constructor also has it.
     */
    public CommentaryFragment() {
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    }

    /**
     * Volume and chapter are sent to the server and the tracker with 1 added; for example, volume
     * 0 and chapter 2 become 1 and 3.
     */
    public static CommentaryFragment getInstance(String bibleId, int volumeNum, int chapterNum) {
        CommentaryFragment commentaryFragment = new CommentaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BIBLE_ID, bibleId);
        bundle.putInt(VOLUME_NUM, volumeNum);
        bundle.putInt(CHAPTER_NUM, chapterNum);
        commentaryFragment.setArguments(bundle);
        return commentaryFragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_commentary;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // With no arguments, nothing is requested and the WebView stays blank.
        if (getArguments() != null) {
            getArgumentsData();
            getHtmlContent();
        }
    }

    private void getArgumentsData() {
        // A missing key gives the Bundle defaults: 0 for the numbers and null for the bible id.
        if (getArguments() != null) {
            mVolumeNum = getArguments().getInt(VOLUME_NUM);
            mChapterNum = getArguments().getInt(CHAPTER_NUM);
            mBibleId = getArguments().getString(BIBLE_ID);
        }
    }

    @Override
    public void onDestroyView() {
        // Clients are cleared first so no callbacks run during teardown. The WebView is then
        // blanked, removed from its parent and only then destroyed.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取网页内容
     */
    private void getHtmlContent() {

        // The request uses the stored numbers plus 1. onNetError and onFinish do nothing, so a
        // failed request leaves the page empty without any message.
        mBibleRemoteDataSource.getLingXiuContent(mBibleId, mVolumeNum + 1, mChapterNum + 1, new ResponseCallback<GetLingxiuContentBean>() {
            @Override
            public void onSuccess(GetLingxiuContentBean model) {
                showContent(model);
            }

            @Override
            public void onStart(Call call) {
                // The call is registered with the base fragment's call manager as soon as it
                // starts.
                getCallManager().add(call);
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showContent(GetLingxiuContentBean commentaryContentBean) {
        if (mWebView != null) {
            // The theme type is read when the content arrives, so a change made later only applies
            // after the next load.
            int fontColorType = CacheReadSet.getReadViewBgType();
            String fontColor;
            // Type 4 gets the second text color and its own background. Types 2 and 3 each get
            // their own background with the first text color, and any other value, including 1,
            // falls through to the last background.
            if (fontColorType != 4) {
                fontColor = "#161E28";
            } else {
                fontColor = "#5C646E";
            }
            String bgColor;
            if (fontColorType == 4) {
                bgColor = "#FFCBE5EF";
            } else if (fontColorType == 2) {
                bgColor = "#FCF6E8";
            } else if (fontColorType == 3) {
                bgColor = "#CBEFCE";
            } else {
                bgColor = "#F8F8F9";
            }
            // Loaded with a null base URL as UTF-8 text, which replaces whatever the WebView
            // showed before.
            mWebView.loadDataWithBaseURL(null, updateWebViewFont(commentaryContentBean.getHtml(), CacheReadSet.getReadFontSize(), fontColor, bgColor),
                                         "text/html", "UTF-8", null);
        }
    }

    /**
     * Returns "<html>", a style block, the server HTML unchanged, then "</html>". Body and font
     * elements share the font size in px, the color and a 32px line height. The body also gets
     * 20px side padding and the background, and font elements get 15px top and bottom padding. For
     * example, a font size of 18 yields "font-size:18px;".
     */
    private String updateWebViewFont(String html, int fontSize, String fontColor, String bgColor) {
        String style = "<html>\n" +
                        "    <style>\n" +
                        "        body,font { \n" + fontSizeCss(fontSize) +
                        fontColorCss(fontColor) +
                        lineHeightCss(32) +
                        "        }\n" +
                        "\n" +
                        "        body {\n" + paddingCss(0, 20, 0, 20) + bgColorCss(bgColor) +
                        "        }\n" +
                        "\n" +
                        "        font {\n" +
                        "            padding-top: 15px;\n" +
                        "            padding-bottom: 15px;\n" +
                        "        }\n" +
                        "    \n" +
                        "    </style>";
        return style + html + "</html>";
    }

    private String bgColorCss(String bgColor) {
        return "background-color:" + bgColor + ";";
    }

    private String fontSizeCss(int fontSize) {
        return "font-size:" + fontSize + "px;";
    }

    private String fontColorCss(String hex) {
        return "color:" + hex + ";";
    }

    private String paddingCss(int top, int right, int bottom, int left) {
        // Follows the CSS shorthand order of top, right, bottom, left, so (0, 20, 0, 20) gives
        // "padding:0px 20px 0px 20px;".
        return "padding:" + top + "px " + right + "px " + bottom + "px " + left + "px;";
    }

    private String lineHeightCss(int lineHeight) {
        return "line-height: " + lineHeight + "px;";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The anonymous subclass hooks onScrollChanged so any scroll reaches postScrollEvent,
        // which only acts the first time.
        mWebView = new WebView(requireContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                postScrollEvent();
            }
        };
        WebSettings settings = mWebView.getSettings();

        // 启用http https混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API level 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);    //不显示webview缩放按钮
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        // With text zoom fixed at 100, the system font scale is ignored and size comes only from
        // the CSS font-size.
        settings.setTextZoom(100);// 禁止系统字体大小改变影响
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // This needs mLayoutWebview to be bound already, because it is dereferenced here.
        mLayoutWebview.addView(mWebView);
        // The WebView and its container get the same color resource for types 1 to 4, and other
        // values leave both unchanged. The HTML background set in showContent is chosen
        // separately.
        switch (CacheReadSet.getReadViewBgType()) {
            case 1:
                mWebView.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                   R.color.read_view_bg_color1));
                mLayoutWebview.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                         R.color.read_view_bg_color1));
                break;
            case 2:
                mWebView.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                   R.color.read_view_bg_color2));
                mLayoutWebview.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                         R.color.read_view_bg_color2));
                break;
            case 3:
                mWebView.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                   R.color.read_view_bg_color3));
                mLayoutWebview.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                         R.color.read_view_bg_color3));
                break;
            case 4:
                mWebView.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                   R.color.read_view_bg_color4));
                mLayoutWebview.setBackgroundColor(ContextCompat.getColor(requireContext(),
                                                                         R.color.read_view_bg_color4));
                break;
            default:
                break;
        }
    }

    /**
     * Never reset, so one instance posts the scroll event and the scroll tracking at most once.
     */
    private boolean isPosted = false;

    private void postScrollEvent() {
        if (!isPosted) {
            isPosted = true;
            LogUtils.e("发送滑动事件");
            EventBus.getDefault().post(new CommentaryPageScrollEvent());
            TrackHelper.track(getActivity(), "event_comment_scroll");
        }
    }

    private void postCommentOpen() {
        // The arguments are reread here so the indexes are set even when this runs before
        // initData.
        getArgumentsData();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>(2);
        arrayMap.put("volumeIndex", String.valueOf(mVolumeNum + 1));
        arrayMap.put("chapterIndex", String.valueOf(mChapterNum + 1));
        TrackHelper.track(getActivity(), "event_open_comment",arrayMap);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs every time the page becomes visible, so swiping back to a page tracks another
        // open event.
        if (isVisibleToUser) {
            getArgumentsData();
            postCommentOpen();
        }
    }
}
