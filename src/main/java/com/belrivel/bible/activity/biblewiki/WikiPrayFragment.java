/*
 * Shows the prayer tab: a header with today's shared prayer text and counters, a paged list of
 * public prayers, and a floating button for writing a new one. lazyInit loads the daily prayer and
 * its counts into fields, and initData loads the first list page. setInitData builds the view once
 * per view instance and redisplays whatever the fields already hold. Pressing the record button,
 * or receiving a sticky UpdatePrayCountEvent, bumps the counters locally, saves the day, and
 * reports the prayer id to the server. mPage, wikiList and the adapter last across view
 * recreation, and ReleaseCache carries the chosen prayer and entry path to the next screen.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseLazyFragment;
import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.adapter.WikiPrayAdapter;
import com.belrivel.bible.activity.biblewiki.bean.MannaPrayBean;
import com.belrivel.bible.activity.biblewiki.bean.WikiPrayItem;
import com.belrivel.bible.activity.biblewiki.cache.ReleaseCache;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.event.UpdatePrayCountEvent;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.belrivel.bible.view.Shadow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WikiPrayFragment extends BaseLazyFragment {

    private static final String TAG = "WikiPrayFragment";

    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mySmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_pray_wiki_edit)
    View mBtnPrayWikiEdit;


    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    /**
     * One-based page number for getWikiPrayList; refresh resets it to 1, load-more raises it, and
     * a failed request rolls it back.
     */
    private int mPage = 1;


    private List<WikiPrayItem.ListBean> wikiList = new ArrayList<>();
    /**
     * The adapter shares wikiList itself, so adding to or clearing wikiList changes what the
     * adapter holds.
     */
    private final WikiPrayAdapter mWikiPrayAdapter = new WikiPrayAdapter(R.layout.pray_data_display_item, wikiList);

    TextView mTvTotalDaysCount;

    TextView mTvTotalCount;

    TextView mTvTodayCount;

    TextView mTvContent;

    TextView mBtnRecord;
    /**
     * True once this instance has recorded a prayer; onRecordClick uses it to let only one record
     * through until the event handler clears it.
     */
    private boolean isRecord;

    TextView mTvPeopleNum;
    /**
     * Shown in mTvPeopleNum; it rises locally only on the first record of a given day.
     */
    private int mTodaySbCount;
    /**
     * Time in milliseconds when the tab became visible, or 0 when no visit is being timed.
     */
    private long browserClockTime;

    private int mTotalDays;
    private int mTotalCount;
    private int mTodayCount;
    private String mPrayId;
    private String mPrayContent;
    /**
     * SharedPreferences key holding the day value of the last local record, used to count a day
     * only once.
     */
    private static final String KEY_TODAY_PRAY = "key_today_pray";

    View mGoSendPrayHistoryView;

    public static WikiPrayFragment newInstance() {
        Bundle bundle = new Bundle();
        WikiPrayFragment wikiPrayFragment = new WikiPrayFragment();
        wikiPrayFragment.setArguments(bundle);
        return wikiPrayFragment;
    }

    @Override
    protected void initData() {
        // Offers the notification prompt before loading when notifications are off for the app;
        // the list load runs either way.
        if (!NotificationUtils.isNotificationOpen(getActivity())){
            PrayNotifyDialog.newInstance().show(getChildFragmentManager(),"");
        }
        getPrarList();
    }

    private void initView() {

        // Runs setup only while the RecyclerView has no adapter, so a repeated call on the same
        // view is a no-op, but a recreated view (new RecyclerView, no adapter) is set up again.
        if (getContext() != null && mRecyclerView.getAdapter() == null) {
            int dp6 = DisplayUtil.dp2px(getContext(), 6);
            int dp24 = DisplayUtil.dp2px(getContext(), 24);
            // Gives the edit button a 24dp rounded background whose shadow is offset and blurred
            // by 6dp.
            new Shadow.Builder()
                    .setOffsetY(dp6)
                    .setShadowColor(Color.parseColor("#29990B0B"))
                    .setBackgroundColor(Color.parseColor("#EF4E4E"))
                    .setBackgroundRadius(dp24)
                    .setShadowRadius(dp6)
                    .build().setView(mBtnPrayWikiEdit);

            // Starts the button 300px below its place and slides it up over 300ms; the scroll
            // listener reuses 300 as its hidden offset.
            mBtnPrayWikiEdit.setTranslationY(300);
            mBtnPrayWikiEdit.animate().translationY(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_wiki_pray_rvview, null, false);
            mTvTotalDaysCount = header.findViewById(R.id.tv_pray_count);
            mTvTodayCount = header.findViewById(R.id.tv_today_count);
            mTvTotalCount = header.findViewById(R.id.tv_pray_total_count);
            mTvContent = header.findViewById(R.id.tv_content);
            mBtnRecord = header.findViewById(R.id.btn_record);
            mTvPeopleNum = header.findViewById(R.id.tv_people_num);
            mGoSendPrayHistoryView = header.findViewById(R.id.wiki_const_dg_history_text);

            // Replaces any header left from an earlier view, so a repeated pass cannot stack
            // duplicate headers.
            mWikiPrayAdapter.setHeaderView(header);

            mBtnRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecordClick();
                }
            });

            mGoSendPrayHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkLogin returning false ends the click; only a logged-in user opens the
                    // history screen.
                    if (!LoginManager.getInstance().checkLogin(getContext())) return;
                    Intent intent = new Intent(getContext(), MyReleasePrayHistory.class);
                    startActivity(intent);
                }
            });

            mRecyclerView.setAdapter(mWikiPrayAdapter);
            final List<WikiPrayItem.ListBean> mData = new ArrayList<>();

            // Hide the edit button while dragging, show it again when scrolling stops
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (getActivity() == null || getActivity().isFinishing() || mBtnPrayWikiEdit == null) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mBtnPrayWikiEdit.animate().translationY(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Skips starting a new hide animation when the button already sits at the
                        // hidden offset.
                        if (mBtnPrayWikiEdit.getTranslationY() == 300 || mBtnPrayWikiEdit == null) {
                            return;
                        }
                        mBtnPrayWikiEdit.animate().translationY(300).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    }

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            mWikiPrayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_go_prary:
                            // The tracking event is sent before the login check, so it counts taps
                            // by logged-out users too.
                            TrackHelper.track(getContext(),"Gospel_channel_go_pray_click");
                            if (!LoginManager.getInstance().checkLogin(getContext())) return;
                            WikiPrayItem.ListBean item = mWikiPrayAdapter.getItem(position);
                            if (item != null) {
                                String content = item.getComment();
                                // ReleaseCache hands the chosen prayer's text and id to the
                                // display screen; currentFromPath 2 marks the list as the entry
                                // point, while the edit button sets 1.
                                ReleaseCache.firstContent = content;
                                ReleaseCache.currentPrayId = item.getId();
                                ReleaseCache.currentFromPath = 2;
                                PrayerDisplayPageActivity.start(getContext(), content, item.getOpen());
                            }
                    }
                }
            });

            mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page is raised before the request; onNetError lowers it again, so a
                    // failed load-more retries the same page next time.
                    mPage++;
                    getPrarList();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mPage = 1;
                    // Clearing and notifying before the request removes stale rows at once; page 1
                    // results are then appended to the empty list.
                    wikiList.clear();
                    mWikiPrayAdapter.notifyDataSetChanged();
                    getPrarList();
                }
            });

        }


    }

    @Override
    protected void setInitData() {
        // initView must run first because setCountView and the lines after it use header views
        // that initView looks up.
        initView();
        setCountView();
        // Redisplays text fetched by lazyInit before this view existed, such as after the view is
        // recreated.
        mTvContent.setText(mPrayContent);
        updateBtnView();
        // Paired with the unregister in onDestroyView, so each view lifetime has one registration;
        // a sticky event posted meanwhile is delivered right after this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void updateBtnView() {
        // Only switches to the recorded look; nothing here restores the unrecorded look when
        // isRecord is false.
        if (isRecord) {
            mBtnRecord.setBackgroundResource(R.drawable.shape_bg_wiki_pray_btn_recorded_round);
            mBtnRecord.setText("已记录本次祷告");
        }
    }

    private void getPrarList() {
        // Requests 50 items per page. Each successful page is appended to wikiList, so pages
        // accumulate until a refresh clears them.
        mDataSource.getWikiPrayList(mPage, 50, new NoCacheCallback<WikiPrayItem>() {
            @Override
            public void onNetSuccess(WikiPrayItem o) {
                // An empty page leaves the list unchanged and adds nothing.
                if (o == null || o.getList().isEmpty()) {
                    return;
                }

                for(WikiPrayItem.ListBean bean:o.getList()){

                    // Only items with open_status 2 and open 1 are shown; e.g. a page of 50 with
                    // 12 matching adds 12 rows.
                    if (bean.getOpen_status()==2 && bean.getOpen()==1) {
                        wikiList.add(bean);
                    }
                }
                mWikiPrayAdapter.setNewData(wikiList);
            }

            @Override
            public void onFinish() {
                if (getActivity() == null || getActivity().isFinishing() || mySmartRefreshLayout == null) {
                    return;
                }
                // Both indicators are ended whichever one started the request, so one onFinish
                // serves refresh and load-more alike.
                mySmartRefreshLayout.finishRefresh();
                mySmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNetError(String msg) {
                // Page 1 is never lowered; e.g. load-more raises the page to 3, the request fails,
                // the page goes back to 2, and the next load-more asks for 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }

    @OnClick(R.id.btn_pray_wiki_edit)
    public void onClickPrayWikiEdit(View view) {
        switch (view.getId()) {
            case R.id.btn_pray_wiki_edit:
                TrackHelper.track(getContext(),"Gospel_channel_custom_pray_click");
                if (!LoginManager.getInstance().checkLogin(getContext())) {
                    return;
                }
                ReleaseCache.currentFromPath = 1;
                EditPrayerActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wiki_pray;
    }

    @Override
    protected void lazyInit() {

        Log.d("=========", "lazyInit: ");
        // Fetches the daily prayer and counters into fields first, so setInitData can redisplay
        // them whenever the view is rebuilt.
        mDataSource.getWikiPrayContent(new NoCacheCallback<MannaPrayBean>() {
            @Override
            public void onNetSuccess(MannaPrayBean data) {
                Log.d("=========", "onNetSuccess: ");
                if (data == null) {
                    return;
                }
                MannaPrayBean.DataBean gospelDailyPrayerBo = data.getGospelDailyPrayerBo();
                mTotalDays = gospelDailyPrayerBo.getPrayerDays();
                mTodaySbCount = gospelDailyPrayerBo.getPrayerSums();
                mTotalCount = gospelDailyPrayerBo.getPrayerTimes();
                mTodayCount = gospelDailyPrayerBo.getPrayerTodayTimes();
                mPrayId = gospelDailyPrayerBo.getPrayerId();
                mPrayContent = gospelDailyPrayerBo.getPrayerContent();
                setCountView();
                mTvContent.setText(gospelDailyPrayerBo.getPrayerContent());
            }

            @Override
            public void onCacheSuccess(MannaPrayBean data) {
                super.onCacheSuccess(data);
                Log.d("=========", "onCacheSuccess: ");
                // Cached data takes the same path as a network result.
                onNetSuccess(data);
            }

            @Override
            public void onNetError(String msg) {
                Log.d("=========", "onNetError: " + msg);
            }
        });

    }

    private void setCountView() {
        // Skips the update when the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Concatenating with an empty string turns each int into text, so setText gets a string
        // instead of an int.
        mTvTotalDaysCount.setText("" + mTotalDays);
        mTvTotalCount.setText("" + mTotalCount);
        mTvTodayCount.setText("" + mTodayCount);
        mTvPeopleNum.setText("" + mTodaySbCount);
    }

    public void onRecordClick() {
        // Both tracking events fire on every press, even when the guard below then returns.
        TrackHelper.track(getContext(),"Gospel_channel_record_pray_click");
        TrackHelper.track(getActivity(), "gospel_channel_daogao_column_click");
        if (isRecord) {
            return;
        }
        // Set before updating the views so updateBtnView shows the recorded look in the same pass.
        isRecord = true;
        updatePrayCount();
        reportRecord();
    }

    private void reportRecord() {
        // Sends the daily prayer id from lazyInit. Both callbacks ignore their result, so the
        // counters already raised locally stay as they are whatever the server replies.
        mDataSource.reportWikiPrayRecord(mPrayId, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {

            }

            @Override
            public void onNetError(String msg) {

            }
        });
    }

    private void updatePrayCount() {
        boolean todayRecorded;
        // Compares the stored day with today. E.g. on the first record of a day, days 4 to 5,
        // people 10 to 11, today 2 to 3 and total 20 to 21; a second record that day raises only
        // today and total.
        todayRecorded = SPUtil.getLong(KEY_TODAY_PRAY) == DataUtils.getCurrentDay();
        if (!todayRecorded) {
            mTotalDays++;
            mTodaySbCount++;
            SPUtil.putLong(KEY_TODAY_PRAY, DataUtils.getCurrentDay());
        }
        mTodayCount++;
        mTotalCount++;

        setCountView();
        updateBtnView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePrayCount(UpdatePrayCountEvent event) {
        // Removing the sticky event stops it being delivered again when the view is rebuilt and
        // registers anew.
        EventBus.getDefault().removeStickyEvent(event);
        // Clearing isRecord lets onRecordClick pass its guard, so each event counts and reports
        // one more prayer.
        isRecord = false;
        onRecordClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (browserClockTime == 0) {
                browserClockTime = System.currentTimeMillis();
            }
        }else if (browserClockTime != 0) {
            // Whole seconds of the visit, truncated: e.g. visible at 10,000 ms and hidden at
            // 75,500 ms gives 65.
            int duration = (int) ((System.currentTimeMillis() - browserClockTime)/1000);
            Map<String,Object> map = new HashMap<>();
            map.put("time_s",duration);
            TrackHelper.track(getContext(),"Gospel_channel_pray_column_staytime",map);
            // Reset to 0 so the next visible call starts a new timing and a repeated hidden call
            // sends nothing.
            browserClockTime = 0;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
