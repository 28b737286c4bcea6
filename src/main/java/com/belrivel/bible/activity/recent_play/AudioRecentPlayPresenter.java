/*
 * Pages the recent-play history from the remote source when the user is logged in and from the
 * local store otherwise. A failed first page from the remote source falls back to the local store.
 * mPage is the shared cursor: refresh sets it to 1, loadMore advances it, and a failed later page
 * moves it back. Each callback then picks the refresh or the load-more view method from the page
 * number. Clearing goes remote first when logged in, then local, and posts RecentAudioChangeEvent
 * on local success.
 */
package com.belrivel.bible.activity.recent_play;

import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.RecentAudioChangeEvent;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 功能:播放历史
 */
public class AudioRecentPlayPresenter extends AudioRecentPlayContract.Presenter {
    /**
     * Remote page size; the activity compares list sizes against it to decide whether load-more
     * stays on.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * 1-based page cursor used by the local store and by loadMore.
     */
    private int mPage = 1;

    /**
     * The remote path uses the page argument, while the local path reads mPage; refresh and
     * loadMore pass mPage, so the two match.
     */
    public void getAudioPlayRecordLists(int page) {
        if (!UserCache.isLogin()) {
            getAudioPlayRecordListsAtLocal();
            return;
        }
        BibleRemoteDataSourceImp.getInstance().getAudioPlayRecordLists(page, PAGE_SIZE,
                new NoCacheCallback<List<AudioPlayRecord>>() {

                    @Override
                    public void onNetSuccess(List<AudioPlayRecord> result) {
                        // A null body is handled like a network error, so it takes the same
                        // fallback or rollback path.
                        if (result == null) {
                            onNetError("数据为空");
                            return;
                        }
                        if (page == 1) {
                            mView.refreshAudioPlayRecordListsSuccess(result);
                        } else {
                            mView.loadMoreAudioPlayRecordListsSuccess(result);
                        }
                    }

                    @Override
                    public void onNetError(String msg) {
                        // A failed first page falls back to local records so the list can still
                        // fill while offline; mPage is 1 here after refresh.
                        if (page == 1) {
                            getAudioPlayRecordListsAtLocal();
                        } else {
                            // Rolling back lets the next pull-up retry the same page: mPage 3
                            // fails and becomes 2, and the next loadMore asks for 3 again.
                            mPage--;
                            mView.loadAudioRecordListFailed(false);
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        // Each request is handed to getCallManager() when it starts.
                        getCallManager().add(call);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void getAudioPlayRecordListsAtLocal() {
        // No page size is passed here; only mPage selects the page.
        BibleLocalDataSourceImp.getInstance().getAudioPlayRecordLists(mPage,
                new NoCacheCallback<List<AudioPlayRecord>>() {

                    @Override
                    public void onNetSuccess(List<AudioPlayRecord> result) {
                        if (result == null) {
                            onNetError("数据为空");
                            return;
                        }
                        // Page 1 replaces the list and any later page appends.
                        if (mPage == 1) {
                            mView.refreshAudioPlayRecordListsSuccess(result);
                        } else {
                            mView.loadMoreAudioPlayRecordListsSuccess(result);
                        }
                    }

                    @Override
                    public void onNetError(String msg) {
                        // A failure on page 1 is reported as a refresh failure. A later page rolls
                        // mPage back and is reported as a load-more failure.
                        if (mPage == 1) {
                            mView.loadAudioRecordListFailed(true);
                        } else {
                            mPage--;
                            mView.loadAudioRecordListFailed(false);
                        }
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

    @Override
    public void loadMore() {
        // Advanced before the request; the failure callbacks undo this step.
        mPage++;
        getAudioPlayRecordLists(mPage);
    }

    @Override
    public void refresh() {
        // Resets the cursor so the success callbacks treat the result as a fresh list.
        mPage = 1;
        getAudioPlayRecordLists(mPage);
    }

    @Override
    public void clearRecentPlayList() {
        // Logged-out users have only local history, so only the local store is cleared.
        if (!UserCache.isLogin()) {
            clearRecentPlayListAtLocal();
            return;
        }
        BibleRemoteDataSourceImp.getInstance().clearRecentPlayList(
                new NoCacheCallback<String>() {
                    @Override
                    public void onNetSuccess(String result) {
                        // The local copy is cleared only after the server confirms, and the view
                        // hears of success only after both are done.
                        clearRecentPlayListAtLocal();
                    }

                    @Override
                    public void onNetError(String msg) {
                        // A remote failure leaves local history untouched.
                        mView.clearRecentPlayListFailed("清除失败");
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

    private void clearRecentPlayListAtLocal() {
        BibleLocalDataSourceImp.getInstance().clearRecentPlayList(
                new NoCacheCallback<String>() {
                    @Override
                    public void onNetSuccess(String result) {
                        mView.clearRecentPlayListSuccess();
                        // Posted after the view update so any other subscriber can react to the
                        // emptied history.
                        EventBus.getDefault().post(new RecentAudioChangeEvent());
                    }

                    @Override
                    public void onNetError(String msg) {
                        // Uses the same fixed message as a remote failure.
                        mView.clearRecentPlayListFailed("清除失败");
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
}
