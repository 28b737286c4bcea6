/*
 * Contract between the audio home tab's view and its presenter: the view accepts either a whole
 * new list or a redraw of one row, and the presenter exposes refresh plus the separate loads of
 * category data and latest recent-play info.
 */
package com.belrivel.bible.activity.audiosquare.tab;

import com.belrivel.bible.base.mvp.BasePresenter;
import com.belrivel.bible.base.mvp.BaseView;
import com.belrivel.bible.newlands.model.other.BibleAudioWrapperBean;

import java.util.List;

public interface TabAudioContract {

    interface View extends BaseView {
        void refreshRecentPlayerData(int position);

        /**
         * 刷新整个页面的数据
         */
        void refreshAudioHomeData(List<BibleAudioWrapperBean> data);
    }

    abstract class Presenter extends BasePresenter<TabAudioContract.View> {
        public abstract void refresh();

        /**
         * 获取有声圣经首页的数据
         */
        public abstract void getAudioSquareHomeData();

        /**
         * In TabAudioPresenter this picks the remote or the local source by login state;
         * getNewestAudioPlayMsgRemote is the server path.
         */
        public abstract void getNewestAudioPlayMsg();

        public abstract void getNewestAudioPlayMsgRemote();
    }

}
