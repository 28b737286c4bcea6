/*
 * Shows the downloaded items of one album and lets the user play them or, in edit mode, select and
 * delete them. newInstance stores the album id and name as arguments, and initData reads them,
 * sets the title and loads that album's entities. Each entity is shown as a row and is also copied
 * into an AlbumMediaBean in mMediaList, the list handed to PlayAlbumActivity. The two lists are
 * linked only by item id. inEditState, toggled from the header, decides whether rows show
 * checkboxes and whether a click toggles selection or starts playback.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadedAlbumListFragment extends NewBaseFragment {

    private static final String ALBUM_ID = "album_id";
    private static final String ALBUM_NAME = "album_name";

    /**
     * These arguments are read back only in initData; without them mAlbumId stays null and the
     * title is left unset.
     */
    public static DownloadedAlbumListFragment newInstance(String downloadMediaVersionId, String mediaVersionName) {
        Bundle args = new Bundle();
        args.putString(ALBUM_ID, downloadMediaVersionId);
        args.putString(ALBUM_NAME, mediaVersionName);
        DownloadedAlbumListFragment fragment = new DownloadedAlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_media_version_title)
    TextView tvMediaVersionTitle;
    @BindView(R.id.recycler_download_media)
    RecyclerView recyclerDownloadMedia;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom_editor)
    LinearLayout llBottomEditor;
    @BindView(R.id.tv_editor_state)
    TextView tvEditorState;

    /**
     * Player-facing copies of the rows, added in load order, so a bean's index here can be passed
     * as the playback start position.
     */
    private ArrayList<AlbumMediaBean> mMediaList = new ArrayList<>();

    private String mAlbumId, mAlbumName;

    private BaseQuickAdapter<DownloadedAlbumMediaEntity, BaseViewHolder> mDownloadMediaAdapter;
    /**
     * False at first, so clicks start playback until the editor toggle is tapped.
     */
    private boolean inEditState;
    private BibleLocalDataSource bibleLocalDataSource = BibleLocalDataSourceImp.getInstance();
    /**
     * Records the last select-all action, not the real selection; toggling single rows does not
     * update it.
     */
    private boolean isSelectedAll;

    @Override
    protected int contentView() {
        return R.layout.fragment_downloaded_media;
    }

    @Override
    protected void initView(Bundle save) {

        recyclerDownloadMedia.setLayoutManager(new LinearLayoutManager(getContext()));

        mDownloadMediaAdapter = new BaseQuickAdapter<DownloadedAlbumMediaEntity, BaseViewHolder>(R.layout.item_downloaded_media) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadedAlbumMediaEntity item) {
                // setGone shows the checkbox only while in edit mode; convert re-runs for each
                // visible row after the full notify in changeEditorState.
                helper.setGone(R.id.cb_check_state, inEditState);
                CheckBox cb = helper.getView(R.id.cb_check_state);
                // The checkbox ignores taps itself, so selection changes only through the item
                // click handler, and item.isSelected stays the single record of it.
                cb.setClickable(false);
                // Removing any listener before setChecked keeps a recycled holder from reporting
                // the state being restored from the item.
                helper.setOnCheckedChangeListener(R.id.cb_check_state, null);
                helper.setChecked(R.id.cb_check_state, item.isSelected());
                helper.setText(R.id.tv_chapter_name, item.getName());
            }
        };

        // Attaches the adapter to the RecyclerView and lets the adapter hold that view.
        mDownloadMediaAdapter.bindToRecyclerView(recyclerDownloadMedia);

        tvSelectAll.setEnabled(true);

    }

    @Override
    protected void initListener() {
        // In edit mode a click flips the row's selected flag, redraws that row and refreshes the
        // delete button. Otherwise the row is looked up in mMediaList by id. For example, a row
        // matching mMediaList index 1 marks that bean selected and starts playback of the whole
        // list from position 1. A row whose id is not in mMediaList does nothing.
        mDownloadMediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadedAlbumMediaEntity model = mDownloadMediaAdapter.getItem(position);
            if (model == null) return;
            if (inEditState) {
                model.setSelected(!model.isSelected());
                adapter.notifyItemChanged(position);
                changeEditorCount();
            } else {
                DownloadedAlbumMediaEntity entity = mDownloadMediaAdapter.getItem(position);
                for (int i = 0; i < mMediaList.size(); i++) {
                    AlbumMediaBean album = mMediaList.get(i);
                    // Beans with a null id are skipped, so they never match a row.
                    if (album.getId() != null && album.getId().equals(model.getId())) {
                        album.setSelect(true);
                        PlayAlbumActivity.start(requireContext(), mAlbumId, mAlbumName,mMediaList, i);
                    }
                }
            }
        });

    }

    /**
     * The label shows the checked count, and delete is enabled only when at least one row is
     * checked. For example, 2 checked rows give a label with (2) and an enabled button, while 0
     * disables it.
     */
    private void changeEditorCount() {
        int checkedCount = getCheckedMediaList().size();
        tvDelete.setText(String.format("删除选中(%d)", checkedCount));
        if (checkedCount > 0) {
            tvDelete.setEnabled(true);
        } else {
            tvDelete.setEnabled(false);
        }
    }

    /**
     * Reads the selection straight from the adapter's rows, so it reflects both single toggles and
     * select-all; it returns an empty list before the adapter exists.
     */
    private List<DownloadedAlbumMediaEntity> getCheckedMediaList() {
        List<DownloadedAlbumMediaEntity> checkedMediaList = new ArrayList<>();
        if (mDownloadMediaAdapter != null) {
            List<DownloadedAlbumMediaEntity> downloadedMediaList = mDownloadMediaAdapter.getData();
            for (DownloadedAlbumMediaEntity mediaEntity : downloadedMediaList) {
                if (mediaEntity.isSelected()) {
                    checkedMediaList.add(mediaEntity);
                }
            }
        }
        return checkedMediaList;
    }

    @Override
    protected void initData() {
        // The arguments must be read before initDownloadedVolumeData, because that query uses
        // mAlbumId.
        Bundle args = getArguments();
        if (args != null) {
            mAlbumId = args.getString(ALBUM_ID);
            mAlbumName = args.getString(ALBUM_NAME);

            tvMediaVersionTitle.setText(mAlbumName);
        }
        initDownloadedVolumeData();
    }

    private void initDownloadedVolumeData() {
        // Each entity becomes a bean with download state fixed at 3 and its play fields copied.
        // The adapter then shows the entity list itself, so both lists start with the same items
        // in the same order.
        List<DownloadedAlbumMediaEntity> downloadedAlbumList = bibleLocalDataSource.getDownloadAlbumList(mAlbumId);
        for (DownloadedAlbumMediaEntity entity : downloadedAlbumList) {
            AlbumMediaBean bean = new AlbumMediaBean();
            bean.setAlbumId(entity.getAlbumId());
            bean.setId(entity.getId());
            bean.setName(entity.getName());
            bean.setAlbumName(entity.getAlbumName());
            bean.setAvatarId(entity.getAvatarId());
            bean.setDownloadState(3);
            bean.setUrl(entity.getUrl());
            bean.setUserId(entity.getUserId());
            bean.setPlayTimes(entity.getPlayTime());
            bean.setPlayCounts(entity.getPlayCounts());
            mMediaList.add(bean);
        }
        mDownloadMediaAdapter.setNewData(downloadedAlbumList);
    }

    /**
     * One handler serves all four clickable controls and dispatches by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_select_all, R.id.tv_delete, R.id.tv_editor_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_select_all:
                selectAllMedia();
                break;
            case R.id.tv_delete:
                deleteCheckMedia();
                break;
            case R.id.tv_editor_state:
                changeEditorState();
                break;
        }
    }

    /**
     * For each checked row, deletes it from the local store and drops beans with the same id from
     * mMediaList. It then removes that exact entity object (matched by identity, not id) from the
     * adapter's backing list and redraws. Iterator.remove lets both lists shrink while they are
     * being scanned without a ConcurrentModificationException. Afterwards no remaining row is
     * checked, so changeEditorCount shows 0 and disables delete.
     */
    private void deleteCheckMedia() {
        List<DownloadedAlbumMediaEntity> downloadedAlbumList = getCheckedMediaList();
        for (DownloadedAlbumMediaEntity entity : downloadedAlbumList) {
            bibleLocalDataSource.deleteDownloadAlbum(entity);
            for (Iterator<AlbumMediaBean> beanIterator = mMediaList.iterator(); beanIterator.hasNext(); ) {
                AlbumMediaBean bean = beanIterator.next();
                if (bean.getId() != null && bean.getId().equals(entity.getId())) {
                    beanIterator.remove();
                }
            }
            if (mDownloadMediaAdapter != null) {
                List<DownloadedAlbumMediaEntity> downloadedMediaList = mDownloadMediaAdapter.getData();
                for (Iterator<DownloadedAlbumMediaEntity> iterator = downloadedMediaList.iterator(); iterator.hasNext(); ) {
                    DownloadedAlbumMediaEntity downloadedMediaEntity = iterator.next();
                    if (downloadedMediaEntity == entity) {
                        iterator.remove();
                    }
                }
                mDownloadMediaAdapter.notifyDataSetChanged();
            }
        }
        ToastUtil.toast("删除成功");
        changeEditorCount();
    }

    /**
     * Flips isSelectedAll before the null check, then applies it to every row. For example, with 3
     * rows the first tap checks all three and the delete label shows 3; the next tap clears them
     * and shows 0.
     */
    private void selectAllMedia() {
        isSelectedAll = !isSelectedAll;
        if (mDownloadMediaAdapter == null) return;
        List<DownloadedAlbumMediaEntity> downloadedAlbumList = mDownloadMediaAdapter.getData();
        for (DownloadedAlbumMediaEntity entity : downloadedAlbumList) {
            entity.setSelected(isSelectedAll);
        }
        tvSelectAll.setText(isSelectedAll ? "取消全选" : "全选");
        mDownloadMediaAdapter.notifyDataSetChanged();
        changeEditorCount();
    }

    /**
     * Toggles edit mode, swaps the header label and shows or hides the bottom bar. The full redraw
     * makes convert show or hide each row's checkbox, and selections are kept when leaving edit
     * mode.
     */
    private void changeEditorState() {
        inEditState = !inEditState;
        if (inEditState) {
            tvEditorState.setText("完成");
            llBottomEditor.setVisibility(View.VISIBLE);
        } else {
            tvEditorState.setText("管理");
            llBottomEditor.setVisibility(View.GONE);
        }

        mDownloadMediaAdapter.notifyDataSetChanged();
    }

    /**
     * getActivity is null once the fragment is detached, so closing does nothing then.
     */
    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
