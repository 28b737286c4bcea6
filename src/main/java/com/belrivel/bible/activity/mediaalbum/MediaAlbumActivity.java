/*
 * Lists an album's media with pull-to-refresh. start passes the album id and name as intent
 * extras. initView reads them, sets the title and builds the list. initData and each refresh load
 * the whole list, replace mMediaList with it and stamp every bean with the album id. Tapping a row
 * opens PlayAlbumActivity on the loaded list. Each request is handed to the activity's call
 * manager in onStart.
 */
package com.belrivel.bible.activity.mediaalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.playalbum.PlayAlbumActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@Deprecated
public class MediaAlbumActivity extends NewBaseActivity {

    private static final String ALBUM_ID = "album_id";
    private static final String ALBUM_NAME = "album_name";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_album_media)
    RecyclerView mRecyclerAlbumMedia;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;

    private String mAlbumId;
    private String mAlbumName;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private MediaAlbumAdapter mAlbumMediaAdapter;
    private ArrayList<AlbumMediaBean> mMediaList = new ArrayList<>();
    /**
     * Id of the last loaded bean, sent as the cursor for getAlbumMediaList. A refresh that returns
     * no items leaves it null.
     */
    private String mLastId;

    public static void start(Context context, String albumId, String albumName) {
        Intent starter = new Intent(context, MediaAlbumActivity.class);
        starter.putExtra(ALBUM_ID, albumId);
        starter.putExtra(ALBUM_NAME, albumName);
        context.startActivity(starter);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_media_album;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initIntent has to run first, because initTitleBar reads mAlbumName.
        initIntent();
        initTitleBar();
        initRecyclerView();

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getAlbumMediaList();
            }

        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle(mAlbumName);
    }

    private void initIntent() {
        Intent intent = getIntent();
        mAlbumId = intent.getStringExtra(ALBUM_ID);
        mAlbumName = intent.getStringExtra(ALBUM_NAME);
    }

    private void initRecyclerView() {
        mAlbumMediaAdapter = new MediaAlbumAdapter(mMediaList);
        mRecyclerAlbumMedia.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerAlbumMedia.setAdapter(mAlbumMediaAdapter);
    }

    @Override
    protected void initListener() {
        mAlbumMediaAdapter.setOnItemClickListener((adapter, view, position) -> onMediaItemClicked(position));
    }

    @Override
    protected void initData() {
        getAlbumMediaList();
    }

    private void getAlbumMediaList() {
        mDataSource.getAllAlbumMediaList(mAlbumId, new NoCacheCallback<List<AlbumMediaBean>>() {
            @Override
            public void onNetSuccess(List<AlbumMediaBean> mediaBeanList) {
                // The cursor and the list are cleared before the new items are added, so a refresh
                // replaces the list and does not append to it.
                mLastId = null;
                mMediaList.clear();
                if (EmptyUtils.assertNotEmpty(mediaBeanList)) {
                    for (AlbumMediaBean albumMediaBean : mediaBeanList) {
                        albumMediaBean.setAlbumId(mAlbumId);
                    }
                    mMediaList.addAll(mediaBeanList);
                    // For example, a response of ids "a","b","c" sets the cursor to "c".
                    mLastId = mediaBeanList.get(mediaBeanList.size() - 1).getId();
                }
                mAlbumMediaAdapter.notifyDataSetChanged();
                mRefreshLayout.finish(0, true, false);
            }

            @Override
            public void onNetError(String errorMsg) {
                // On error the list keeps its previous contents, and only the refresh indicator is
                // closed, with a failure flag.
                mRefreshLayout.finish(0, false, false);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks for the page after mLastId and appends it. An empty page adds nothing, leaves mLastId
     * unchanged and finishes with a different last flag.
     */
    private void getMoreAlbumMediaList() {
        mDataSource.getAlbumMediaList(mAlbumId, mLastId, new NoCacheCallback<List<AlbumMediaBean>>() {
            @Override
            public void onNetSuccess(List<AlbumMediaBean> mediaBeanList) {
                if (EmptyUtils.assertNotEmpty(mediaBeanList)) {
                    for (AlbumMediaBean albumMediaBean : mediaBeanList) {
                        albumMediaBean.setAlbumId(mAlbumId);
                    }
                    mLastId = mediaBeanList.get(mediaBeanList.size() - 1).getId();
                    mMediaList.addAll(mediaBeanList);
                    mAlbumMediaAdapter.notifyDataSetChanged();
                    mRefreshLayout.finish(1, true, false);
                } else {
                    mRefreshLayout.finish(1, true, true);
                }
            }

            @Override
            public void onNetError(String errorMsg) {
                mRefreshLayout.finish(1, false, false);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Passes the whole loaded list and the tapped position to the player screen.
     */
    private void onMediaItemClicked(int position) {
        PlayAlbumActivity.start(this, mAlbumId, mAlbumName, mMediaList, position);
    }
}
