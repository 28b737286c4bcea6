/*
 * Shows the downloaded chapters of one volume of one bible in a bottom sheet as a four-column
 * grid, and starts playback of the chapter the user taps. newInstance stores the bible id, volume
 * index and volume name as string arguments. initView sets up the adapter and listeners first,
 * then reads the arguments back, shows the name and loads the chapters from the local data source.
 * A tap logs a tracking event, records that bible as the current media bible, opens the player and
 * closes the sheet.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playmedia.PlayMediaActivity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.dialog.BaseBottomSheetDialog;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.utils.TrackHelper;

import java.util.List;

public class DownloadedMediaDialogFragment extends BaseBottomSheetDialog {
    private Adapter mMediaAdapter;

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.recycler_downloaded_media)
    RecyclerView recyclerDownloadedMedia;
    @BindView(R.id.tv_volume_name)
    TextView tvVolumeName;

    /**
     * Argument keys shared by newInstance and initView; a key changed in only one place leaves the
     * field null.
     */
    private static final String BIBLE_ID = "bible_id";
    private static final String VOLUME_INDEX = "volume_index";
    private static final String VOLUME_NAME = "volume_name";

    private BibleLocalDataSource mBibleLocalDataSource = BibleLocalDataSourceImp.getInstance();

    private String mBibleId;
    private String mVolumeIndex;
    private String mVolumeName;

    /**
     * Any argument may be null; the bundle then holds null, and initView reads null back for that
     * value.
     */
    public static DownloadedMediaDialogFragment newInstance(String bibleId, String volumeIndex, String volumeName) {
        Bundle bundle = new Bundle();
        bundle.putString(BIBLE_ID, bibleId);
        bundle.putString(VOLUME_INDEX, volumeIndex);
        bundle.putString(VOLUME_NAME, volumeName);
        DownloadedMediaDialogFragment fragment = new DownloadedMediaDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Four cells per row; each cell is one chapter.
        recyclerDownloadedMedia.setLayoutManager(new GridLayoutManager(requireContext(),4));

        mMediaAdapter = new Adapter();
        mMediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which is the entity list set in
            // getDownloadedChapter.
            DownloadedBibleMediaEntity entity= (DownloadedBibleMediaEntity) adapter.getData().get(position);
            TrackHelper.track(getContext(), "audio_click_download_media", new ArrayMap<String, Object>() {
                {
                    put("bibleId", entity.getBibleId());
                    put("bibleName", entity.getBibleName());
                    put("volumeIndex", entity.getVolumeIndex());
                    put("chapterIndex", entity.getChapterIndex());
                }
            });

            // The bible is recorded as current before the player is started and the sheet
            // dismissed.
            BibleLocalDataSourceImp.getInstance().putCurrentMediaBibleId(entity.getBibleId(),entity.getBibleName());

            // The player gets the entity's volume id and row id as strings, not the volume or
            // chapter index shown in the grid.
            PlayMediaActivity.start(requireContext(),entity.getBibleId(),entity.getBibleName(), String.valueOf(entity.getVolumeId()),String.valueOf(entity.getId()));

            dismiss();
        });

        // Binding happens before getDownloadedChapter fills the data, so the loaded list lands in
        // this grid.
        mMediaAdapter.bindToRecyclerView(recyclerDownloadedMedia);

        imgClose.setOnClickListener(v -> dismiss());

        Bundle arguments = getArguments();
        // Without arguments, the title stays unset and the grid stays empty.
        if (arguments != null) {
            mBibleId = arguments.getString(BIBLE_ID);
            mVolumeIndex = arguments.getString(VOLUME_INDEX);
            mVolumeName=arguments.getString(VOLUME_NAME);

            tvVolumeName.setText(mVolumeName);
            getDownloadedChapter();
        }

    }

    private void getDownloadedChapter() {
        // Replaces the whole grid with what the data source returns for this bible id and volume
        // index, passed as strings.
        List<DownloadedBibleMediaEntity> downloadedVolumeMediaList = mBibleLocalDataSource.getDownloadedVolumeMediaList(mBibleId, mVolumeIndex);
        mMediaAdapter.setNewData(downloadedVolumeMediaList);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_downloaded_chapter_media;
    }

    /**
     * Each cell shows only the chapter index as text, for example chapter index 3 shows "3".
     */
    private static class Adapter extends BaseQuickAdapter<DownloadedBibleMediaEntity, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_downloaded_media_chapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, DownloadedBibleMediaEntity item) {
            helper.setText(R.id.tv_chapter_num, String.valueOf(item.getChapterIndex()));
        }
    }
}
