/*
 * Implements the local data source on greenDAO tables for downloaded Bible media, downloaded
 * Bibles, album media, collected audio and play records, plus SPUtil string preferences for
 * playback state. Playback state is stored as Gson JSON, and reads return null when the stored
 * text cannot be parsed. Delete methods remove the entity's local file before deleting its row.
 * Methods that take a callback run on the caller's thread and report before returning. Collections
 * and play records are capped at MAX_CACHE_COUNT by trimming the oldest by Createtime after each
 * insert.
 */
package com.belrivel.bible.newlands.model.bible;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBeanDao;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectState;
import com.belrivel.bible.activity.audio_collect.bean.AuidoCollectNum;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecordDao;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.cache.PlayingMediaItemHistory;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.DBRepository;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.database.table.DownloadedBibleEntityDao;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntityDao;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.bean.BibleMediaPlayHistoryBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.http.remote.cache.CacheCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class BibleLocalDataSourceImp implements BibleLocalDataSource {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    private static volatile BibleLocalDataSourceImp instance;

    private  DownloadedBibleMediaEntityDao mMediaDao;
    private  DownloadedBibleEntityDao  mBibleDao;
    private  AudioCollectBeanDao mAudioCollectBeanDao ;
    private  AudioPlayRecordDao mAudioPlayRecordDao ;
    private static final String KEY_PLAYING_MEDIA_HISTORY = "key_playing_media_history";
    /**
     * Applies separately to the collection table and the play-record table; after an insert, the
     * rows beyond this count with the oldest Createtime are deleted.
     */
    public static final int MAX_CACHE_COUNT = 100;//收藏及播放记录最大数量
    private  DownloadedAlbumMediaEntityDao mAlbumMediaEntityDao ;


    /**
     * Every DAO comes from DBRepository's session at construction time, so that session must be
     * usable before the first getInstance call.
     */
    public BibleLocalDataSourceImp() {
        mMediaDao = DBRepository.getDaoSession().getDownloadedBibleMediaEntityDao();
        mBibleDao =DBRepository.getDaoSession().getDownloadedBibleEntityDao();
        mAudioCollectBeanDao = DBRepository.getDaoSession().getAudioCollectBeanDao();
        mAudioPlayRecordDao = DBRepository.getDaoSession().getAudioPlayRecordDao();
        mAlbumMediaEntityDao =DBRepository.getDaoSession().getDownloadedAlbumMediaEntityDao();
    }

    /**
     * Creates the shared instance lazily; only the first thread to pass the inner null check
     * constructs it.
     */
    public static BibleLocalDataSourceImp getInstance() {
        if (instance == null) {
            synchronized (BibleLocalDataSourceImp.class) {
                if (instance == null) {
                    instance = new BibleLocalDataSourceImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void putDownloadMedia(DownloadedBibleMediaEntity entity) {
        mMediaDao.insertOrReplace(entity);
    }

    @Override
    public List<DownloadedBibleMediaEntity> getDownloadMediaList(String bible_id) {
        // Rows sort by volume index first, then chapter index, so a whole Bible reads in book
        // order.
        return mMediaDao.queryBuilder()
                .where(DownloadedBibleMediaEntityDao.Properties.BibleId.eq(bible_id))
                .orderAsc(DownloadedBibleMediaEntityDao.Properties.VolumeIndex, DownloadedBibleMediaEntityDao.Properties.ChapterIndex)
                .list();
    }

    @Override
    public List<DownloadedBibleMediaEntity> getDownloadedVolumeMediaList(String bible_id, String volume) {
        // Integer.parseInt throws NumberFormatException for a non-numeric volume; for example, "3"
        // matches rows whose VolumeIndex is 3.
        return mMediaDao.queryBuilder().where(DownloadedBibleMediaEntityDao.Properties.BibleId.eq(bible_id))
                .where(DownloadedBibleMediaEntityDao.Properties.VolumeIndex.eq(Integer.parseInt(volume)))
                .orderAsc(DownloadedBibleMediaEntityDao.Properties.ChapterIndex)
                .list();
    }

    @Override
    public List<DownloadedBibleMediaEntity> getAllDownloadedMediaList() {
        return mMediaDao.loadAll();
    }

    @Override
    public void deleteDownloadVolumeMedia(String bible_id, String volume) {

        List<DownloadedBibleMediaEntity> downloadedBibleMediaEntityList =
                mMediaDao.queryBuilder().where(DownloadedBibleMediaEntityDao.Properties.BibleId.eq(bible_id))
                        .where(DownloadedBibleMediaEntityDao.Properties.VolumeIndex.eq(Integer.parseInt(volume)))
                        .list();
        // deleteDownloadedMedia removes each row's audio file from disk along with the row.
        for (DownloadedBibleMediaEntity entity : downloadedBibleMediaEntityList) {
            deleteDownloadedMedia(entity);
        }
        mMediaDao.deleteInTx(downloadedBibleMediaEntityList);
    }

    @Override
    public void deleteDownloadedMedia(DownloadedBibleMediaEntity entity) {
        // getLocalPath must not be null, because the File constructor rejects a null path; a
        // missing file is skipped and the row is still deleted.
        File file = new File(entity.getLocalPath());
        if (file.exists()) {
            file.delete();
        }
        mMediaDao.delete(entity);
    }

    @Override
    public void putPlayingMediaTrack(List<MediaItem> mTrack, MediaItem mMediaItem, int mPlayingPosInTrack) {
        // Only items carrying Bible audio are saved; for any other item the previously stored
        // history is left as it was.
        if (mMediaItem != null && mMediaItem.getBibleAudio() != null) {
            BibleMediaPlayHistoryBean bean = new BibleMediaPlayHistoryBean();
            BibleSectionModel bibleAudio = mMediaItem.getBibleAudio();
            bean.setBibleId(bibleAudio.getBibleId());
            bean.setBibleName(bibleAudio.getBibleName());
            bean.setVolumeId(bibleAudio.getVolume_id());
            // The chapter id is taken from the section model's own id.
            bean.setChapterId(bibleAudio.getId());
            bean.setTrack(mTrack);
            bean.setPosInTrack(mPlayingPosInTrack);
            // Stored as JSON under the "playHistory" preference, which getPlayingMediaTrack reads
            // back.
            SPUtil.putString("playHistory", new Gson().toJson(bean));
        }
    }

    /**
     * Preference keys for the current media Bible; the stored key strings must stay unchanged or
     * saved values are lost.
     */
    private static final String KEY_MEDIA_BIBLE_ID = "media_bible_id";
    private static final String KEY_MEDIA_BIBLE_NAME = "madia_bible_name";

    @Nullable
    @Override
    public BibleMediaPlayHistoryBean getPlayingMediaTrack() {

        // Missing or malformed JSON, or any parse exception, ends as a null result rather than an
        // error.
        try {
            String tack = SPUtil.getString("playHistory");
            BibleMediaPlayHistoryBean bean = new Gson().fromJson
                    (tack, new TypeToken<BibleMediaPlayHistoryBean>() {
                    }.getType());
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void putDownloadedBible(BibleVersionModel.BiblesBean biblesBean) {
        // Copies the server-side Bible bean field by field into a table entity; insertOrReplace
        // overwrites an existing row with the same id.
        DownloadedBibleEntityDao bibleDao = DBRepository.getDaoSession().getDownloadedBibleEntityDao();
        DownloadedBibleEntity entity = new DownloadedBibleEntity();
        entity.setId(biblesBean.getId());
        entity.setGroupId(biblesBean.getBible_group_id());
        entity.setDesc(biblesBean.getDesc());
        entity.setFileSize(biblesBean.getFile_size());
        entity.setFileUrl(biblesBean.getFile_url());
        entity.setName(biblesBean.getName());
        entity.setSimpleName(biblesBean.getS_name());
        entity.setLocalPath(biblesBean.getLocalPath());
        bibleDao.insertOrReplace(entity);
    }

    @Override
    public List<DownloadedBibleEntity> getDownloadedBibleList() {
        return DBRepository.getDaoSession().getDownloadedBibleEntityDao().loadAll();
    }

    @Override
    public void deleteDownloadBible(DownloadedBibleEntity entity) {
        // The Bible file, its cached text in BibleTextRepository and its table row are removed in
        // that order.
        File file = new File(entity.getLocalPath());
        if (file.exists()) {
            file.delete();
        }
        // 清除对应的缓存
        BibleTextRepository.clearCachedBible(entity.getId());
        mBibleDao.delete(entity);
    }

    @Override
    public void putCurrentMediaBibleId(String bibleId, String bibleName) {

        SPUtil.putString(KEY_MEDIA_BIBLE_ID, bibleId);
        SPUtil.putString(KEY_MEDIA_BIBLE_NAME, bibleName);

    }

    @Override
    public String getCurrentMediaBibleId() {
        // Falls back to a fixed default id until putCurrentMediaBibleId has run; it is paired with
        // the default name in getCurrentMediaBibleName.
        return SPUtil.getString(KEY_MEDIA_BIBLE_ID, "782");
    }

    @Override
    public String getCurrentMediaBibleName() {
        return SPUtil.getString(KEY_MEDIA_BIBLE_NAME, "圣经音频校正版");
    }

    @Override
    public void savePlayingHistory(List<MediaItem> mMediaItemList, MediaItem mediaItem, int playIndex) {
        // A null or empty list, or a null current item, leaves the stored history untouched.
        if (mMediaItemList == null || mMediaItemList.size() == 0 || mediaItem == null) {
            return;
        }
        PlayingMediaItemHistory history = new PlayingMediaItemHistory(mMediaItemList, playIndex, mediaItem.getAudioAlbumBean());
        // Saves only when the item's album bean has a non-empty album id or Bible id; otherwise
        // the earlier history is kept.
        if(history.getAudioAlbumBean()!=null&&(!TextUtils.isEmpty(history.getAudioAlbumBean().getId())||!TextUtils.isEmpty(history.getAudioAlbumBean().getBibleId()))){
            SPUtil.putString(KEY_PLAYING_MEDIA_HISTORY, new Gson().toJson(history));
        }
    }

    @Override
    public PlayingMediaItemHistory getPlayingHistory() {
        String history = SPUtil.getString(KEY_PLAYING_MEDIA_HISTORY);
        PlayingMediaItemHistory res=null;
        try {
            // Parse failures are swallowed, so callers must handle a null history.
            res = new Gson().fromJson(history, PlayingMediaItemHistory.class);

        }catch (Exception e){

        }
        return res;
    }

    @Override
    public void getNewestAudioPlayMsg(CacheCallback<List<RecentAudioPlayMsg>> callback) {
        // Type 1 makes getAudioPlayRecordLists return every record newest first, and it calls back
        // before returning.
        getAudioPlayRecordLists(1, new NoCacheCallback<List<AudioPlayRecord>>() {
            @Override
            public void onNetSuccess(List<AudioPlayRecord> audioPlayRecords) {
                // An empty record list is reported to the caller as an error with an empty
                // message.
                if(audioPlayRecords.size()==0){
                    onNetError("");
                    return ;
                }
                // Keeps the first record seen for each category, which is the newest because the
                // input is sorted newest first; records with an empty category, or a category that
                // parses to 0, are dropped. For example, categories "5", "5", "7" yield the first
                // "5" record and the "7" record. The output order follows the map's iteration, not
                // recency.
                Map<Integer,AudioPlayRecord> audioPlayRecordMap = new ArrayMap<>();
                for(AudioPlayRecord data:audioPlayRecords){
                    if(!TextUtils.isEmpty(data.getCategoryId())){
                        int categoryId = StringUtil.parseStringToInt(data.getCategoryId());
                        AudioPlayRecord itemData = audioPlayRecordMap.get(categoryId);
                        if(itemData==null&&categoryId!=0){
                            audioPlayRecordMap.put(categoryId,data);
                        }
                    }
                }
                List<AudioPlayRecord> resultRData = new ArrayList<>(audioPlayRecordMap.values());
                List<RecentAudioPlayMsg> resultData = new ArrayList<>();
                for(AudioPlayRecord data:resultRData){
                    resultData.add(new RecentAudioPlayMsg(data));
                }
                callback.onNetSuccess(resultData);
            }

            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onNetError(String message) {
                callback.onNetError(message);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void checkAudioCollectState(AudioCollectBean data, NoCacheCallback<AudioCollectState> callback) {
        // Type 0 matches album audio by album id and audio id; type 1 matches a Bible chapter by
        // volume, chapter and Bible id; any other type leaves the list null and reports not
        // collected.
        AudioCollectState res = new AudioCollectState();
        List<AudioCollectBean> list=null;
        if(data.getType()==0){
            list = mAudioCollectBeanDao.queryBuilder()
                    .where(AudioCollectBeanDao.Properties.Albumid.eq(data.getAlbumid()))
                    .where(AudioCollectBeanDao.Properties.Uaudioid.eq(data.getUaudioid()))
                    .where(AudioCollectBeanDao.Properties.Type.eq(data.getType()))
                    .list();
        }else if(data.getType()==1){
            list = mAudioCollectBeanDao.queryBuilder()
                    .where(AudioCollectBeanDao.Properties.Volumeid.eq(data.getVolumeid()))
                    .where(AudioCollectBeanDao.Properties.Chapterid.eq(data.getChapterid()))
                    .where(AudioCollectBeanDao.Properties.Bibleid.eq(data.getBibleId()))
                    .where(AudioCollectBeanDao.Properties.Type.eq(data.getType()))
                    .list();
        }
        res.setCollected(!(list==null||list.size()<=0));
        callback.onNetSuccess(res);
    }

    @Override
    public void getAudioCollectListsAtLocal(int type, CacheCallback<List<AudioCollectBean>> callback) {
        List<AudioCollectBean> resBean=new ArrayList<>();
       // Only type 1 returns rows, and it returns every stored collection whatever its own type;
       // other types yield an empty list.
       if(type==1){
           List<AudioCollectBean> list = mAudioCollectBeanDao.queryBuilder().list();
           if(list!=null){
               resBean.addAll(list);
           }
       }
        callback.onNetSuccess(resBean);
    }

    @Override
    public void addCollectAtLocal(NoCacheCallback<String> callback, AudioCollectBean... data) {
        // Beans with an existing key are replaced within one transaction before the table is
        // trimmed.
        mAudioCollectBeanDao.insertOrReplaceInTx(data);
        List<AudioCollectBean> list = mAudioCollectBeanDao.queryBuilder()
                .orderAsc(AudioCollectBeanDao.Properties.Createtime)
                .list();
        if(list!=null&&list.size()>MAX_CACHE_COUNT){
            // With 103 rows, for example, subList(0, 3) selects the three oldest by Createtime for
            // deletion, leaving 100.
            List<AudioCollectBean> audioCollectBeans = list.subList(0, list.size() - MAX_CACHE_COUNT);
            mAudioCollectBeanDao.deleteInTx(audioCollectBeans);
        }
        callback.onNetSuccess("");
    }

    @Override
    public void cancelCollect(NoCacheCallback<String> callback, AudioCollectBean data) {
        List<AudioCollectBean> list=null;
        // Uses the same matching rules as checkAudioCollectState; for a type other than 0 or 1,
        // nothing is deleted and the callback is not invoked.
        if(data.getType()==1){
            list = mAudioCollectBeanDao.queryBuilder()
                    .where(AudioCollectBeanDao.Properties.Volumeid.eq(data.getVolumeid()))
                    .where(AudioCollectBeanDao.Properties.Chapterid.eq(data.getChapterid()))
                    .where(AudioCollectBeanDao.Properties.Bibleid.eq(data.getBibleId()))
                    .where(AudioCollectBeanDao.Properties.Type.eq(data.getType()))
                    .list();
        }else if(data.getType()==0){
            list = mAudioCollectBeanDao.queryBuilder()
                    .where(AudioCollectBeanDao.Properties.Albumid.eq(data.getAlbumid()))
                    .where(AudioCollectBeanDao.Properties.Uaudioid.eq(data.getUaudioid()))
                    .where(AudioCollectBeanDao.Properties.Type.eq(data.getType()))
                    .list();
        }
        if(list!=null){
            mAudioCollectBeanDao.deleteInTx(list);
            callback.onNetSuccess("success");
        }
    }

    @Override
    public void getCollectNum(NoCacheCallback<AuidoCollectNum> callback) {
        // Counts every collection of any type; the long is narrowed to int for the bean.
        long count = mAudioCollectBeanDao.queryBuilder().count();
        AuidoCollectNum auidoCollectNum = new AuidoCollectNum();
        auidoCollectNum.setNum((int) count);
        callback.onNetSuccess(auidoCollectNum);
    }

    @Override
    public void saveAudioPlayRecord(CacheCallback<String> callback, AudioPlayRecord data) {
        // A record with an existing key is replaced, then the table is trimmed to MAX_CACHE_COUNT
        // by oldest Createtime, as in addCollectAtLocal.
        mAudioPlayRecordDao.insertOrReplace(data);
        List<AudioPlayRecord> list = mAudioPlayRecordDao.queryBuilder()
                .orderAsc(AudioPlayRecordDao.Properties.Createtime)
                .list();
        if(list!=null&&list.size()>MAX_CACHE_COUNT){
            List<AudioPlayRecord> subData = list.subList(0, list.size() - MAX_CACHE_COUNT);
            mAudioPlayRecordDao.deleteInTx(subData);
        }

    }


    @Override
    public void getAudioPlayRecordLists(int type, NoCacheCallback<List<AudioPlayRecord>> callback) {
        List<AudioPlayRecord> resBean=new ArrayList<>();
        if(type==1){
            // Type 1 returns all records newest first; any other type yields an empty list.
            List<AudioPlayRecord> list = mAudioPlayRecordDao.queryBuilder().orderDesc(AudioPlayRecordDao.Properties.Createtime).list();
            if(list!=null){
                resBean.addAll(list);
            }
        }
        callback.onNetSuccess(resBean);
    }

    @Override
    public void putDownloadAlbum(DownloadedAlbumMediaEntity album_id) {
        mAlbumMediaEntityDao.insertOrReplace(album_id);
    }

    @Override
    public List<DownloadedAlbumMediaEntity> getDownloadAlbumList(String album_id) {
        // A null or empty album id leaves the query unfiltered, so every downloaded album row is
        // returned.
        QueryBuilder<DownloadedAlbumMediaEntity> querybuild = mAlbumMediaEntityDao.queryBuilder();
        if(!TextUtils.isEmpty(album_id)){
            querybuild.where(DownloadedAlbumMediaEntityDao.Properties.AlbumId.eq(album_id));
        }
        return querybuild.list();
    }

    @Override
    public List<DownloadedAlbumMediaEntity> getDownloadAlbumGroupList() {
        // Reduces the rows to one per album id: a later row overwrites an earlier one in the map,
        // and rows missing an album id or name are dropped.
        List<DownloadedAlbumMediaEntity> list = mAlbumMediaEntityDao.queryBuilder().list();
        Map<String,DownloadedAlbumMediaEntity> map  = new HashMap<>();
        for(DownloadedAlbumMediaEntity entity : list){
            if(!TextUtils.isEmpty(entity.getAlbumId())&&!TextUtils.isEmpty(entity.getAlbumName())) {
                map.put(entity.getAlbumId(),entity);
            }
        }
        // The query's list is reused for the result, which follows HashMap order rather than the
        // query order.
        list.clear();
        for (Map.Entry<String, DownloadedAlbumMediaEntity> stringDownloadedBibleMediaEntityEntry : map.entrySet()) {
            list.add(stringDownloadedBibleMediaEntityEntry.getValue());
        }
        return list;
    }

    @Override
    public void deleteDownloadAlbum(DownloadedAlbumMediaEntity entity) {
        // getLocalPath must not be null; the row is deleted even if the file is already gone.
        File file = new File(entity.getLocalPath());
        if (file.exists()) {
            file.delete();
        }
        mAlbumMediaEntityDao.delete(entity);
    }

    @Override
    public void clearRecentPlayList(NoCacheCallback<String> cacheCallback) {
        // Removes every play record; collections are not affected.
        mAudioPlayRecordDao.deleteAll();
        cacheCallback.onNetSuccess("");
    }


}
