/*
 * Collects Bible chapter audio items picked for download and runs them as one parallel
 * FileDownloader queue, following the same flow as the album manager. startDownload first sends
 * one tracking event per volume, then turns each selected item into a task tagged with its id and
 * moves it to the downloading list. Completed and error callbacks find the item by that tag:
 * finished items are removed and saved as DownloadedBibleMediaEntity records, failed ones are
 * recorded once in the error list. Listeners hear of pre-selection changes, and EventBus events
 * mark the queue start, each completion and each failure.
 */
package com.belrivel.bible.activity.playmedia;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.FileUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.DownloadFileUtils;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloadMediaManager {
    /**
     * Items chosen but not yet queued, unique by id; emptied by startDownload.
     */
    private List<BibleSectionModel> preSelectList = new ArrayList<>();
    /**
     * Items queued and not yet completed; failed items remain here as well as in the error list.
     */
    private List<BibleSectionModel> downloadingList = new ArrayList<>();
    /**
     * Items whose task reported an error, without duplicates; never pruned here.
     */
    private List<BibleSectionModel> downloadErrorList = new ArrayList<>();

    private List<PreSelectListChangedListener> listenerList = new ArrayList<>();

    private static volatile DownloadMediaManager instance;

    /**
     * Double-checked locking on the volatile field gives one shared manager even if threads race
     * on the first call.
     */
    public static DownloadMediaManager getInstance() {
        if (instance == null) {
            synchronized (DownloadMediaManager.class) {
                if (instance == null) {
                    instance = new DownloadMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores a model whose id is already selected, and then does not notify listeners.
     */
    public void putPreSelect(BibleSectionModel model) {
        boolean exit = false;
        for (BibleSectionModel item : preSelectList) {
            if (item.getId().equals(model.getId())) {
                exit = true;
                break;
            }
        }
        if (!exit) {
            preSelectList.add(model);
            notifySelectChangedListener();
        }
    }

    /**
     * Removes all entries with the same id via the iterator and notifies listeners whether or not
     * anything was removed.
     */
    public void removePreSelect(BibleSectionModel model) {
        for (Iterator<BibleSectionModel> iterator = preSelectList.iterator();iterator.hasNext();){
            BibleSectionModel item = iterator.next();
            if (item.getId().equals(model.getId())) {
                iterator.remove();
            }
        }
        notifySelectChangedListener();
    }



    private void notifySelectChangedListener () {
        for (PreSelectListChangedListener listener : listenerList) {
            listener.onSelectListChanged(preSelectList);
        }
    }

    /**
     * Returns the internal list, not a copy.
     */
    public List<BibleSectionModel> getPreSelectList() {
        return preSelectList;
    }

    public void startDownload() {
        // Must run before the loop below, because the selection it reads is cleared later in this
        // method.
        statistics();
        // Progress callbacks are disabled on the queue, so only completed and error carry logic.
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
        for (BibleSectionModel preSelect : preSelectList) {
            // Each audio file lands in the media folder of the app file directory; the id tag
            // links the task back to its item.
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(preSelect.getAudioUrl())
                    .setPath(FileUtils.getFileDirPath(BaseApplication.getContext()) + "/media/" + DownloadFileUtils.getFileName(preSelect.getAudioUrl()))
                    .setTag(preSelect.getId());
            tasks.add(task);
            downloadingList.add(preSelect);
        }
        // Cleared after the tasks are built; the loop above iterates this list.
        preSelectList.clear();
        queueSet.disableCallbackProgressTimes();
        // One automatic retry per task before error is reported.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
        ToastUtil.toast("正在下载~");
        // State 2 marks that the queue has started.
        EventBus.getDefault().post(new MediaDownloadEvent(2));
    }


    /**
     * 下载统计
     */
    private void statistics() {
        // Groups chapter numbers by volume name: items (A,1), (B,2), (A,3) give A to ["1","3"] and
        // B to ["2"]. Each group then becomes one tracking event whose content is the volume name,
        // an underscore and ArrayUtil.listToString of the numbers.
        final Map<String, List<String>> content = new HashMap<>();
        for (BibleSectionModel item : preSelectList) {
            String keyName = item.getVolumeName();
            if (content.keySet().contains(keyName)) {
                List<String> indexList = content.get(keyName);
                indexList.add(String.valueOf(item.getNumber()));
            } else {
                List<String> indexList = new ArrayList<>();
                indexList.add(String.valueOf(item.getNumber()));
                content.put(keyName, indexList);
            }
        }

        // One track call per distinct volume name, so an empty selection sends none.
        for (final String key : content.keySet()) {
            TrackHelper.track(BaseApplication.getContext(), "audio_click_download_media", new HashMap<String, Object>(){
                {
                    put("content", String.format("%s_%s", key, ArrayUtil.listToString((List<String>) content.get(key))));
                }
            });
        }
    }

    /**
     * Adds the item matching the task tag to the error list if not already there; state 4 is
     * posted even without a match.
     */
    private void downloadError(BaseDownloadTask task, Throwable e) {
        LogUtils.e("下载失败了" + e.getLocalizedMessage());
        for (BibleSectionModel item : downloadingList) {
            if (item.getId().equals(task.getTag())) {
                if (!downloadErrorList.contains(item)) {
                    downloadErrorList.add(item);
                }
                break;
            }
        }
        EventBus.getDefault().post(new MediaDownloadEvent(4));
    }

    public List<BibleSectionModel> getDownloadingList() {
        return downloadingList;
    }


    public List<BibleSectionModel> getDownloadErrorList() {
        return downloadErrorList;
    }

    /**
     * Removes the item matching the task tag and saves its metadata with the downloaded path; with
     * no match nothing is saved, but state 3 is still posted.
     */
    private void downloadCompleted(BaseDownloadTask task) {
        LogUtils.d("下载完成 路径为" + task.getPath());
        BibleSectionModel current = null;
        for (BibleSectionModel item : downloadingList) {
            if (item.getId().equals(task.getTag())) {
                current = item;
                break;
            }
        }
        if (current != null) {
            downloadingList.remove(current);
            DownloadedBibleMediaEntity entity = new DownloadedBibleMediaEntity();
            entity.setId(current.getId());
            entity.setUrl(current.getAudioUrl());
            entity.setTitle(current.getTitle());
            entity.setBibleId(current.getBibleId());
            entity.setBibleName(current.getBibleName());
            entity.setVolumeId(current.getVolume_id());
            // getVolumeIndex must hold decimal integer text, otherwise parseInt throws before the
            // entity is stored.
            entity.setVolumeIndex(Integer.parseInt(current.getVolumeIndex()));
            entity.setVolumeName(current.getVolumeName());
            // The chapter number is turned into text and parsed back, giving its integer value.
            entity.setChapterIndex(Integer.parseInt(String.valueOf(current.getNumber())));
            entity.setLocalPath(task.getPath());
            BibleLocalDataSourceImp.getInstance().putDownloadMedia(entity);
        }

        EventBus.getDefault().post(new MediaDownloadEvent(3));
    }

    /**
     * Listeners are notified in the order they were registered.
     */
    public void registerPreSelectChangeListener(PreSelectListChangedListener listener) {
        listenerList.add(listener);
    }

    public void unRegisterPreSelectChangeListener(PreSelectListChangedListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Clears without notifying listeners.
     */
    public void clearPreSelectList() {
        preSelectList.clear();
    }

    public interface PreSelectListChangedListener {
        void onSelectListChanged(List<BibleSectionModel> preSelectList);
    }

}
