/*
 * Lists the locally downloaded Bible versions and lets the user delete them through a manage mode.
 * The click handlers and the adapter share the isEdit and isSelectAll flags. The manage button
 * toggles isEdit and swaps the bottom bars. Row taps and the select-all control set the checked
 * flag stored on each entity, and delete removes every checked entity from the data source and
 * from the adapter's list. The version from CacheBibleVersion.getBibleId counts as current, and
 * neither a tap nor select-all ever checks it.
 */
package com.belrivel.bible.activity.downloadedlist.bible;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;

import java.util.Iterator;
import java.util.List;

public class DownloadedBibleListFragment extends NewBaseFragment {
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.fl_edit_bar)
    FrameLayout flEditBar;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.fl_normal_bar)
    FrameLayout flNormalBar;
    @BindView(R.id.recycler_downloaded_bible)
    RecyclerView recyclerDownloadedBible;
    private DownloadBibleAdapter mDownloadBibleAdapter;
    /**
     * True while manage mode is on. The adapter reads it when rows are bound, so every change
     * needs a refresh afterwards.
     */
    private boolean isEdit = false;
    private BibleLocalDataSource bibleLocalDataSource = BibleLocalDataSourceImp.getInstance();

    @Override
    protected int contentView() {
        return R.layout.fragment_downloaded_bible;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerDownloadedBible.setLayoutManager(new LinearLayoutManager(getContext()));
        mDownloadBibleAdapter = new DownloadBibleAdapter();
        mDownloadBibleAdapter.bindToRecyclerView(recyclerDownloadedBible);
        // Zero durations make toggles and removals redraw at once instead of animating; the null
        // check covers a recycler whose animator was removed.
        RecyclerView.ItemAnimator animator = recyclerDownloadedBible.getItemAnimator();
        if (animator != null) {
            animator.setAddDuration(0);
            animator.setChangeDuration(0);
            animator.setMoveDuration(0);
            animator.setRemoveDuration(0);
        }
    }

    @Override
    protected void initListener() {
        // Taps do nothing outside edit mode or on the current version's row.
        mDownloadBibleAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<DownloadedBibleEntity> list = mDownloadBibleAdapter.getData();
            DownloadedBibleEntity downloadedBibleEntity = list.get(position);
            // The currently selected version can't be checked in edit mode
            if (isEdit && !downloadedBibleEntity.getId().equals(CacheBibleVersion.getBibleId())) {
                downloadedBibleEntity.setChecked(!downloadedBibleEntity.isChecked());
                // The select-all box is recomputed from every row except the current version, so
                // it unchecks as soon as any other row is unchecked.
                boolean isSelectAll = true;
                for (DownloadedBibleEntity bibleEntity : list) {
                    if (!bibleEntity.isChecked() && !bibleEntity.getId().equals(CacheBibleVersion.getBibleId())) {
                        isSelectAll = false;
                        break;
                    }
                }
                this.isSelectAll = isSelectAll;
                cbSelectAll.setChecked(this.isSelectAll);
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void initData() {
        List<DownloadedBibleEntity> downloadedBibleList = bibleLocalDataSource.getDownloadedBibleList();
        // getData later returns this adapter-held list, and delete edits it in place.
        mDownloadBibleAdapter.setNewData(downloadedBibleList);
    }

    @OnClick({R.id.ll_select_all, R.id.tv_delete, R.id.tv_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                selectAll();
                break;
            case R.id.tv_delete:
                deleteDownloadedBible();
                break;
            case R.id.tv_manage:
                // Repaints every row so the checkboxes appear or disappear. Checked flags are
                // kept, so leaving and re-entering manage mode shows the earlier picks again.
                isEdit = !isEdit;
                mDownloadBibleAdapter.notifyDataSetChanged();
                if (isEdit) {
                    showEditBar();
                } else {
                    showNormalBar();
                }
                break;
        }
    }

    /**
     * Deletes each checked entity and removes it through the iterator, which shrinks the adapter's
     * list without a concurrent-modification error. With rows [B checked, C unchecked], B leaves
     * storage and the list, C stays, and the toast shows once. With nothing checked there is no
     * toast, but the mode still resets.
     */
    private void deleteDownloadedBible() {
        showNormalBar();
        boolean isDeleted = false;
        List<DownloadedBibleEntity> list = mDownloadBibleAdapter.getData();
        Iterator<DownloadedBibleEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            DownloadedBibleEntity entity = iterator.next();
            if (entity.isChecked()) {
                isDeleted = true;
                bibleLocalDataSource.deleteDownloadBible(entity);
                iterator.remove();
            }
        }
        if (isDeleted) {
            ToastUtil.toast("删除成功");
        }
        isEdit = false;
        isSelectAll = false;
        cbSelectAll.setChecked(false);
        mDownloadBibleAdapter.notifyDataSetChanged();
    }

    private void showNormalBar() {
        flEditBar.setVisibility(View.GONE);
        flNormalBar.setVisibility(View.VISIBLE);
    }

    private void showEditBar() {
        flEditBar.setVisibility(View.VISIBLE);
        flNormalBar.setVisibility(View.GONE);
    }

    /**
     * Mirrors the select-all checkbox; selectAll flips it and row taps recompute it.
     */
    private boolean isSelectAll = false;

    /**
     * Flips the flag and applies it to every row except the current version. With rows [A current,
     * B, C] and the flag false, one call checks B and C and leaves A alone; a second call unchecks
     * them.
     */
    private void selectAll() {
        isSelectAll = !isSelectAll;
        List<DownloadedBibleEntity> list = mDownloadBibleAdapter.getData();
        for (DownloadedBibleEntity bibleEntity : list) {
            if (!bibleEntity.getId().equals(CacheBibleVersion.getBibleId())) {
                bibleEntity.setChecked(isSelectAll);
            }
        }
        cbSelectAll.setChecked(isSelectAll);
        mDownloadBibleAdapter.notifyDataSetChanged();
    }

    /**
     * Row binder that reads isEdit from the enclosing fragment at bind time.
     */
    private class DownloadBibleAdapter extends BaseQuickAdapter<DownloadedBibleEntity, BaseViewHolder> {
        public DownloadBibleAdapter() {
            super(R.layout.item_downloaded_bible);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadedBibleEntity item) {
            CheckBox cbCheckState = helper.getView(R.id.cb_check_state);
            helper.setChecked(R.id.cb_check_state, item.isChecked());
            helper.setGone(R.id.cb_check_state, isEdit);
            // The box only shows state; leaving it unclickable lets taps reach the row's item
            // click listener.
            cbCheckState.setClickable(false);
            // Runs after the visibility line, so on the current version's row it overrides the
            // checkbox visibility and marks the name with a suffix.
            if (CacheBibleVersion.getBibleId().equals(item.getId())) {
                helper.setText(R.id.tv_bible_name, item.getName() + "(当前版本)");
                helper.setGone(R.id.cb_check_state, false);
            } else {
                helper.setText(R.id.tv_bible_name, item.getName());
            }
        }
    }
}
