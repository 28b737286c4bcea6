/*
 * Shows a three-column grid of audio albums for one category and opens the player when an album is
 * tapped. newInstance stores the category id in the arguments. initView builds the adapter and
 * grid, initData reads the id back and requests the list, and the success callback hands the
 * result to the adapter. initListener reads mAdapter, so it relies on initView having run first.
 */
package com.belrivel.bible.activity.audiosquare;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.manager.MusicPlayerBarManager;
import com.belrivel.bible.utils.LogUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import retrofit2.Call;

public class AudioSquareFragment extends NewBaseFragment {

    /**
     * Argument key written by newInstance and read by initData.
     */
    private static final String KEY_CATEGORY_ID = "CATEGORY_ID";
    public static final String TAG = "AudioSquareFragment";

    private AudioSquareAdapter mAdapter;
    @BindView(R.id.recycler_audio_square)
    RecyclerView mRecyclerAudioSquare;

    @Override
    protected int contentView() {
        return R.layout.fragment_audio_square;
    }

    @Override
    protected void initListener() {
        // Position indexes the adapter's current data, so the clicked album comes from whatever
        // list the last setNewData supplied.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AudioAlbumBean albumBean = mAdapter.getData().get(position);
            MusicPlayerBarManager.getInstance().jump2AudioPlay(getActivity(), albumBean);
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Without arguments no request is made and the grid stays empty.
        if (arguments != null) {
            String categoryId = arguments.getString(KEY_CATEGORY_ID);
            getAudioAlbumList(categoryId);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new AudioSquareAdapter(false);
        mRecyclerAudioSquare.setAdapter(mAdapter);
        // Both the layout manager and the spacing decoration are given 3 columns, with 20dp
        // converted to pixels as the gap.
        mRecyclerAudioSquare.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = DisplayUtil.dp2px(getContext(), 20);
        mRecyclerAudioSquare.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));
    }


    public static AudioSquareFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY_ID, categoryId);
        AudioSquareFragment fragment = new AudioSquareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取圣经音频专辑列表
     */
    private void getAudioAlbumList(String categoryId) {
        BibleRemoteDataSourceImp.getInstance().getAudioAlbumList(categoryId, new NoCacheCallback<List<AudioAlbumBean>>() {
            @Override
            public void onStart(Call call) {
                // Registers the request with the base fragment's call manager as soon as it
                // starts.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onNetSuccess(List<AudioAlbumBean> data) {
                // Replaces the whole grid contents with the returned list.
                showAudioAlbumList(data);


            }

            @Override
            public void onNetError(String errMsg) {
                // Failures are only logged, and whatever the grid already shows stays in place.
                LogUtils.e(errMsg);


            }
        });
    }

    /**
     * 展示圣经音频专辑列表
     */
    private void showAudioAlbumList(List<AudioAlbumBean> data) {

        mAdapter.setNewData(data);
    }

}
