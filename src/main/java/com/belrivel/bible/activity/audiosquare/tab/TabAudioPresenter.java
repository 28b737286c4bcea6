/*
 * Loads the audio home tab from two sources and merges them into the list the view shows. refresh
 * clears two completion flags and starts the category request and the recent-play request side by
 * side; each completion sets its flag and calls refreshAudioHomeData, which builds mHomeData
 * (recent row first, then categories) only once both are set. Recent-play info comes from the
 * remote source for logged-in users, falling back to local on error, and from the local source
 * otherwise. Outside a refresh, recent-play results from playback changes or EventBus events patch
 * only the first row. EventBus registration lasts from attach to detach.
 */
package com.belrivel.bible.activity.audiosquare.tab;

import android.text.TextUtils;

import com.belrivel.bible.activity.audiosquare.bean.AudioAlbumCategory;
import com.belrivel.bible.activity.audiosquare.bean.AudioHomeBean;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.MusicPlayerCloseEvent;
import com.belrivel.bible.event.RecentAudioChangeEvent;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.newlands.model.other.BibleAudioWrapperBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 有声圣经音频目录的Presenter
 */
public class TabAudioPresenter extends TabAudioContract.Presenter {
    /**
     * 最近播放消息加载完成的标志
     */
    private boolean isLoadRecentDataFinish;

    /**
     * Set when the category request finishes; together with isLoadRecentDataFinish it gates
     * refreshAudioHomeData.
     */
    private boolean isLoadAudioSquareDataFinish;

    /**
     * 是否正处于刷新的状态
     */
    private boolean isRefreshing;
    /**
     * Recent-play row built during a refresh; refresh doesn't reset it, and only a failed local
     * lookup during a refresh sets it to null, leaving the merged list to start with categories.
     */
    private BibleAudioWrapperBean mRecentData;
    private BibleRemoteDataSource mBibleRemoteDataSource;
    /**
     * 有声圣经的分类数据列表
     */
    private List<BibleAudioWrapperBean> mAudioData;
    /**
     * 第一条是最近播放的记录
     */
    private List<BibleAudioWrapperBean> mHomeData;

    public TabAudioPresenter() {
        mBibleRemoteDataSource = BibleRemoteDataSourceImp.getInstance();
        mAudioData = new ArrayList<>();
        mHomeData = new ArrayList<>();
    }

    @Override
    protected void attach(TabAudioContract.View view) {
        // Subscribes the two @Subscribe handlers below, delivered on the main thread; detach
        // unregisters them.
        EventBus.getDefault().register(this);
        super.attach(view);

    }

    @Override
    public void refresh() {
        // Resetting both flags first makes the merge wait for fresh results from both requests,
        // not stale ones from an earlier round.
        isRefreshing = true;
        isLoadRecentDataFinish = false;
        isLoadAudioSquareDataFinish = false;

        getAudioSquareHomeData();
        getNewestAudioPlayMsg();
    }

    @Override
    public void getAudioSquareHomeData() {
        mBibleRemoteDataSource.getAudioSquareHomeData(new NoCacheCallback<AudioHomeBean>() {
            @Override
            public void onNetSuccess(AudioHomeBean bean) {
                // An empty response goes to onNetError, which does nothing, so mAudioData keeps
                // the previous categories.
                if (bean == null || bean.getAlbumCategoryList() == null) {
                    onNetError("数据为空");
                    return;
                }
                //清空原来的数据(刷新的时候使用)
                mAudioData.clear();
                List<AudioAlbumCategory> datas = bean.getAlbumCategoryList();
                List<BibleAudioWrapperBean> temp = new ArrayList<>();
                for (AudioAlbumCategory category : datas) {
                    String categoryTitle = category.getEnglishTitle();
                    // The row type is chosen from the English title, not the display title.
                    BibleAudioWrapperBean homeBean = new BibleAudioWrapperBean(category, BibleAudioWrapperBean.getTypeByTitle(categoryTitle));
                    homeBean.recordCategoryId();
                    temp.add(homeBean);

                    // Only spiritual_practice gets the daily content, and only bible_story albums
                    // get their names split.
                    if (TextUtils.equals(categoryTitle, "spiritual_practice")) {
                        category.setSpiritualityDailyContent(bean.getSpiritualityDailyContent());
                    } else if (TextUtils.equals(categoryTitle, "bible_story")) {
                        prepareTreatBibleStory(category);
                    }
                }
                // Rows are collected in a temp list and then added, so mAudioData holds only this
                // response's categories.
                mAudioData.addAll(temp);
            }

            @Override
            public void onNetError(String message) {

            }

            @Override
            public void onFinish() {
                // The flag is set in onFinish rather than in onNetSuccess; the merge then uses
                // whatever mAudioData currently holds.
                isLoadAudioSquareDataFinish = true;
                refreshAudioHomeData();
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }

    /**
     * 对圣经故事分类的专辑做处理：把名称末尾括号里的内容拆出来作为卷号副标题
     */
    private void prepareTreatBibleStory(AudioAlbumCategory category) {
        List<AudioAlbumBean> album = category.getAlbum();
        // Splits a trailing full-width bracket off the name: "Joseph（2）" gives name "Joseph" and
        // subtitle "第2卷"; the bracket pair must end the string.
        Pattern p = Pattern.compile("([^（）]*)（(.*)）$");
        for (AudioAlbumBean bean : album) {
            Matcher m = p.matcher(bean.getName());
            // Names with no trailing full-width bracket pair are left unchanged.
            if (!m.find())
                continue;

            String title = m.group(1);
            String subTitle = m.group(2);

            bean.setName(title);
            bean.setSubtitle(String.format("第%s卷", subTitle));
        }
    }


    @Override
    public void getNewestAudioPlayMsg() {
        // Logged-in users read from the server first; guests read only the local record.
        if (UserCache.isLogin()) {
            getNewestAudioPlayMsgRemote();
        } else {
            getNewestAudioPlayMsgAtLocal();
        }
    }

    /**
     * 从远程获取最新的音频播放信息
     */
    @Override
    public void getNewestAudioPlayMsgRemote() {
        BibleRemoteDataSource source = mBibleRemoteDataSource;
        source.getNewestAudioPlayMsg(new NoCacheCallback<List<RecentAudioPlayMsg>>() {
            @Override
            public void onNetSuccess(List<RecentAudioPlayMsg> data) {
                // A null list counts as an error and so also falls back to the local store.
                if (data == null) {
                    onNetError("数据为空");
                    return;
                }

                onNewsetAudioPlayMsgSuccess(data);
            }

            @Override
            public void onNetError(String message) {
                // On remote failure the local store is read, so a logged-in user still gets a
                // recent row from local data.
                getNewestAudioPlayMsgAtLocal();
            }

            @Override
            public void onFinish() {
            }


            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }

    private void getNewestAudioPlayMsgAtLocal() {
        BibleLocalDataSourceImp.getInstance().getNewestAudioPlayMsg(new NoCacheCallback<List<RecentAudioPlayMsg>>() {
            @Override
            public void onNetSuccess(List<RecentAudioPlayMsg> recentAudioPlayMsgs) {
                if (recentAudioPlayMsgs == null) {
                    onNetError("数据为空");
                    return;
                }

                onNewsetAudioPlayMsgSuccess(recentAudioPlayMsgs);
            }

            @Override
            public void onNetError(String errorMsg) {
                // Outside a refresh a local failure changes nothing; during a refresh it completes
                // the recent-play half with no row, so the merge isn't left waiting.
                if (isRefreshing) {
                    isLoadRecentDataFinish = true;
                    mRecentData = null;

                    refreshAudioHomeData();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }
        });
    }


    private void onNewsetAudioPlayMsgSuccess(List<RecentAudioPlayMsg> data) {
        // Not refreshing: the shown list is patched at once instead of waiting for the category
        // request. Example: before the first refresh mHomeData is empty, so the recent row is
        // inserted and the view receives a one-row list.
        if (!isRefreshing) {//只算默认的情况
            // If the first row has item type 0, it is updated in place and only row 0 is redrawn.
            if (mHomeData.size() > 0 && mHomeData.get(0).getItemType() == 0) {
                mHomeData.get(0).setRecentAudioPlayMsg(data);
                ((TabAudioContract.View) mView).refreshRecentPlayerData(0);
            } else {
                BibleAudioWrapperBean recentData = new BibleAudioWrapperBean(data);

                //防止第一条数据不是最近播放的信息
                mHomeData.add(0, recentData);
                ((TabAudioContract.View) mView).refreshAudioHomeData(mHomeData);
            }
        } else {

            // During a refresh the row is only stored; it reaches mHomeData once both loads are
            // done.
            BibleAudioWrapperBean recentData = new BibleAudioWrapperBean(data);

            mRecentData = recentData;
            isLoadRecentDataFinish = true;


            refreshAudioHomeData();

        }
    }

    /**
     * 刷新有声圣经主页面的数据
     */
    private void refreshAudioHomeData() {
        // Example: if the category request finishes first, this call does nothing; the later
        // recent-play completion sets its flag, passes the check, and the list is rebuilt once.
        if (isLoadRecentDataFinish && isLoadAudioSquareDataFinish) {
            // Clearing isRefreshing here switches later recent-play results to the patch-in-place
            // path.
            isRefreshing = false;
            mHomeData.clear();

            if (mRecentData != null)
                mHomeData.add(mRecentData);//添加最近播放的数据
            mHomeData.addAll(mAudioData);//添加有声圣经分类的数据

            ((TabAudioContract.View) mView).refreshAudioHomeData(mHomeData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentAudioChangeEvent(RecentAudioChangeEvent event) {
        // Both events only reload recent-play info; their payloads aren't read.
        getNewestAudioPlayMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayerCloseEvent(MusicPlayerCloseEvent event) {
        getNewestAudioPlayMsg();
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
        super.detach();
    }

}
