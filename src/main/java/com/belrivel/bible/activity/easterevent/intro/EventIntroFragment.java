/*
 * Shows the event's introduction page: a list of intro steps read from a bundled JSON asset, a
 * button that starts the event, and a share action. initView creates the adapter and initData
 * fills it, so initData relies on initView having run first. Pressing next needs a logged-in user;
 * it then asks the remote data source to join the activity and tells the hosting
 * EasterEventActivity to advance. Opening the page, starting the event and scrolling to the very
 * bottom each send a tracking event.
 */
package com.belrivel.bible.activity.easterevent.intro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.JSONUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.easterevent.EasterEventActivity;
import com.belrivel.bible.activity.easterevent.bean.EventStepIntroBean;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.ResourceUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.foundation.library.platform.BelrivelShare;

import java.util.List;

public class EventIntroFragment extends NewBaseFragment {
    @BindView(R.id.recycler_event_process)
    RecyclerView mRecyclerEventProcess;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.NestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Created in initView; initData calls setNewData on it, so it must exist before data is
     * loaded.
     */
    private Adapter mStepAdapter;
    /**
     * Created on the first share tap and reused for every later tap, along with its click
     * listener.
     */
    private BaseShareDialog mShareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackHelper.track(getActivity(), "MCBiOSActivityOpen");
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_event_intro;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mStepAdapter = new Adapter();
        mRecyclerEventProcess.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerEventProcess.setAdapter(mStepAdapter);
        // With nested scrolling off, the outer NestedScrollView scrolls the list as part of the
        // page, so the bottom check in initListener measures the full content height.
        mRecyclerEventProcess.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListener() {

        mTvNext.setOnClickListener(v -> {

            // When checkLogin returns false the click ends here, so there is no join request and
            // no step change for a user who is not logged in.
            if (!LoginManager.getInstance().checkLogin(getActivity())) return;
            BibleRemoteDataSourceImp.getInstance().joinActivity();
            next();

            TrackHelper.track(getActivity(),"MCBiOSActivityStart");
        });

        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View child = v.getChildAt(0);
            int childHeight = child.getHeight();
            // 当前滚动的顶部(y轴方向) 加上滚动控件的高度 等于 子控件的高度 说明到底了
            if (scrollY + v.getHeight() == childHeight) {
                TrackHelper.trackWithLabel(getActivity(),"event_mcbios_activity_open_page_scroll_to_bottom");
            }
        });
    }

    private void next() {
        FragmentActivity activity = getActivity();
        // instanceof is false for any other host and for a null activity when the fragment is
        // detached, so the step change is then silently skipped.
        if (activity instanceof EasterEventActivity) {
            ((EasterEventActivity) activity).nextStep();
        }
    }

    @Override
    protected void initData() {
        String json = ResourceUtils.getJsonFromAsset(requireContext(), "easter_intro.json");
        // Each element of the JSON array becomes one row in the step list.
        List<EventStepIntroBean> eventStepIntros = JSONUtil.getListObj(json, EventStepIntroBean.class);
        mStepAdapter.setNewData(eventStepIntros);
    }

    @OnClick(R.id.tv_share)
    void share(){
        TrackUtil.trackShareClick("gospel","botton");
        TrackUtil.trackContentShareClick("activity");
        // The listener is attached once at creation; it shares to the chosen channel with a fixed
        // title, description, empty image argument and web page.
        if (mShareDialog == null){
            mShareDialog = new BaseShareDialog();
            mShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
                @Override
                public void onClickShare(int shareTo) {
                    BelrivelShare.getInstance().shareWeb(shareTo,"「十架七言」网络默想祷告","弟兄姐妹一起来敬拜神","",
                            "http://www.sample-host.example/m/activity/sjqy",null);
                }

                @Override
                public void onClickCancel() {
                }
            });

        }
        // Guards against showing the same dialog instance twice on rapid taps, since the fragment
        // manager rejects adding a fragment that is already added.
        if (mShareDialog.isAdded()) {
            return;
        }
        mShareDialog.show(getChildFragmentManager(),"ShareDialog");
        // Commits the show right away, so a quick second tap sees isAdded as true.
        getChildFragmentManager().executePendingTransactions();

    }

    /**
     * Each row always shows the title; the content and source lines are set to GONE when empty so
     * they take no space.
     */
    private static class Adapter extends BaseQuickAdapter<EventStepIntroBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_easter_event_process);
        }

        @SuppressLint("DefaultLocale")
        @Override
        protected void convert(@NonNull BaseViewHolder holder, EventStepIntroBean item) {
            holder.setText(R.id.tv_big_intro, item.getTitle());

            TextView tvMediumIntro = holder.getView(R.id.tv_medium_intro);
            if(EmptyUtils.assertEmpty(item.getContent())){
                tvMediumIntro.setVisibility(View.GONE);
            }else {
                // Visibility is set in both branches because view holders are reused; a row
                // recycled from one with empty content would otherwise stay hidden.
                tvMediumIntro.setVisibility(View.VISIBLE);
                tvMediumIntro.setText(item.getContent());
            }

            TextView tvSmallIntro = holder.getView(R.id.tv_small_intro);
            if(EmptyUtils.assertEmpty(item.getFromText())){
                tvSmallIntro.setVisibility(View.GONE);
            }else {
                tvSmallIntro.setVisibility(View.VISIBLE);
                tvSmallIntro.setText(item.getFromText());
            }
        }
    }
}
