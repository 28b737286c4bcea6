/*
 * Shows the signed-in user's notifications in a pull-to-refresh, load-more list and a banner that
 * asks the user to turn on system notifications. A refresh asks the remote data source for the
 * first page and replaces the list, while a load-more passes the id of the last row shown and
 * appends the result. mLastId holds that cursor between the two paths. onResume decides whether
 * the banner shows, and tapping a row hands its scheme to SchemeManager for navigation.
 */
package com.belrivel.bible.activity.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.NotificationBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.router.SchemeManager;
import com.belrivel.bible.utils.NotificationUtils;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import retrofit2.Call;

/**
 * Base-class hooks supply the layout (contentView), then initView, initListener and initData;
 * initListener uses mAdapter, so initView must have created it first.
 */
public class NotificationActivity extends NewBaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_open_notification)
    LinearLayout mLayoutOpenNotification;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.img_close_notification_notify)
    ImageView mImgClose;
    /**
     * The adapter's data list is the single source for both the rows and the item-click lookup by
     * position.
     */
    private NotificationAdapter mAdapter;
    /**
     * Obtained once per activity instance when the field initialises, before any lifecycle hook
     * runs.
     */
    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
    /**
     * Paging cursor: the id of the last item currently in the list, or null before the first
     * non-empty page; it is sent as the "after" point for the next load-more.
     */
    private String mLastId;

    /**
     * Takes no extras; the screen loads everything itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NotificationAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Visibility is recomputed on every resume, so returning from the settings screen opened by
     * the banner hides it once notifications are enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationUtils.isNotificationOpen(this)) {
            mLayoutOpenNotification.setVisibility(View.GONE);
        } else {
            mLayoutOpenNotification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Opens the system notification settings; the result is picked up by the next onResume,
        // not by a callback.
        mLayoutOpenNotification.setOnClickListener(v -> NotificationUtils.jump2NotificationSetting(this));
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreNotificationList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshNotificationList();
            }
        });
        // The position indexes straight into the adapter's data, so it stays valid only while rows
        // are replaced through setNewData/addData.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NotificationBean item = mAdapter.getData().get(position);
                SchemeManager.getInstance().jumpTo(view.getContext(), item.getScheme());
            }
        });
        // Hiding here lasts only until the next onResume, which sets the banner's visibility again
        // from the system setting.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutOpenNotification.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first load goes through the same path as a pull-to-refresh, so it shows the loading
     * indicator.
     */
    @Override
    protected void initData() {
        refreshNotificationList();
    }

    private void refreshNotificationList() {
        // Clearing the cursor first keeps a load-more started after this refresh from paging past
        // stale data.
        mLastId = null;
        // A null cursor asks for the first page.
        mBibleRemoteDataSource.getNotificationList(null, new NoCacheCallback<List<NotificationBean>>() {
            @Override
            public void onNetSuccess(List<NotificationBean> bean) {
                showNotificationList(bean);
            }

            @Override
            public void onNetError(String errorMsg) {
                // Finishes the refresh state as failed; 0 marks the refresh path, 1 the load-more
                // path throughout this class.
                mSmartRefreshLayout.finish(0, false, false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            // The call is handed to the base activity's call manager, and only the refresh path
            // shows the blocking loading indicator; onFinish dismisses it on success or error.
            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
                showLoading();
            }
        });
    }

    private void loadMoreNotificationList() {
        // Pages on from mLastId, e.g. after a first page ending with item id "57" this requests
        // what follows "57"; the request is silent, with no loading indicator.
        mBibleRemoteDataSource.getNotificationList(mLastId, new NoCacheCallback<List<NotificationBean>>() {
            @Override
            public void onNetSuccess(List<NotificationBean> bean) {
                showMoreNotificationList(bean);
            }

            @Override
            public void onNetError(String errorMsg) {
                mSmartRefreshLayout.finish(1, false, false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }

    /**
     * On a non-empty page the rows are appended and the cursor moves to the new last item; an
     * empty page finishes the load with the third flag true, the only case where it is set.
     */
    private void showMoreNotificationList(List<NotificationBean> bean) {
        if (EmptyUtils.assertNotEmpty(bean)) {
            mAdapter.addData(bean);
            // Taking the id from the page just received keeps the cursor at the end of the whole
            // list, since this page was appended at the end.
            mLastId = bean.get(bean.size() - 1).getId();
            mSmartRefreshLayout.finish(1, true, false);
        } else {
            mSmartRefreshLayout.finish(1, true, true);
        }
    }

    /**
     * A non-empty list replaces all rows and resets the cursor to its last item; an empty one
     * leaves the adapter untouched and finishes the refresh with the third flag true.
     */
    private void showNotificationList(List<NotificationBean> list) {
        if (EmptyUtils.assertNotEmpty(list)) {
            mAdapter.setNewData(list);
            mLastId = list.get(list.size() - 1).getId();
            mSmartRefreshLayout.finish(0, true, false);
        } else {
            mSmartRefreshLayout.finish(0, true, true);
        }
    }

    @Override
    protected int contentView() {
        return R.layout.activity_notification;
    }

    /**
     * Static so the adapter holds no reference to the activity; each row is bound from one
     * NotificationBean with layout item_notification.
     */
    private static class NotificationAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {
        public NotificationAdapter() {
            super(R.layout.item_notification);
        }

        @Override
        protected void convert(BaseViewHolder helper, NotificationBean item) {
            // The server's creation time is passed with the pattern "yyyy/MM/dd HH:mm" for
            // display; title and content are set as given.
            helper.setText(R.id.tv_date, TimeUtil.parseServerTime(item.getCreatetime(), "yyyy/MM/dd HH:mm"))
                    .setText(R.id.tv_message_type, item.getTitle())
                    .setText(R.id.tv_notification, item.getContent());
        }
    }
}
