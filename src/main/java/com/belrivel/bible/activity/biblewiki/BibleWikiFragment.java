/*
 * Shows the Bible wiki screen: a title action and button that both lead to asking a question, a
 * placeholder ad banner, and tabs of question-list pages built from categories fetched over the
 * network. initData reads the newInstance flag, which getLayoutId then uses to choose between two
 * layouts and statisticsPageOpen uses to choose how visibility is judged. setInitData sets up the
 * title, then the banner, then requests the tab categories; the pager is built only from a
 * successful, non-empty reply. onResume, onHiddenChanged and setUserVisibleHint all call
 * statisticsPageOpen, which uses isEnter to pair enter and close tracking events.
 */
package com.belrivel.bible.activity.biblewiki;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseLazyFragment;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.question.QuestionActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.CheckLoginDialog;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.WikiCategoryBean;
import com.belrivel.bible.newlands.model.system.DefaultAdConfigManager;
import com.belrivel.bible.newlands.model.system.bean.GetDefaultAdConfigBean;
import com.belrivel.bible.router.SchemeManager;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.PlaceholderAdImageView;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BibleWikiFragment extends BaseLazyFragment {


    /**
     * Arguments key; true selects the new layout and visibility tracking by user visible hint.
     */
    private static final String KEY_NEW = "key_new";

    private static final String TAG = "BibleWikiFragment";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_ad_container)
    ViewGroup mFlAdContainer;
    @BindView(R.id.img_ad_banner)
    PlaceholderAdImageView mImgAdBanner;

    @BindView(R.id.tag_layout)
    SlidingTabLayout mTagLayout;
    @BindView(R.id.vp_wiki)
    ViewPager mVpWiki;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    /**
     * True after an enter event has been sent. A close event is sent only while it is true and
     * then resets it, so repeated hide callbacks yield one close event; enter events have no such
     * guard.
     */
    private boolean isEnter;

    private CheckLoginDialog mCheckLoginDialog;
    private boolean mIsNew;

    public static BibleWikiFragment newInstance(boolean isNew) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NEW,isNew);
        BibleWikiFragment wikiFragment = new BibleWikiFragment();
        wikiFragment.setArguments(bundle);
        return wikiFragment;
    }

    @Override
    protected void initData() {
        // Expects the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        mIsNew = getArguments().getBoolean(KEY_NEW);
    }

    @Override
    protected void lazyInit() {

    }

    @Override
    protected int getLayoutId() {
        if (mIsNew){
            return R.layout.fragment_bible_wiki_new;
        }
        return R.layout.fragment_bible_wiki;
    }

    @Override
    protected void setInitData() {

        // initWikiConfig is asynchronous, so the tabs appear later, or not at all if the request
        // fails.
        initTitleView();

        loadAdBannerFailed();

        initWikiConfig();
    }

    private void initTitleView() {
        titleBar.setImmersive(true);
        // Same action as the bt_ask button; both go through the login check in clickAskQuestion.
        titleBar.addAction(new TitleBar.TextAction("提问", Color.BLACK) {
            @Override
            public void performAction(View view) {
                clickAskQuestion();
            }
        });
    }

    @OnClick(R.id.bt_ask)
    public void onClick(View view){
        clickAskQuestion();
    }

    /**
     * A null or empty list leaves the pager without an adapter. Otherwise each category becomes
     * one page showing its questions by category id, titled with the category title.
     */
    private void initViewPager(List<WikiCategoryBean> list){
        if (EmptyUtils.assertNotEmpty(list)){
            List<SimpleFragmentPagerAdapter.SimplePagerBean> pagerBeanList = new ArrayList<>();
            for (WikiCategoryBean wikiCategoryBean : list) {
                SimpleFragmentPagerAdapter.SimplePagerBean pagerBean = new SimpleFragmentPagerAdapter.SimplePagerBean(
                        WikiQuestionListFragment.newInstance(wikiCategoryBean.getId()),wikiCategoryBean.getTitle());
                pagerBeanList.add(pagerBean);
            }
            SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),pagerBeanList);
            // Keeps up to three pages on each side of the current one alive, so nearby tabs are
            // not recreated on every switch.
            mVpWiki.setOffscreenPageLimit(3);
            mVpWiki.setAdapter(adapter);
            mTagLayout.setViewPager(mVpWiki);

            mTagLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (pagerBeanList.get(position)==null){
                        return;
                    }
                    String title = pagerBeanList.get(position).getTitle();
                    String track = "";
                    // Only these three tab titles map to a named tracking event.
                    switch (title){
                        case "热门":{
                            track = "event_bible_wiki_tab_hot_click";
                            break;
                        }
                        case "推荐":{
                            track = "event_bible_wiki_tab_recommend_click";
                            break;
                        }
                        case "最新":{
                            track = "event_bible_wiki_tab_new_click";
                            break;
                        }
                    }
                    TrackHelper.track(getContext(),track);

                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
    }

    private void initWikiConfig(){
        // The call is registered with the base fragment's call manager when it starts. An error is
        // only logged, with no retry.
        mDataSource.getWikiTabConfig(new NoCacheCallback<List<WikiCategoryBean>>(){

            @Override
            public void onNetSuccess(List<WikiCategoryBean> bean) {
                initViewPager(bean);
            }

            @Override
            public void onNetError(String errorMsg) {
                LogUtils.e("initWikiConfig"+errorMsg);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        statisticsPageOpen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        statisticsPageOpen();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        statisticsPageOpen();
    }

    /**
     * Example in the new layout: when the page is swiped away, setUserVisibleHint(false) finds the
     * hint false and isEnter true, so it sends the close event and clears isEnter; a second false
     * hint then sends nothing.
     */
    private void statisticsPageOpen() {
        Log.d(TAG, "statisticsPageOpen: "+ isResumed()+"--"+getUserVisibleHint()+"---"+isHidden());
        // The new layout lives in a ViewPager (user visible hint), the old one is shown/hidden as a fragment
        if (mIsNew){
            if (getUserVisibleHint() && isResumed()) {
                isEnter = true;
                TrackHelper.track(getContext(),"home_tab_click_wiki");
            }
            else if (isEnter) {
                isEnter = false;
                TrackHelper.track(getContext(),"event_close_bible_wiki");
            }
        }else {
            if (!isHidden() && isResumed()) {
                isEnter = true;
                TrackHelper.track(getContext(),"home_tab_click_wiki");
            }
            else if (isEnter) {
                isEnter = false;
                TrackHelper.track(getContext(),"event_close_bible_wiki");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A logged-out user gets the login dialog and the method returns before opening the question
     * screen; the dialog callbacks here only record which button was tapped.
     */
    private void clickAskQuestion() {
        if (!UserCache.isLogin()) {
            mCheckLoginDialog = new CheckLoginDialog(requireContext());
            mCheckLoginDialog.setOnItemClickCallback(new CheckLoginDialog.OnItemClickCallback() {
                @Override
                public void onNegative() {
                    TrackHelper.track(getActivity(), "event_bible_wiki_login_dialog_cancel_click");
                }

                @Override
                public void onPositive() {
                    TrackHelper.track(getActivity(), "event_bible_wiki_login_dialog_go_login_click");
                }
            });
            mCheckLoginDialog.show();
            TrackHelper.track(getActivity(), "event_bible_wiki_show_login_dialog");
            return;
        }
        QuestionActivity.start(requireContext());
        TrackHelper.track(getActivity(), "event_bible_wiki_top_quiz");
    }

    /**
     * Always shows the placeholder image instead of the ad container and fills it from the default
     * ad config. The callbacks check mImgAdBanner for null because unbind clears that field if the
     * reply arrives after the views are released. A failure or null bean passes no config or
     * leaves it unset. Tapping the placeholder opens the bean's scheme through SchemeManager.
     */
    private void loadAdBannerFailed() {
        mFlAdContainer.setVisibility(View.GONE);
        mImgAdBanner.setVisibility(View.VISIBLE);
        DefaultAdConfigManager.getInstance().getConfig(new DefaultAdConfigManager.GetAdConfigManagerCallback() {
            @Override
            public void onSuccess(GetDefaultAdConfigBean bean) {
                if (mImgAdBanner != null && bean != null) {
                    mImgAdBanner.setPlaceholderConfig(bean.getBanner());
                }
            }

            @Override
            public void onFailed() {
                if (mImgAdBanner != null) {
                    mImgAdBanner.setPlaceholderConfig(null);
                }
            }
        });
        mImgAdBanner.setOnClickPlaceHolderListener((bean) -> {
            String scheme = bean.getScheme();
            SchemeManager.getInstance().jumpTo(this.requireContext(), scheme);
            TrackHelper.track(BibleWikiFragment.this.getActivity(), "event_bible_wiki_top_banner_click");
        });
    }
}
