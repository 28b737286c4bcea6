/*
 * Shows commentary pages for a volume in a ViewPager, one page per entry from
 * BookReadUtil.getSectionList, and appends the next volume's pages when the last page is selected.
 * initView reads the start position from the intent. getPagerData builds the first volume's pages
 * on an io thread. When that completes, showViewPager installs the adapter, jumps to the chapter
 * and listens for page changes. When opened with the OCR flag, the activity also subscribes to
 * CommentaryPageScrollEvent and runs a 15-second timer. The timer records an A/B-test event only
 * if a scroll event arrived and no page change cancelled it.
 */
package com.belrivel.bible.activity.commentary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.newlands.model.system.ABTestTrackHelper;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.LogUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读评注的activity
 *
 */

public class ReadCommentaryActivity extends NewBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.vp_read_commentary)
    ViewPager mVpReadCommentary;

    //可选参数
    private static final String FROM_OCR = "from_ocr";

    //必须参数
    private static final String VOLUME_NAME = "volume_name";
    private static final String VOLUME_NUM = "volume_num";
    private static final String CHAPTER_NUM = "chapter_num";

    //可选参数
    private static final String SECTION_NUM = "section_num";

    //卷Name  目前用来作为标题栏title的一部分
    private String mVolumeName;

    //卷num
    private int mVolumeNum;

    //章num
    private int mChapterNum;

    //节num
    private int mSectionNum;

    /**
     * Holds the start position as passed in. It is kept apart from mVolumeNum, which advances as
     * later volumes are appended, and it is handed to the pager adapter in the OCR case.
     */
    private int mSearchVolumeNum;
    private int mSearchChapterNum;
    private int mSearchSectionNum;

    //Adapter
    private ReadCommentaryPagerAdapter mViewPagerAdapter;

    //展示的数据
    private List<ReadCommentaryPagerAdapter.CommentaryPagerBean> mPagerDataList;

    //定时器跟踪评论页面
    private ScheduledExecutorService mTrackExecutorService = Executors.newSingleThreadScheduledExecutor();

    //是否是ocr过来,用于区别是否需要所有埋点等接口
    private boolean isFromOcr = true;
    //定时器埋点判断是否开启
    private boolean isTrackTimerStart = false;
    //页面整体是否滑动
    private boolean isPageScroll = false;
    //能否加载下一卷
    private boolean canLoadNext = true;

    /**
     * 常规启动方法 注意参数类型和顺序
     */
    public static void startForResult(Activity activity, int requestCode, String volumeName, int volumeNum, int chapterNum) {
        // Puts neither SECTION_NUM nor FROM_OCR, so initView reads them as section 0 and not from
        // OCR.
        Intent intent = new Intent(activity, ReadCommentaryActivity.class);
        intent.putExtra(VOLUME_NAME, volumeName);
        intent.putExtra(VOLUME_NUM, volumeNum);
        intent.putExtra(CHAPTER_NUM, chapterNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 外部常规启动方法 注意参数类型和顺序
     */
    public static void start(Context context, String volumeName, int volumeNum, int chapterNum, int sectionNum, boolean isFromOcr) {
        Intent intent = new Intent(context, ReadCommentaryActivity.class);
        intent.putExtra(VOLUME_NAME, volumeName);
        intent.putExtra(VOLUME_NUM, volumeNum);
        intent.putExtra(CHAPTER_NUM, chapterNum);
        intent.putExtra(SECTION_NUM, sectionNum);
        intent.putExtra(FROM_OCR, isFromOcr);
        context.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_read_commentary;
    }

    @Override
    protected void initData() {

        //初始化数据
        mPagerDataList = new ArrayList<>();
        //获取当前卷的分页数据
        getPagerData();
    }

    /**
     * 在后台线程获取当前卷的分页数据
     */
    private void getPagerData() {
        // sort runs on an io thread and fills mPagerDataList. showViewPager runs on the main
        // thread only after sort completes. On error, only a log line is written and no pager is
        // shown.
        Completable.create(emitter -> {
            List<String> rollList = BookReadUtil.getRollList();
            sort(mVolumeNum, rollList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())//上游线程
                .observeOn(AndroidSchedulers.mainThread())//下游线程
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onComplete() {
                        //初始化ViewPager
                        showViewPager();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 整理数据适配提供给pagerAdapter使用
     */
    private void sort(int roll, List<String> rollList) {
        //章列表
        List<String> sectionList = BookReadUtil.getSectionList(roll);

        List<ReadCommentaryPagerAdapter.CommentaryPagerBean> pagerDataList = new ArrayList<>();

        //循环赋值
        for (int i = 0; i < sectionList.size(); i++) {
            //创建
            ReadCommentaryPagerAdapter.CommentaryPagerBean pagerBean = new ReadCommentaryPagerAdapter.CommentaryPagerBean(roll, i, rollList.get(roll));
            // Each page records the volume index, its position i and the volume name from rollList
            // at index roll, so roll must be a valid index into rollList. For example, a volume
            // with 3 entries at roll 1 appends the pages (1,0), (1,1) and (1,2) after any existing
            // pages.
            pagerDataList.add(pagerBean);
        }

        //合并
        mPagerDataList.addAll(pagerDataList);
    }

    /**
     * 获取下一卷的数据 进行加载
     */
    private void getNextVolumePagerData() {

        //初始置为false
        canLoadNext = false;

        // canLoadNext was cleared above and is set back to true only after a volume is appended,
        // so once the last volume is reached no further load is tried. For example, with 66
        // volumes and mVolumeNum 65, the method returns at once.
        List<String> rollList = BookReadUtil.getRollList();

        //已是最后一卷 则直接return
        if (mVolumeNum >= rollList.size() - 1) return;

        //加一卷
        mVolumeNum++;
        // Runs synchronously on the main thread, unlike the first load.
        sort(mVolumeNum, rollList);

        //更新标记
        canLoadNext = true;

        //刷新
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mVolumeName = getIntent().getStringExtra(VOLUME_NAME);
        // A missing extra defaults to 0, which is the first volume, chapter or section.
        mVolumeNum = getIntent().getIntExtra(VOLUME_NUM, 0);
        mChapterNum = getIntent().getIntExtra(CHAPTER_NUM, 0);
        mSectionNum = getIntent().getIntExtra(SECTION_NUM, 0);
        isFromOcr = getIntent().getBooleanExtra(FROM_OCR, false);
        // EventBus registration depends on the OCR flag, and onDestroy unregisters under the same
        // condition.
        if (isFromOcr) EventBus.getDefault().register(this);

        mSearchVolumeNum = mVolumeNum;
        mSearchChapterNum = mChapterNum;
        mSearchSectionNum = mSectionNum;

        //设置title
        mTitleBar.setTitle(mVolumeName + (mChapterNum + 1));

        CacheReadSet.getReadViewBgType();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Chapter numbers are zero-based, so the title adds one. Chapter 0 of a volume named X shows
     * as X1.
     */
    private void updateTitleBar(ReadCommentaryPagerAdapter.CommentaryPagerBean currentPagerBean) {
        //跳转目录中所点item的标题
        mTitleBar.setTitle(currentPagerBean.getVolumeName() + (currentPagerBean.getChapterNum() + 1));
    }

    private void showViewPager() {
        if (isFromOcr) {

            // Only the OCR path passes the original volume, chapter and section to the pager
            // adapter.
            mViewPagerAdapter = new ReadCommentaryPagerAdapter(getSupportFragmentManager(), mPagerDataList,
                    mSearchVolumeNum, mSearchChapterNum, mSearchSectionNum);
        } else {
            mViewPagerAdapter = new ReadCommentaryPagerAdapter(getSupportFragmentManager(), mPagerDataList);
        }
        mVpReadCommentary.setAdapter(mViewPagerAdapter);
        //设置缓存页面
        mVpReadCommentary.setOffscreenPageLimit(3);

        //页面滑动时告诉我当前位置
        updateTitleBar(mPagerDataList.get(0));
        // On each page change the title is updated and a running OCR timer is stopped. Selecting
        // the last page while canLoadNext is set appends the next volume: with 50 pages, selecting
        // position 49 triggers the load.
        mVpReadCommentary.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(" 当前viewPager位置:" + position + " 当前数据长度:" + mPagerDataList.size());

                ReadCommentaryPagerAdapter.CommentaryPagerBean pagerBean = mPagerDataList.get(position);
                if (EmptyUtils.assertNotEmpty(mPagerDataList)) {
                    //应该更新标题栏
                    updateTitleBar(pagerBean);
                }

                //等于倒数第一位
                if (position == mPagerDataList.size() - 1 && canLoadNext) {
                    //得到下一卷的数据
                    getNextVolumePagerData();
                    LogUtils.d("滑动到最后一页了");
                }

                //切换页面时 停止从ocr过来的埋点定时器
                if (isFromOcr && isTrackTimerStart) {
                    // shutdownNow stops the pending 15-second task before it runs, so tracking
                    // needs the user to stay on the page first shown.
                    stopTrackTimer();//停止定时器
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //章号定位
        mVpReadCommentary.setCurrentItem(mChapterNum);


        //只有从ocr过来才埋点
        if (isFromOcr) {
            // The flag is still false when setCurrentItem runs above, so the jump to the requested
            // chapter cannot stop this timer.
            startTrackTimer();//启动定时器
        }
    }

    /**
     * 开启定时器
     */
    private void startTrackTimer() {

        //标记定时器开启
        isTrackTimerStart = true;

        LogUtils.e("阅读埋点事件开始 ====>");

        //经过15秒执行这个
        mTrackExecutorService.schedule(() -> {
            //标记定时器关闭
            isTrackTimerStart = false;
            // Runs on the executor's own thread after 15 seconds, unless the executor has been
            // shut down first.
            trackCommentary("");
        }, 15, TimeUnit.SECONDS);
    }

    /**
     * 埋点事件
     */
    private void trackCommentary(String scrollResult) {

        //只有滑动了才埋点
        if (!isPageScroll) return;
        // Reached only if a CommentaryPageScrollEvent has set isPageScroll by the time the timer
        // fires.
        LogUtils.e("阅读埋点事件完成 ====>");
        ABTestTrackHelper.trackOcrABTest(this,"timer_read_commentary");
    }

    /**
     * 停止定时器
     */
    private void stopTrackTimer() {
        //标记定时器关闭
        isTrackTimerStart = false;
        LogUtils.e("阅读埋点事件终止 ====>");
        mTrackExecutorService.shutdownNow();
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The entry animation is set before super.onCreate, and finish sets the matching exit
        // animation.
        overridePendingTransition(R.anim.bottom_enter, R.anim.no_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isTrackTimerStart) {
            stopTrackTimer();//停止定时器
        }
        // Shuts the executor down whether or not a timer was running, so a pending tracking task
        // cannot fire after destroy.
        mTrackExecutorService.shutdownNow();

        if (isFromOcr) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();

        //切换
        this.overridePendingTransition(R.anim.no_anim, R.anim.bottom_exit);
    }

    /**
     * Delivered on the main thread, and only while registered, which happens only in the OCR case.
     * It marks the page as scrolled for the pending tracking check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePageScrollEvent(CommentaryPageScrollEvent event) {
        //标记页面已滑动
        isPageScroll = true;
    }
}
