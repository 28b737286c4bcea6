/*
 * Shows the user's own published prayers in a paged list with pull-to-refresh and load-more, plus
 * an edit mode for selecting and deleting entries. Refresh resets to page 1 and empties the list,
 * load-more advances the page, and both go through getMyPrayList, which appends results and then
 * stops the refresh and load-more animations. Selection is kept twice: as a flag on each item bean
 * and as ids in selectIdList, and updateUi clears both whenever edit mode is toggled. Deleting
 * sends the selected ids as one joined string and, on success, leaves edit mode and reloads from
 * page 1.
 */
package com.belrivel.bible.activity.biblewiki;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.adapter.MyPrayAdapter;
import com.belrivel.bible.activity.biblewiki.bean.MyPrayItemBean;
import com.belrivel.bible.activity.biblewiki.cache.ReleaseCache;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.ThemeUtil;
import com.belrivel.bible.utils.TrackHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyReleasePrayHistory extends NewBaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.ll_edit_container)
    View mEditContainer;
    @BindView(R.id.tv_edit_delete)
    TextView mTvEditDelete;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();

    /**
     * Public and static, so the flag outlives this instance and is visible to other classes;
     * onDestroy sets it back to false.
     */
    public static boolean isEdit = false;

    /**
     * One-based page number sent to the server: onRefresh sets it to 1, onLoadMore increments it,
     * and a failed fetch decrements it when above 1.
     */
    private int mPage = 1;
    /**
     * All loaded items across pages; the adapter is built on this same list, and refresh,
     * select-all and edit toggling all mutate it in place.
     */
    private List<MyPrayItemBean> list = new ArrayList<>();
    /**
     * Ids of the currently selected items, in tap order; deletePray joins these into the request.
     */
    private List<Long> selectIdList = new ArrayList<>();
    private MyPrayAdapter myPrayAdapter = new MyPrayAdapter(R.layout.pray_data_display_item, list);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置透明状态栏
        ThemeUtil.setStatusBarTransparent(this, true, false);
        super.onCreate(savedInstanceState);
        TrackHelper.track(this, "Pray_record_unfold");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(myPrayAdapter);//adapter 与recyclerView关联
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Two child views are handled: the pray button opens the display page, and the select
        // container toggles the row's selection.
        myPrayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go_prary) {
                ReleaseCache.currentFromPath = 3;
                MyPrayItemBean myPrayItemBean = myPrayAdapter.getItem(position);
                if (myPrayItemBean != null) {
                    // The prayer's comment and id go into static ReleaseCache fields with path 3
                    // before the display page is started.
                    ReleaseCache.firstContent = myPrayItemBean.getComment();
                    ReleaseCache.currentPrayId = myPrayItemBean.getPrayer_id();
                    ReleaseCache.currentFromPath = 3;
                    PrayerDisplayPageActivity.start(MyReleasePrayHistory.this, myPrayItemBean.getComment(),myPrayItemBean.getOpen());
                }
            } else if (view.getId() == R.id.select_container) {
                MyPrayItemBean myPrayItemBean = myPrayAdapter.getItem(position);
                if (myPrayItemBean != null) {
                    // Flips the item's flag. Deselecting removes the first matching id from
                    // selectIdList and selecting appends it, so tapping an unselected item with id
                    // 7 adds 7 and tapping it again removes it.
                    boolean old = myPrayItemBean.isSelected();
                    boolean curr = !old;
                    myPrayItemBean.setSelected(curr);
                    if (!curr) {
                        Iterator<Long> it = selectIdList.iterator();
                        while (it.hasNext()) {
                            Long id = it.next();
                            if (id == myPrayItemBean.getId()) {
                                it.remove();
                                break;
                            }
                        }
                    } else {
                        selectIdList.add(myPrayItemBean.getId());
                    }
                    list.get(position).setSelected(curr);
                    // Passing a payload redraws only this row instead of the whole list.
                    myPrayAdapter.notifyItemChanged(position, myPrayItemBean);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh triggers onRefresh, so the first page is fetched through the same path as a
        // manual pull.
        smartRefreshLayout.autoRefresh();
    }

    public void getMyPrayList() {
        // Starting a fetch drops the selected ids, but the per-item flags are left unchanged.
        selectIdList.clear();
        Map<String, Object> param = new HashMap<>();
        // Requests 20 items per page; null or empty results leave the list and adapter unchanged.
        param.put("size", 20);
        param.put("page", mPage);
        mDataSource.getMyPrayList(param, new NoCacheCallback<List<MyPrayItemBean>>() {
            @Override
            public void onNetSuccess(List<MyPrayItemBean> result) {
                // Skips touching the list and views once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                if (result != null && !result.isEmpty()) {
                    list.addAll(result);
                    myPrayAdapter.setNewData(list);
                }
            }

            @Override
            public void onNetError(String s) {
                // Rolls the page back so the next load-more asks for the same page again: if page
                // 3 fails, mPage returns to 2 and the next load-more requests 3.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                // Both animations are stopped because this one method serves both refresh and
                // load-more.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int contentView() {
        return R.layout.activity_my_release_pray_history;
    }

    @OnClick({R.id.back, R.id.tv_all_selected, R.id.tv_delete, R.id.tv_edit_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:    // 点击返回
                finish();
                break;
            case R.id.tv_all_selected:
                // Clears first so ids are not duplicated, then marks every loaded item and records
                // each id.
                selectIdList.clear();
                for (MyPrayItemBean item : list) {
                    selectIdList.add(item.getId());
                    item.setSelected(true);
                }
                myPrayAdapter.setNewData(list);
                break;
            case R.id.tv_delete:
                TrackHelper.track(this, "Pray_record_pray_delete");
                deletePray();
                break;
            case R.id.tv_edit_delete:
                // Edit mode can only be entered while the list has items.
                if (!list.isEmpty()) {
                    isEdit = !isEdit;
                    updateUi();
                }
                break;
        }
    }

    /**
     * Clears every selection, both the id list and each item's flag, and rebinds the list.
     */
    private void updateEditList() {
        selectIdList.clear();
        for (MyPrayItemBean item : list) {

            item.setSelected(false);
        }
        myPrayAdapter.setNewData(list);
    }

    private void updateUi() {
        mEditContainer.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mTvEditDelete.setText(isEdit ? "取消" : "编辑");
        // While editing, refresh and load-more are disabled and the listener is detached, so the
        // list cannot be reloaded under a selection; leaving edit mode reattaches this activity.
        smartRefreshLayout.setEnableRefresh(!isEdit);
        smartRefreshLayout.setEnableLoadMore(!isEdit);
        smartRefreshLayout.setOnRefreshLoadMoreListener(isEdit ? null : this);
        updateEditList();
    }

    /**
     * Set while a delete request is in flight, so a second tap only shows a toast; onFinish resets
     * it.
     */
    private boolean isDeleteing = false;

    private void deletePray() {
        if (isDeleteing) {
            Toast.makeText(this, "正在删除祷告,请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            isDeleteing = true;
            StringBuffer sb = new StringBuffer();
            int index = 0;
            // Separates ids with "、" and adds none after the last one, so ids 5, 9 and 12 become
            // "5、9、12".
            for (Long id : selectIdList) {
                if (index < selectIdList.size() - 1) {
                    sb.append(id + "、");
                } else {
                    sb.append(id);
                }
                index++;
            }
            String ids = sb.toString();
            mDataSource.removeMyPrayItems(ids, new NoCacheCallback<Integer>() {
                @Override
                public void onNetSuccess(Integer result) {
                    if (isFinishing()) {
                        return;
                    }
                    Toast.makeText(MyReleasePrayHistory.this, "删除成功，更新列表!", Toast.LENGTH_SHORT).show();
                    // Leaving edit mode through updateUi re-enables refresh before autoRefresh
                    // reloads page 1.
                    isEdit = false;
                    updateUi();
                    smartRefreshLayout.autoRefresh();
                }

                @Override
                public void onNetError(String s) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Resetting in onFinish lets a later delete proceed after this request
                    // completes.
                    isDeleteing = false;
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // Resets the static flag so the next instance starts outside edit mode.
        isEdit = false;
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPage++;
        getMyPrayList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        // The list is emptied and the adapter notified before the fetch, so old rows disappear
        // while page 1 loads.
        list.clear();
        myPrayAdapter.notifyDataSetChanged();
        getMyPrayList();
    }
}
