/*
 * Hosts four wiki pages (pray, manna, years and Q&A) in a ViewPager kept in step with a segment
 * tab bar. Pages and the adapter are built in initData, listeners and EventBus registration happen
 * in setInitData, and the adapter and tab titles are attached only in lazyInit. Because of that
 * order, a tab index requested before loading is stored and applied later. Selecting a page sends
 * a tracking event with that page's tag, and a dot on the manna tab reflects whether the day's
 * content is unread, cleared by a WikiMannaPoint event.
 */
package com.belrivel.bible.activity.biblewiki;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseLazyFragment;
import com.android.baseLib.util.ScreenUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.event.WikiMannaPoint;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewWikiFragment extends BaseLazyFragment {

    //主页布局
    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;
    //标签切换
    @BindView(R.id.tab_layout)
    SegmentTabLayout mTabLayout;
    //消息按钮
    @BindView(R.id.btn_message)
    ImageView mBtnMsg;
    //内容分页
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String[] mTitles = {"祷告", "灵粮", "年代", "问答"};
    /**
     * Tracking tags, parallel to mTitles by position.
     */
    private String[] mTraceTag = {"dg", "ll", "nd", "wd"};
    private List<Fragment> mFragmentList;
    private ViewPagerAdapter mAdapter;

    /**
     * Zero-based page to open once lazyInit runs; it stays 0 unless setTabIndex is called before
     * loading.
     */
    private int initIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wiki_new;
    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(WikiPrayFragment.newInstance());
        mFragmentList.add(WikiMannaFragment.newInstance());
        mFragmentList.add(WikiYearsFragment.newInstance());
        mFragmentList.add(BibleWikiFragment.newInstance(true));

        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mFragmentList);

    }

    @Override
    protected void setInitData() {
        // Top padding equals the status bar height, so content sits below a translucent status
        // bar.
        mRootLayout.setPadding(0, ScreenUtil.getStatusBarHeightWithTranslucentStatus(getContext()), 0, 0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe reports the page for tracking and moves the tab bar to match; tapping a
                // tab moves the pager in onTabSelect.
                tabOpenTrace(position);
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registration here is paired with unregistering in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void tabOpenTrace(int position) {
        // The position indexes mTraceTag, so it must be between 0 and 3.
        TrackHelper.track(getActivity(), "gospel_channel_column_unfold", "type", mTraceTag[position]);
    }


    /**
     * 根据底部tab index 初始化当前位置（对应 index - 1）
     */
    public void setTabIndex(int index) {
        // Before loading, the index is only stored, shifted to zero-based: 2 becomes 1. lazyInit
        // checks its range.
        if (!isLoaded()) {
            initIndex = index - 1;
            return;
        }
        // Accepts only 1 to tabCount. With four tabs, 1 to 4 map to pages 0 to 3.
        if (mTabLayout.getTabCount() >= index && index > 0) {
            mViewPager.setCurrentItem(index - 1);
        }
    }

    @Override
    protected void lazyInit() {
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setTabData(mTitles);

        //防止fragment销毁
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The dot on the manna tab (index 1) shows when the current day value is greater than the
        // stored read time, which reads as 0 when nothing is saved.
        long lastReadTime = SPUtil.getLong("key_read_time", 0L);
        long currentTime = DataUtils.getCurrentDay();
        if (currentTime > lastReadTime) {
            mTabLayout.showDot(1);
        } else {
            mTabLayout.hideMsg(1);
        }
        // Applies the pending page only when it lies within the tab count; passing index 0 earlier
        // gives -1, which is skipped.
        if (initIndex >= 0 && initIndex < mTabLayout.getTabCount()) {
            tabOpenTrace(initIndex);
            mViewPager.setCurrentItem(initIndex);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hidePoint(WikiMannaPoint point) {
        // Delivered on the main thread; the checks guard against a cleared tab layout and a bar
        // with no second tab.
        if (null != mTabLayout && mTabLayout.getTabCount() > 1) {
            mTabLayout.hideMsg(1);
        }
    }

    @OnClick({R.id.btn_message})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_message) { //点击进入消息配置界面
            WikiNotifyConfigActivity.startActivity(getActivity(), WikiNotifyConfigActivity.class);

        }
    }

}
