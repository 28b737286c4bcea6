/*
 * Shows the player's current queue as a full-width bottom sheet and highlights the item now
 * playing. When the view is created, it copies the queue and the current item from
 * MediaPlayManager into a list that it shares with a RecyclerView adapter. Between onStart and
 * onStop it is registered as a playlist listener, so item changes update the highlight while the
 * sheet is visible. Tapping a row hands the whole list and that position to the manager to play,
 * and the back icon and the title close the sheet.
 */
package com.belrivel.bible.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayListDialogFragment extends BaseBottomDialogFragment implements PlaylistListener<MediaItem> {

    public static final String TAG = "PlayListDialogFragment";

    @BindView(R.id.rv_play_list)
    RecyclerView mRvPlayList;

    /**
     * This is the same list instance the adapter holds, so it is only changed in place.
     */
    private List<MediaItem> mLists = new ArrayList<>();
    /**
     * Compared by reference in convert(), so the highlight appears only when the manager returns
     * the same object that sits in mLists.
     */
    private MediaItem mCurrentMediaItem;
    private BaseQuickAdapter<MediaItem, BaseViewHolder> mAdapter;

    @OnClick({R.id.iv_back, R.id.tv_title})
    void onBack(){
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so mAdapter exists before any callback arrives;
        // unregistering in onStop keeps the manager from calling into a stopped fragment.
        MediaPlayManager.getInstance().registerPlaylistListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlayManager.getInstance().unRegisterPlaylistListener(this);
    }

    private void initRecyclerView() {
        List<MediaItem> playingTrack = MediaPlayManager.getInstance().getPlayingTrack();
        // An empty or null queue leaves mLists untouched, so the adapter keeps showing what it
        // held before, which is nothing at first.
        if(playingTrack != null && playingTrack.size() > 0){
            mLists.clear();
            mLists.addAll(playingTrack);
        }
        mCurrentMediaItem = MediaPlayManager.getInstance().getCurrentItem();
        mAdapter = new BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.adapter_play_list_item, mLists) {
            @Override
            protected void convert(BaseViewHolder helper, MediaItem item) {
                String title = "";
                String chapter = "";
                // Type 1 shows the album name and the track name, and type 2 shows the volume name
                // and the section title; any other type leaves both empty.
                if(item.getType() == 1) {
                    AlbumMediaBean audio = item.getAlbumAudio();
                    AudioAlbumBean albumBean = item.getAudioAlbumBean();
                    if(albumBean != null) {
                        title = albumBean.getName();
                    }
                    if(audio != null) {
                        chapter = audio.getName();
                    }
                }else if(item.getType() == 2){
                    BibleSectionModel bibleSectionModel = item.getBibleAudio();
                    if(bibleSectionModel != null) {
                        title = bibleSectionModel.getVolumeName();
                        chapter = bibleSectionModel.getTitle();
                    }
                    // The dash prefix is added only when both parts exist, so a lone chapter never
                    // starts with a separator.
                    if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(chapter)){
                        chapter = "-  "+chapter;
                    }
                }
                boolean isCurrent = mCurrentMediaItem == item ? true : false;
                TextView tvChapter = helper.getView(R.id.tv_chapter);
                TextView tvTitle = helper.getView(R.id.tv_title);
                tvChapter.setText(chapter);
                tvTitle.setText(title);
                // The selected state lets the row layout style the current item; because every row
                // is rebound, the previously current row loses it.
                tvChapter.setSelected(isCurrent);
                tvTitle.setSelected(isCurrent);
            }
        };
        mRvPlayList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPlayList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the full displayed list plus the tapped index, so playback starts from that
            // row within the same queue.
            MediaPlayManager.getInstance().play(mLists,position,0,false);
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_play_list;
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int dialogWidth() {
        return DisplayUtil.getScreenWidth(BaseApplication.getContext());
    }

    @Override
    public boolean onPlaylistItemChanged(@org.jetbrains.annotations.Nullable MediaItem mediaItem, boolean b, boolean b1) {
        // Rebinds all rows, since the positions of the old and new current rows are not tracked.
        mCurrentMediaItem = mediaItem;
        mAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(@NotNull PlaybackState playbackState) {
        return false;
    }

    @Override
    public Dialog getDialog() {
        // The cancel flags are reapplied on every call to getDialog().
        Dialog dialog =  super.getDialog();
        if(dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }
}
