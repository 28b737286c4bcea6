/*
 * Pairs the recent-play screen with its presenter. The view asks the Presenter to refresh, load
 * more or clear, and the Presenter answers through View callbacks for refreshed pages, appended
 * pages, load failures and clear results.
 */
package com.belrivel.bible.activity.recent_play;

import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.base.mvp.BasePresenter;
import com.belrivel.bible.base.mvp.BaseView;

import java.util.List;

/**
 * 功能:播放历史
 */
public interface AudioRecentPlayContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Reloads from page 1; the answer arrives as a refresh success or failure.
         */
        public abstract void refresh();

        /**
         * Requests the page after the last one loaded.
         */
        public abstract void loadMore();

        /**
         * Deletes the whole history; the answer is clearRecentPlayListSuccess or
         * clearRecentPlayListFailed.
         */
        public abstract void clearRecentPlayList();
    }

    interface View extends BaseView {
        /**
         * 刷新成功
         *
         * @param list 刷新
         */
        void refreshAudioPlayRecordListsSuccess(List<AudioPlayRecord> list);

        /**
         * 加载更多成功
         *
         * @param list 加载更多
         */
        void loadMoreAudioPlayRecordListsSuccess(List<AudioPlayRecord> list);

        /**
         * 加载数据失败
         *
         * @param isRefreshOrLoadMore 是否是刷新
         */
        void loadAudioRecordListFailed(boolean isRefreshOrLoadMore);


        /**
         * Called once the history is gone, so the view can empty its list.
         */
        void clearRecentPlayListSuccess();

        /**
         * The message is text ready to show to the user.
         */
        void clearRecentPlayListFailed(String msg);
    }
}
