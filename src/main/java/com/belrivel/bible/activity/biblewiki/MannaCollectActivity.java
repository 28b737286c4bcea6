/*
 * Shows the user's collected manna items from the remote source, one page at a time, with pull to
 * refresh and load more. pageNo is shared state: onRefresh resets it, getListParams sends it, and
 * renderData advances it only when a page has items. The edit button switches the adapter between
 * opening items and showing remove buttons. Removal updates the list right away and hands the item
 * to MannaCollectUtils for local and remote deletion. It also sets isRemove, so leaving the screen
 * posts MannaUpdateCollect on EventBus.
 */
package com.belrivel.bible.activity.biblewiki;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaListBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaUpdateCollect;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 属灵食粮收藏
 */
public class MannaCollectActivity extends NewBaseActivity implements OnRefreshLoadMoreListener {

    @Override
    protected int contentView() {
        return R.layout.activity_manna_collect;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @BindView(R.id.title_bar)TitleBar mTitleBar;
    @BindView(R.id.btn_edit)TextView mTitleEdit;//编辑按钮
    @BindView(R.id.refresh_layout)MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)RecyclerView mRecyclerView;

    /**
     * Edit mode flag; onClick toggles it and passes it on to the adapter.
     */
    private boolean isEditing;
    /**
     * Set by any removal and never cleared, so a single delete is enough for onBackPressed to post
     * the update event.
     */
    private boolean isRemove;

    //源数据
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private MannaCollectUtils mCollectUtils;
    //分页数据
    private int pageNo = 1;
    private MyRecyclerAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mCollectUtils = new MannaCollectUtils();

        mTitleBar.setImmersive(true);
        // The title bar's back arrow goes through onBackPressed, so it also posts the update
        // event.
        mTitleBar.setLeftClickListener(view -> onBackPressed());

        // Top padding equal to the status bar height keeps the edit button below the status bar on
        // the transparent bar.
        mTitleEdit.setPadding(0, ScreenUtil.getStatusBarHeight( this),0,0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyRecyclerAdapter(R.layout.adapter_wiki_manna_collect,null);
        mRecyclerView.setAdapter(mAdapter);

        //删除数据
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            isRemove = true;
            //删除本地数据库数据，并请求服务器删除
            MannaDataBean mannaDataBean = mAdapter.getData().get(position);
            mAdapter.remove(position); //刷新删除列表UI
            mCollectUtils.deleteItem(mannaDataBean);
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MannaDataBean mannaDataBean = mAdapter.getItem(position);
            // Opens the detail screen using the item's grain id.
            WikiMannaDetailActivity.start(MannaCollectActivity.this, mannaDataBean.getGrainId());
        });
    }

    @OnClick(R.id.btn_edit)
    public void onClick(View view) {
        // The edit toggle is ignored while the list is empty, so edit mode cannot be entered with
        // nothing to remove.
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            return;
        }
        isEditing = !isEditing;
        mTitleEdit.setText(isEditing ? "完成" : "编辑");
        mAdapter.setEdit(isEditing);
        // A full refresh is needed because every visible row must switch between its remove button
        // and its arrow.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes renderData replace the list rather than append to it.
        pageNo = 1;
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        mDataSource.getWikiMannaCollectList(getListParams(), new NoCacheCallback<MannaListBean>() {
            @Override
            public void onCacheSuccess(MannaListBean data) {
                // Cached data is passed to onNetSuccess so both paths render the same way and stop
                // the spinners.
                super.onCacheSuccess(data);
                onNetSuccess(data);
            }

            @Override
            public void onNetSuccess(MannaListBean data) {
                if (data != null) {
                    List<MannaDataBean> dataRecords = data.getSpiritGrainBOList();
                    renderData(dataRecords);
                }
                // Called even for a null response, and onNetError also calls loadFinish, so the
                // refresh and load more indicators always stop.
                loadFinish();
            }

            @Override
            public void onNetError(String errorMessage) {
                loadFinish();
            }
        });
    }

    private void renderData(List<MannaDataBean> dataRecords) {
        if (dataRecords != null && dataRecords.size() > 0) {
            // With pageNo 1 a result of 15 items replaces the list and pageNo becomes 2, so the
            // next load more asks for page 2. An empty or null page leaves pageNo unchanged.
            if (pageNo == 1) {
                mAdapter.setNewData(dataRecords);
            } else {
                mAdapter.addData(dataRecords);
            }
            pageNo++;
        }
    }

    private void loadFinish() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private Map<String, Object> getListParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        // Page size is fixed at 15 items per request.
        params.put("size", 15);
        return params;
    }

    @Override
    public void onBackPressed() {
        if (isRemove) {
            // Tells other screens to reload their collection state, but only if something was
            // removed here.
            EventBus.getDefault().post(new MannaUpdateCollect());
        }
        super.onBackPressed();
    }

    private static class MyRecyclerAdapter extends BaseQuickAdapter<MannaDataBean, BaseViewHolder> {

        /**
         * Read in convert, so setEdit takes effect only after the rows are rebound.
         */
        private boolean isEdit;
        private List<MannaDataBean> mDatas;

        public MyRecyclerAdapter(int layoutResId, @Nullable List<MannaDataBean> data) {
            super(layoutResId, data);
            mDatas = data;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        @Override
        protected void convert(BaseViewHolder helper, MannaDataBean item) {
            // In edit mode the row shows tv_remove and hides iv; otherwise the reverse.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getReleaseTime())
                    .setText(R.id.tv_author,String.format("作者：%s",item.getAuthor()))
                    .setVisible(R.id.tv_remove, isEdit)
                    .setVisible(R.id.iv, !isEdit);

            BaseQuickAdapter self = this;
            // The listener reads getAdapterPosition when clicked, not when bound, so the position
            // is still right after earlier rows are removed.
            helper.getView(R.id.tv_remove).setOnClickListener(v -> {
                if (self.getOnItemChildClickListener() != null) {
                    self.getOnItemChildClickListener().onItemChildClick(self, v, helper.getAdapterPosition());
                }
            });
        }
    }
}
