/*
 * Reuses all of GridVolumeFragment and overrides only its two factory methods, supplying a
 * one-column LinearLayoutManager and a LinearVolumeAdapter in place of the grid versions.
 */
package com.belrivel.bible.activity.playmedia.volume.linear;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.activity.playmedia.volume.MediaVolumePageBean;
import com.belrivel.bible.activity.playmedia.volume.grid.GridVolumeFragment;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.ArrayList;

/**
 * 列表选集: the volume picker of GridVolumeFragment with its rows one to a line.
 */
public class LinearVolumeFragment extends GridVolumeFragment {

    public static LinearVolumeFragment newInstance(BibleRollModel volumeMedia) {
        Bundle args = new Bundle();
        // The volume media is stored under the parent's VOLUME_MEDIA key, so the inherited code
        // reads it back unchanged.
        args.putSerializable(VOLUME_MEDIA, volumeMedia);
        LinearVolumeFragment fragment = new LinearVolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // getContext() is non-null only while the fragment is attached, so this must be called
        // then.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected BaseMultiItemQuickAdapter<MediaVolumePageBean, BaseViewHolder> createVolumeAdapter() {
        // The adapter begins with an empty, mutable list.
        return new LinearVolumeAdapter(new ArrayList<>());
    }
}
