/*
 * Collects album media items picked for download, then hands them all to FileDownloader as one
 * parallel queue and tracks how each one ends. startDownload moves items from the pre-selection
 * list into the downloading list. The queue's completed and error callbacks then find each item
 * again by the id stored as the task tag, saving finished ones locally or recording failures.
 * Registered listeners hear about pre-selection changes, and EventBus events announce the queue
 * start, each completion and each failure.
 */
package com.belrivel.bible.activity.playmedia;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.FileUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.utils.DownloadFileUtils;
import com.belrivel.bible.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadAlbumManager {
    /**
     * Items chosen but not yet queued, unique by id; startDownload empties it once they are turned
     * into tasks.
     */
    private List<AlbumMediaBean> preSelectList = new ArrayList<>();
    /**
     * Items queued and not yet reported complete; a completed item leaves this list, a failed one
     * stays in it.
     */
    private List<AlbumMediaBean> downloadingList = new ArrayList<>();
    /**
     * Items whose task reported an error, each held at most once; nothing in this class removes
     * entries.
     */
    private List<AlbumMediaBean> downloadErrorList = new ArrayList<>();

    private List<PreSelectListChangedListener> listenerList = new ArrayList<>();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownloadAlbumManager instance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static DownloadAlbumManager getInstance() {
        if (instance == null) {
            synchronized (DownloadAlbumManager.class) {
                if (instance == null) {
                    instance = new DownloadAlbumManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the item only if no selected item has the same id; a duplicate is ignored and listeners
     * are not notified.
     */
    public void putPreSelect(AlbumMediaBean albumMedia) {
        boolean exit = false;
        for (AlbumMediaBean item : preSelectList) {
            if (item.getId().equals(albumMedia.getId())) {
                exit = true;
                break;
            }
        }
        if (!exit) {
            preSelectList.add(albumMedia);
            notifySelectChangedListener();
        }
    }

    /**
     * Removes every entry with a matching id through the iterator, which avoids
     * ConcurrentModificationException; listeners are notified even when nothing matched.
     */
    public void removePreSelect(AlbumMediaBean albumMedia) {
        for (Iterator<AlbumMediaBean> iterator = preSelectList.iterator();iterator.hasNext();){
            AlbumMediaBean item = iterator.next();
            if (item.getId().equals(albumMedia.getId())) {
                iterator.remove();
            }
        }
        notifySelectChangedListener();
    }



    /**
     * Listeners receive the live list, not a copy, so later changes show through it.
     */
    private void notifySelectChangedListener () {
        for (PreSelectListChangedListener listener : listenerList) {
            listener.onSelectListChanged(preSelectList);
        }
    }

    /**
     * Returns the internal list, so callers' changes decide what the next startDownload queues.
     */
    public List<AlbumMediaBean> getPreSelectList() {
        return preSelectList;
    }

    public void startDownload() {
        // Only completed and error do bookkeeping; progress callbacks are switched off below, so
        // the other hooks are left empty.
        FileDownloadListener queueTarget = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                downloadCompleted(task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                downloadError(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(queueTarget);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (AlbumMediaBean preSelect : preSelectList) {
            // Saves to the app file directory's album folder under a name from DownloadFileUtils,
            // and tags the task with the item id so the callbacks can find the item.
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(preSelect.getUrl())
                    .setPath(FileUtils.getFileDirPath(BaseApplication.getContext()) + "/album/" + DownloadFileUtils.getFileName(preSelect.getUrl()))
                    .setTag(preSelect.getId());
            tasks.add(task);
            downloadingList.add(preSelect);
        }
        // Cleared only after the loop above, which iterates this list; items selected later wait
        // for the next call.
        preSelectList.clear();
        queueSet.disableCallbackProgressTimes();
        // The library retries a failing task once before calling error.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
        ToastUtil.toast("正在下载~");
        // State 2 is posted once per call, right after the queue starts.
        EventBus.getDefault().post(new MediaDownloadEvent(2));
    }

    /**
     * Records the queued item whose id equals the task tag in the error list, once, and leaves it
     * in downloadingList; state 4 is posted even when no item matches.
     */
    private void downloadError(BaseDownloadTask task, Throwable e) {
        LogUtils.e("下载失败了" + e.getLocalizedMessage());
        for (AlbumMediaBean item : downloadingList) {
            if (item.getId().equals(task.getTag())) {
                if (!downloadErrorList.contains(item)) {
                    downloadErrorList.add(item);
                }
                break;
            }
        }
        EventBus.getDefault().post(new MediaDownloadEvent(4));
    }

    public List<AlbumMediaBean> getDownloadingList() {
        return downloadingList;
    }


    public List<AlbumMediaBean> getDownloadErrorList() {
        return downloadErrorList;
    }

    /**
     * Matches the task tag to a queued item, removes it and stores a DownloadedAlbumMediaEntity
     * with its fields plus the task's file path; with no match nothing is stored, but state 3 is
     * still posted.
     */
    private void downloadCompleted(BaseDownloadTask task) {
        LogUtils.d("下载完成 路径为" + task.getPath());
        AlbumMediaBean current = null;
        for (AlbumMediaBean item : downloadingList) {
            if (item.getId().equals(task.getTag())) {
                current = item;
                break;
            }
        }
        if (current != null) {
            downloadingList.remove(current);
            DownloadedAlbumMediaEntity entity = new DownloadedAlbumMediaEntity();
            entity.setId(current.getId());
            entity.setUrl(current.getUrl());
            entity.setAlbumName(current.getAlbumName());
            entity.setAvatarId(current.getAvatarId());
            entity.setName(current.getName());
            entity.setNickName(current.getNickName());
            entity.setLocalPath(task.getPath());
            entity.setUserId(current.getUserId());
            entity.setAlbumId(current.getAlbumId());
            entity.setPlayTime(current.getPlayTimes());
            entity.setPlayCounts(current.getPlayCounts());
            BibleLocalDataSourceImp.getInstance().putDownloadAlbum(entity);
        }
        EventBus.getDefault().post(new MediaDownloadEvent(3));
    }

    /**
     * Listeners are kept in order; one registered twice is notified twice.
     */
    public void registerPreSelectChangeListener(PreSelectListChangedListener listener) {
        listenerList.add(listener);
    }

    public void unRegisterPreSelectChangeListener(PreSelectListChangedListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Unlike removePreSelect, this clears without notifying listeners.
     */
    public void clearPreSelectList() {
        preSelectList.clear();
    }

    /**
     * Called with the live pre-selection list after each add or remove.
     */
    public interface PreSelectListChangedListener {
        void onSelectListChanged(List<AlbumMediaBean> preSelectList);
    }

}
