/*
 * Loads favourited audio page by page, from the server when logged in and from local storage when
 * logged out or when the first remote page fails. mPage holds the page being requested. refresh
 * sets it to 1, loadMore increments it before requesting, and a failed load-more decrements it so
 * the same page is requested again. Page 1 results replace the view's list; later pages are
 * appended.
 */
package com.belrivel.bible.activity.audio_collect;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;

import java.util.List;

import retrofit2.Call;

public class AudioCollectListPresenter extends AudioCollectListContract.Presenter {
    /**
     * Items per remote page; the local query receives only the page number.
     */
    public static final int PAGE_SIZE = 20;
    private int mPage = 1;

    /**
     * page is a copy of mPage taken at call time, so the callbacks below test the page that was
     * actually requested.
     */
    private void getAudioCollectLists(final int page) {
        if (!UserCache.isLogin()) {
            getAudioCollectListsAtLocal();
            return;
        }
        BibleRemoteDataSourceImp.getInstance().getAudioCollectLists(page, PAGE_SIZE, new NoCacheCallback<List<AudioCollectBean>>() {
            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(List<AudioCollectBean> data) {
                // A null body is handled like a network error, so page 1 then falls back to local
                // data.
                if (data == null) {
                    onNetError("数据为空");
                    return;
                }
                if (page == 1) {
                    mView.refreshAudioCollectListsSuccess(data);
                } else {
                    mView.loadMoreAudioCollectListSuccess(data);
                }
            }

            @Override
            public void onNetError(String msg) {
                // Because mPage is 1 here, the local result is also delivered as a refresh.
                if (page == 1) { //第一页时如果网络请求失败则拉取本地数据进行显示
                    getAudioCollectListsAtLocal();
                } else {
                    // Example: if loading page 3 fails, mPage goes back to 2, and the next
                    // loadMore requests page 3 again.
                    mPage--;
                    mView.loadAudioCollectListFailed(false);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getAudioCollectListsAtLocal() {
        // Reads mPage directly. For logged-out users it equals the requested page, and for the
        // page-1 fallback it is 1.
        BibleLocalDataSourceImp.getInstance().getAudioCollectListsAtLocal(mPage, new NoCacheCallback<List<AudioCollectBean>>() {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetSuccess(List<AudioCollectBean> data) {
                if (data == null) {
                    onNetError("数据为空");
                    return;
                }
                if (mPage == 1) {
                    mView.refreshAudioCollectListsSuccess(data);
                } else {
                    mView.loadMoreAudioCollectListSuccess(data);
                }
            }

            @Override
            public void onNetError(String msg) {
                // A failed first page ends the refresh; on a later page the counter is rolled back
                // as on the remote path.
                if (mPage == 1) {
                    mView.loadAudioCollectListFailed(true);
                } else {
                    mPage--;
                    mView.loadAudioCollectListFailed(false);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void loadMore() {
        mPage++;
        getAudioCollectLists(mPage);
    }

    @Override
    public void refresh() {
        mPage = 1;
        getAudioCollectLists(mPage);

    }
}
