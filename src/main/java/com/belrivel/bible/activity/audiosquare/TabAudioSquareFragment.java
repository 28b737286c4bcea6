/*
 * Tabbed audio square screen: it requests the album category list, builds one AudioSquareFragment
 * page per category in a ViewPager and links a SlidingTabLayout to it. Until the request succeeds
 * the pager has no adapter, so mPageList stays null and no tabs exist. Tab selections are reported
 * to TrackHelper, and so is each time the screen becomes visible.
 */
package com.belrivel.bible.activity.audiosquare;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ScreenUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumTypeBean;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 描述：听书广场主页
 **/
@Deprecated
public class TabAudioSquareFragment extends NewBaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_audio_square)
    ViewPager mVpAudioSquare;

    private SimpleFragmentPagerAdapter mVpAdapter;

    @Override
    protected int contentView() {
        return R.layout.fragment_tab_audio_square;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * Built only in initViewPager. The tab listener reads titles from it by position, which
     * matches the pager because both come from the same list.
     */
    private List<SimpleFragmentPagerAdapter.SimplePagerBean> mPageList;

    @Override
    protected void initListener() {
        // The tab bar is padded by the status bar height and grown by the same amount, so its tabs
        // keep their size while sitting below the status bar.
        mTabLayout.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
        mTabLayout.getLayoutParams().height += ScreenUtil.getStatusBarHeight(getContext());
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String tabName = mPageList.get(position).getTitle();
                ArrayMap<String, Object> values = new ArrayMap<>();
                values.put("tab", tabName);
                TrackHelper.track(getContext(), "audio_square_tab_click", values);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void initData() {
        getAudioAlbumType();
    }

    private void getAudioAlbumType() {
        BibleRemoteDataSourceImp.getInstance().getAudioAlbumCategoryList(new NoCacheCallback<List<AudioAlbumTypeBean>>() {
            @Override
            public void onNetSuccess(List<AudioAlbumTypeBean> audioAlbumTypeBeans) {
                initViewPager(audioAlbumTypeBeans);
            }

            // On error nothing is shown and the pager stays without pages.
            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onStart(Call call) {
                // The request is registered with the fragment's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
            }

        });
    }

    private void initViewPager(List<AudioAlbumTypeBean> audioAlbumTypeBeans) {
        mPageList = new ArrayList<>();
        for (AudioAlbumTypeBean typeBean : audioAlbumTypeBeans) {
            mPageList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(AudioSquareFragment.newInstance(typeBean.getId()), typeBean.getName()));
        }
        // An empty category list leaves the pager and tab layout untouched.
        if (EmptyUtils.assertNotEmpty(mPageList)) {
            mVpAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), mPageList);
            mVpAudioSquare.setAdapter(mVpAdapter);
            mTabLayout.setViewPager(mVpAudioSquare);
            // After the pager is linked, the first tab is selected and its selected state is
            // applied explicitly.
            mTabLayout.setCurrentTab(0);
            mTabLayout.onPageSelected(0);
        }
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

    private void statisticsPageOpen() {
        // Both onResume and onHiddenChanged land here. The event is sent only when the fragment is
        // both visible and resumed, so showing a resumed hidden fragment and resuming a visible
        // one each count as one open.
        if (!isHidden() && isResumed()) {
            TrackHelper.track(getContext(), "home_tab_audio_square_click");
        }
    }
}
