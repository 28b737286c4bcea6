/*
 * Shows a paged list of manna entries under a card for today's entry, inside a fragment that loads
 * lazily. The first load runs in lazyInit, which records the read day and calls requestData. Each
 * page from the remote data source either replaces the list (page 1) or is appended to it, and
 * pageNo moves on after each non-empty network page. The first item of page 1 counts as today's
 * entry: its id goes to requestTodayContent, whose result fills the card through setTodayContent
 * and setCollectStatus. EventBus subscriptions, registered in setInitData and dropped in
 * onDestroyView, keep the love icon and the notification banner in step with other screens.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseLazyFragment;
import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.MannaContentBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaListBean;
import com.belrivel.bible.event.MannaNotifyEvent;
import com.belrivel.bible.activity.biblewiki.bean.MannaUpdateCollect;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.event.WikiMannaPoint;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WikiMannaFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener {

    public static final String RESULT_KEY = "result_key";
    /**
     * Preference keys shared with WikiNotifyConfigActivity: KEY_NOTIFY_MANNA holds a boolean,
     * KEY_NOTIFY_PRAY an int code from 0 to 3, and KEY_READ_TIME the day stored when the fragment
     * first becomes visible.
     */
    public static final String KEY_NOTIFY_MANNA = "key_notify_manna";
    public static final String KEY_NOTIFY_PRAY = "key_notify_pray";
    public static final String KEY_READ_TIME = "key_read_time";

    @BindView(R.id.btn_open_notify)
    TextView mBtnOpenNotify;
    @BindView(R.id.layout_notify)
    RelativeLayout mRlNotify;
    @BindView(R.id.tv_today_content)
    TextView mTvTodayContent;
    @BindView(R.id.tv_today_time)
    TextView mTvTodayTime;
    @BindView(R.id.tv_today_author)
    TextView mTvTodayAuthor;
    @BindView(R.id.iv_today_love)
    ImageView mIvTodayLove;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private MyRecyclerAdapter mAdapter;
    /**
     * Kept pointing at the same list object the adapter received through setNewData, so that
     * addAll followed by notifyDataSetChanged on later pages shows the new rows.
     */
    private List<MannaDataBean> mDataList;
    /**
     * Detail of today's entry; it stays null until requestTodayContent returns, and
     * setTodayContent and updateCollect do nothing while it is null.
     */
    private MannaDataBean mTodayMannaBean;
    /**
     * Whether today's entry is collected; it is read from the database in setCollectStatus and
     * flipped locally in updateCollect.
     */
    private boolean mIsCollect;
    private String mTodayMannaId;//今日灵粮内容对象id
    private MannaCollectUtils mCollectUtils;

    /**
     * Next page to request, starting at 1. It is reset to 1 on pull-to-refresh and incremented
     * only after a network page that has at least one item, so an empty or failed page is asked
     * for again with the same number on the next load-more.
     */
    private int pageNo = 1;//页数

    public static WikiMannaFragment newInstance() {
        Bundle args = new Bundle();
        WikiMannaFragment fragment = new WikiMannaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wiki_manna;
    }

    /**
     * Builds the collect helper, the empty backing list and the row adapter. A row click opens the
     * detail screen with that row's grain id.
     */
    @Override
    protected void initData() {
        mCollectUtils = new MannaCollectUtils();
        mDataList = new ArrayList<>();
        mAdapter = new MyRecyclerAdapter(R.layout.adapter_wiki_manna, mDataList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = mAdapter.getItem(position).getGrainId();
            WikiMannaDetailActivity.start(getActivity(), id);
        });
    }

    @Override
    protected void setInitData() {
        // Shows the "open notifications" banner only while system notifications are off for the
        // app.
        boolean isNotShow = !NotificationUtils.isNotificationOpen(getActivity());
        mRlNotify.setVisibility(isNotShow ? View.VISIBLE : View.GONE);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Draws the card if today's entry is already loaded; on a first creation mTodayMannaBean
        // is still null and this returns at once.
        setTodayContent();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in setInitData, so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again here because the user may change notification permission in system
        // settings and then come back.
        boolean isNotShow = !NotificationUtils.isNotificationOpen(getActivity());
        mRlNotify.setVisibility(isNotShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once, when the page is first shown: it posts WikiMannaPoint, stores the current day
     * under KEY_READ_TIME, then loads page 1.
     */
    @Override
    protected void lazyInit() {
        EventBus.getDefault().post(new WikiMannaPoint());
        SPUtil.putLong(KEY_READ_TIME, DataUtils.getCurrentDay());
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 1;
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the current pageNo, which the last non-empty network page already advanced.
        requestData();
    }

    /**
     * Fetches page pageNo with 15 items. Cached data is used only for page 1 and never advances
     * pageNo, while network data replaces or appends and does advance it. Each of the three
     * callbacks ends in loadFinish, so the refresh and load-more spinners stop whatever the
     * outcome.
     */
    private void requestData() {
        mDataSource.getWikiMannaList(getListParams(), new NoCacheCallback<MannaListBean>() {
            @Override
            public void onCacheSuccess(MannaListBean data) {
                super.onCacheSuccess(data);
                if (data != null && pageNo == 1) {
                    List<MannaDataBean> mannaList = data.getSpiritGrainBOList();
                    if (mannaList != null && mannaList.size() > 0) {
                        // The first item of page 1 is treated as today's entry. When both cache
                        // and network answer, today's detail is requested once for each.
                        mTodayMannaId = mannaList.get(0).getGrainId();
                        requestTodayContent();
                        mDataList = mannaList;
                        mAdapter.setNewData(mannaList);
                    }
                }
                loadFinish();
            }

            @Override
            public void onNetSuccess(MannaListBean data) {
                if (data != null) {
                    List<MannaDataBean> mannaList = data.getSpiritGrainBOList();
                    if (mannaList != null && mannaList.size() > 0) {
                        if (pageNo == 1) {
                            mTodayMannaId = mannaList.get(0).getGrainId();
                            requestTodayContent();
                            mDataList = mannaList;
                            mAdapter.setNewData(mannaList);
                        } else {
                            // Appends to the list object the adapter already holds, so
                            // notifyDataSetChanged is enough to show the new rows.
                            mDataList.addAll(mannaList);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Example: the first load succeeds with items, so pageNo goes from 1 to 2,
                        // and the next load-more asks for page 2.
                        pageNo++;
                    }
                }
                loadFinish();
            }

            @Override
            public void onNetError(String msg) {
                loadFinish();
            }
        });
    }

    private void loadFinish() {
        // The activity may be gone, or the bindings cleared (mRefreshLayout set to null), by the
        // time an async result arrives.
        if (getActivity() != null && !getActivity().isFinishing() && mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Example: after two non-empty network pages, pageNo is 3 and this yields {page=3, size=15}.
     */
    private Map<String, Object> getListParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("size", 15);
        return params;
    }

    /**
     * 获取今日灵粮
     */
    private void requestTodayContent() {
        // Cached and network results share one handler, so a cached detail fills the card first
        // and the network result overwrites it. On error the card keeps whatever it showed before.
        mDataSource.getWikiMannaDetail(mTodayMannaId, new NoCacheCallback<MannaContentBean>() {
            @Override
            public void onCacheSuccess(MannaContentBean data) {
                super.onCacheSuccess(data);
                onNetSuccess(data);
            }

            @Override
            public void onNetSuccess(MannaContentBean data) {
                if (data != null) {
                    MannaDataBean mannaBean = data.getSpiritGrainBO();
                    mTodayMannaBean = mannaBean;
                    // A server status of 1 copies the entry into the local collection table, so
                    // that setCollectStatus, which reads only the database, shows it as loved.
                    if (mannaBean != null && mannaBean.getCollectionStatus() == 1) {
                        DBManager.getInstance().addCollectionManna(mannaBean);
                    }
                    setTodayContent();
                }
            }

            @Override
            public void onNetError(String msg) {
            }
        });
    }

    /**
     * 设置今日灵粮内容
     */
    private void setTodayContent() {
        // Content is HTML and is rendered as styled text; the author line gets the same prefix
        // used for list rows.
        if (mTodayMannaBean == null) return;
        setCollectStatus();
        mTvTodayContent.setText(Html.fromHtml(mTodayMannaBean.getContent()));
        mTvTodayTime.setText(mTodayMannaBean.getReleaseTime());
        mTvTodayAuthor.setText(String.format("作者：%s", mTodayMannaBean.getAuthor()));
    }

    /**
     * Reads the collected state from the local database rather than from the server bean. It is
     * skipped while the activity is finishing, and the icon check covers calls that arrive after
     * the bindings are cleared.
     */
    private void setCollectStatus() {
        if (getActivity() == null || getActivity().isFinishing() || mTodayMannaBean == null) {
            return;
        }
        mIsCollect = DBManager.getInstance().isAddCollectionManna(mTodayMannaBean.getGrainId());
        if (mIvTodayLove != null) mIvTodayLove.setSelected(mIsCollect);
    }

    /**
     * Binds each row's title, release time and prefixed author from a MannaDataBean into the
     * adapter_wiki_manna layout.
     */
    private static class MyRecyclerAdapter extends BaseQuickAdapter<MannaDataBean, BaseViewHolder> {

        private List<MannaDataBean> mDatas;

        public MyRecyclerAdapter(int layoutResId, @Nullable List<MannaDataBean> data) {
            super(layoutResId, data);
            this.mDatas = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, MannaDataBean item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_time, item.getReleaseTime());
            holder.setText(R.id.tv_author, String.format("作者：%s", item.getAuthor()));
        }
    }

    /**
     * Another screen changed a collection, so the love icon is redrawn from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(MannaUpdateCollect event) {
        setCollectStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotify(MannaNotifyEvent event) {
        // Hides the banner when the settings screen reports that manna notifications are on, and
        // shows it otherwise.
        mRlNotify.setVisibility(event.isOpen ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_open_notify, R.id.btn_more_list,
            R.id.iv_notify_close_tip, R.id.btn_today_love, R.id.layout_today_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notify_close_tip:
                mRlNotify.setVisibility(View.GONE);
                break;
            case R.id.btn_today_love:
                updateCollect();
                break;
            case R.id.btn_more_list:
                MannaCollectActivity.startActivity(getActivity(), MannaCollectActivity.class);
                break;
            case R.id.layout_today_content:
                WikiMannaDetailActivity.start(getActivity(), mTodayMannaId);
                break;
            case R.id.btn_open_notify:
                // Records the tap for analytics, then opens the notification settings screen.
                TrackHelper.track(getActivity(), "gospel_channel_lingliang_column_notice_click");
                startActivity(new Intent(getActivity(), WikiNotifyConfigActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Flips the icon at once, then saves or deletes through MannaCollectUtils. Example: mIsCollect
     * false becomes true, the icon is selected and saveItem runs. This does nothing until today's
     * detail has loaded.
     */
    private void updateCollect() {
        if (mTodayMannaBean == null) return;
        mIsCollect = !mIsCollect;
        mIvTodayLove.setSelected(mIsCollect);
        if (mIsCollect) {
            mCollectUtils.saveItem(mTodayMannaBean);
        } else {
            mCollectUtils.deleteItem(mTodayMannaBean);
        }
    }

    private void requestAddCollect() {
        mDataSource.saveWikiManna(mTodayMannaId, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object data) {
                ToastUtil.toast("添加到喜欢列表了~");
            }

            @Override
            public void onNetError(String msg) {
            }
        });
    }

}
