/*
 * Lists each downloaded media source once so the user can open its management screen. initData
 * merges two local queries into DownloadedMediaBean rows. Downloaded Bible media are collapsed to
 * one row per Bible id with type 1, and each downloaded album group then gets a row with type 0.
 * The inner Adapter labels type 1 rows with a fixed text and other rows with their name. A row
 * click passes id, name and type to DownloadedMediaManageActivity.
 */
package com.belrivel.bible.activity.downloadedlist.media;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.downloadedlist.media.bean.DownloadedMediaBean;
import com.belrivel.bible.activity.downloadedlist.media.manage.DownloadedMediaManageActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;

import java.util.ArrayList;
import java.util.List;

public class DownloadedMediaVersionFragment extends NewBaseFragment {

    private Adapter mMediaVersionAdapter;

    /**
     * Single-layout row adapter where the type code picks the label, so every type 1 row shows the
     * same fixed text whatever name it stores.
     */
    private static class Adapter extends BaseQuickAdapter<DownloadedMediaBean, BaseViewHolder> {

        Adapter() {
            super(R.layout.item_downloaded_media_version);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadedMediaBean item) {
            if (item.getType() == 1) {
                helper.setText(R.id.tv_media_version, "圣经读本");
            } else {
                helper.setText(R.id.tv_media_version, item.getName());
            }
        }
    }

    @BindView(R.id.recycler_media_version)
    RecyclerView recyclerMediaVersion;

    @Override
    protected int contentView() {
        return R.layout.fragment_downloaded_media_version;
    }

    @Override
    protected void initView(Bundle save) {
        recyclerMediaVersion.setLayoutManager(new LinearLayoutManager(requireContext()));
        mMediaVersionAdapter = new Adapter();
        recyclerMediaVersion.setAdapter(mMediaVersionAdapter);
    }

    @Override
    protected void initListener() {

        // Uses mMediaVersionAdapter, so initView must have run before this; the clicked bean's id,
        // name and type are forwarded unchanged.
        mMediaVersionAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadedMediaBean item = (DownloadedMediaBean) adapter.getData().get(position);
            DownloadedMediaManageActivity.start(requireContext(),item.getId(),item.getName(),item.getType());
        });

        // Inflated without a parent; the adapter shows it instead of rows when its data list is
        // empty, for example when both queries return nothing.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_note_view, null);
        mMediaVersionAdapter.setEmptyView(emptyView);

    }

    @Override
    protected void initData() {
        List<DownloadedBibleMediaEntity> allDownloadedMediaList = BibleLocalDataSourceImp.getInstance().getAllDownloadedMediaList();
        List<DownloadedMediaBean> mediaBeans = new ArrayList<>();
        // A linear scan over the rows built so far keeps only the first row per Bible id. For
        // example, entities with Bible ids A, A, B give two rows, A and B, with A named after its
        // first entity.
        for (DownloadedBibleMediaEntity media : allDownloadedMediaList) {
            boolean contains = false;
            for (DownloadedMediaBean medium : mediaBeans) {
                if (medium.getId().equals(media.getBibleId())) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                mediaBeans.add(new DownloadedMediaBean(media.getBibleId(), media.getBibleName(),1));
            }
        }
        List<DownloadedAlbumMediaEntity> downloadAlbumGroupList = BibleLocalDataSourceImp.getInstance().getDownloadAlbumGroupList();
        // Album groups are appended after all Bible rows with no duplicate check, so Bible sources
        // come first, then albums.
        for (DownloadedAlbumMediaEntity albumMediaEntity : downloadAlbumGroupList) {
            mediaBeans.add(new DownloadedMediaBean(albumMediaEntity.getAlbumId(), albumMediaEntity.getAlbumName(),0));
        }
        // Replaces the adapter's whole data list with the merged rows.
        mMediaVersionAdapter.setNewData(mediaBeans);
    }
}
