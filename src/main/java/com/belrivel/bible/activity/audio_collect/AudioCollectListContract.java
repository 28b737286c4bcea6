/*
 * Defines how the favourites list screen and its presenter talk: the presenter offers refresh and
 * loadMore, and the view receives a replaced first page, an appended later page, or a failure.
 */
package com.belrivel.bible.activity.audio_collect;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.base.mvp.BasePresenter;
import com.belrivel.bible.base.mvp.BaseView;

import java.util.List;

/**
 * Describe:收藏列表
 */
public interface AudioCollectListContract {
    /**
     * The flag in loadAudioCollectListFailed is true when a refresh failed and false when a
     * load-more failed.
     */
    interface View extends BaseView {
        /**
         * 刷新返回数据
         */
        void refreshAudioCollectListsSuccess(List<AudioCollectBean> data);

        /**
         * 加载下一页返回数据
         */
        void loadMoreAudioCollectListSuccess(List<AudioCollectBean> data);

        /**
         * 加载失败
         */
        void loadAudioCollectListFailed(boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<AudioCollectListContract.View> {

        /**
         * 加载更多
         */
        public abstract void loadMore();

        /**
         * 刷新
         */
        public abstract void refresh();
    }
}
