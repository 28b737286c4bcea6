/*
 * Tracks Bible file downloads and the later parsing of each file into local data, through one
 * shared instance. downloadBible and downloadBibleList start FileDownloader tasks tagged with the
 * bible id and saved under the app file directory in "/bible/". When a task completes, the bible's
 * local path is recorded, it is saved as downloaded, and analyzeBible parses it on a new thread.
 * Progress is reported through DownloadBibleEvent (2 after starting, 4 on error) and
 * AnalyzeBibleEvent (3 started, 1 finished, 2 failed). The downloading and analyzing lists are
 * handed out directly to BibleVersionActivity, which reads them to compute row states.
 */
package com.belrivel.bible.activity.bibleversion;

import android.util.Log;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.FileUtils;
import com.belrivel.bible.event.AnalyzeBibleEvent;
import com.belrivel.bible.event.DownloadBibleEvent;
import com.belrivel.bible.http.URL;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.DownloadFileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理当前圣经下载
 */
public class DownloadBibleManager {

    /**
     * volatile is what makes the double-checked creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile DownloadBibleManager instance;
    //当前正在下载的Bible
    private List<BibleVersionModel.BiblesBean> downloadingBibleList;
    //当前正在生成本地数据的Bible
    private List<BibleVersionModel.BiblesBean> analyzingBibleList;

    /**
     * The null check is repeated inside the lock, so two threads racing past the first check still
     * create only one instance.
     */
    public static DownloadBibleManager getInstance(){
        if (instance == null){
            synchronized (DownloadBibleManager.class){
                if (instance == null){
                    instance = new DownloadBibleManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so an instance made with new has its own empty lists, separate
     * from the ones getInstance returns.
     */
    public DownloadBibleManager(){
        downloadingBibleList = new ArrayList<>();
        analyzingBibleList = new ArrayList<>();
    }

    /**
     * 下载圣经
     * @param bible 当前圣经信息
     */
    public void downloadBible(BibleVersionModel.BiblesBean bible) {
        // The whole list is scanned without breaking; the flag only decides whether the bible is
        // added. If the id is already present, a new download task is still created and started
        // below.
        boolean added = false;
        for (BibleVersionModel.BiblesBean biblesBean : downloadingBibleList) {
            if (biblesBean.getId().equals(bible.getId())){
                added = true;
            }
        }
        //添加到下载列表
        if (!added){
            downloadingBibleList.add(bible);
        }
        //下载圣经文件
        String downloadUrl = URL.getDownloadUrl(bible.getFile_url());
        // The tag is the bible id, which is how downloadComplete and downloadError find the
        // matching entry in the downloading list later.
        final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downloadUrl).setPath(FileUtils.getFileDirPath(BaseApplication.getContext()) + "/bible/" + DownloadFileUtils.getFileName(downloadUrl)).setTag(bible.getId());
        baseDownloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {}
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {}
            @Override
            protected void completed(BaseDownloadTask task) {
                downloadComplete(task);
            }
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {}
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                downloadError(task,e);
            }
            @Override
            protected void warn(BaseDownloadTask task) {}
        });
        baseDownloadTask.start();
        // Posted right after starting, so subscribers see state 2 while the bible is already in
        // downloadingBibleList.
        EventBus.getDefault().post(new DownloadBibleEvent(2));
    }

    /**
     * 下载多个圣经
     * @param biblesBeans list
     */
    public void downloadBibleList(List<BibleVersionModel.BiblesBean> biblesBeans){
        // Only bibles whose id is not yet in the downloading list get a task; if none are new,
        // nothing is started. Unlike downloadBible, no DownloadBibleEvent is posted here.
        final List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
        for (BibleVersionModel.BiblesBean biblesBean : biblesBeans) {
            boolean added = false;
            for (BibleVersionModel.BiblesBean biblesBean1 : downloadingBibleList) {
                if (biblesBean1.getId().equals(biblesBean.getId())){
                    //已添加下载列表
                    added = true;
                }
            }
            if (!added){
                downloadingBibleList.add(biblesBean);
                //下载圣经文件
                String downloadUrl = URL.getDownloadUrl(biblesBean.getFile_url());
                final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downloadUrl)
                        .setPath(FileUtils.getFileDirPath(BaseApplication.getContext()) + "/bible/" + DownloadFileUtils.getFileName(downloadUrl))
                        .setTag(biblesBean.getId());
                baseDownloadTasks.add(baseDownloadTask);
            }
        }
        if (EmptyUtils.assertNotEmpty(baseDownloadTasks)){
            FileDownloadListener target = new FileDownloadListener() {

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.d("download","pending");
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.d("download","soFarBytes"+soFarBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    downloadComplete(task);
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Log.d("download","paused");
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    Log.d("download","error");
                    downloadError(task,e);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    Log.d("download","warn");
                }
            };
            // One listener serves every task in the set; downloadTogether runs them in parallel,
            // and each failure is retried once before error is called.
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(target);
            queueSet.disableCallbackProgressTimes();// 队列任务不需要每个任务都频繁回调progress
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();
        }
    }

    /**
     * 下载圣经出错
     */
    private void downloadError(BaseDownloadTask task, Throwable e) {
        //从正在下载列表中移除
        Iterator<BibleVersionModel.BiblesBean> iterator = downloadingBibleList.iterator();
        // An Iterator is used so that entries can be removed while looping; every entry whose id
        // equals the task tag is removed, not just the first.
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(task.getTag())){
                iterator.remove();
            }
        }
        // Posts state 4; BibleVersionActivity only refreshes its rows for this state.
        EventBus.getDefault().post(new DownloadBibleEvent(4));
    }

    /**
     * 下载完成
     */
    private void downloadComplete(BaseDownloadTask task) {
        //处理圣经
        for (BibleVersionModel.BiblesBean biblesBean : downloadingBibleList) {
            // The id string is compared with the tag object, which matches because the tag was set
            // to the bible id when the task was created.
            if (biblesBean.getId().equals(task.getTag())){
                //下载成功后 保存至本地
                biblesBean.setLocalPath(task.getPath());
                BibleLocalDataSourceImp.getInstance().putDownloadedBible(biblesBean);
                //下载完成 解析圣经数据
                final BibleVersionModel.BiblesBean bible = biblesBean;
                analyzeBible(bible);
                //从正在下载列表中移除
                downloadingBibleList.remove(biblesBean);
                // The break right after removing from downloadingBibleList ends the for-each
                // before its iterator is used again on the changed list.
                break;
            }
        }

    }

    /**
     * 解析文件
     */
    private void analyzeBible(BibleVersionModel.BiblesBean bible) {
        // The create block runs the parsing on a new thread, and observeOn delivers onComplete and
        // onError on the main thread, where the EventBus subscribers of the activity run.
        Completable.create(emitter -> {
            //版本名 版本id
            BookReadUtil.analyzeBible(bible.getName(),bible.getId(),true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new CompletableObserver() {
                // onSubscribe runs when subscribe is called, before the parsing starts, so the
                // bible is already in the analyzing list when the state 3 event goes out.
                @Override
                public void onSubscribe(Disposable d) {
                    //生成过程中
                    analyzingBibleList.add(bible);
                    //开始Analyze
                    EventBus.getDefault().post(new AnalyzeBibleEvent(bible.getId(),3));
                }
                // The bible leaves the analyzing list before state 1 is posted, so a screen
                // rebuilt after this event no longer sees it as analyzing.
                @Override
                public void onComplete() {
                    //结束
                    analyzingBibleList.remove(bible);
                    //生成本地数据结束
                    EventBus.getDefault().post(new AnalyzeBibleEvent(bible.getId(),1));
                }
                // Parsing failure is reported as state 2, which BibleVersionActivity turns back
                // into state 1, waiting to download.
                @Override
                public void onError(Throwable e) {
                    //生成出错
                    analyzingBibleList.remove(bible);
                    EventBus.getDefault().post(new AnalyzeBibleEvent(bible.getId(),2));
                }
            });
    }

    /**
     * Returns the live list, not a copy, so callers see later changes and any change they make
     * alters the manager's state.
     */
    public List<BibleVersionModel.BiblesBean> getAnalyzingBibleList() {
        return analyzingBibleList;
    }

    /**
     * Also the live list; BibleVersionActivity reads it both when it builds its rows and when it
     * handles DownloadBibleEvent.
     */
    public List<BibleVersionModel.BiblesBean> getDownloadingBibleList() {
        return downloadingBibleList;
    }
}
