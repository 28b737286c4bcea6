/*
 * Defines the local store behind the Bible audio features: downloaded Bible media, downloaded
 * Bibles, downloaded album media, the current playback track and history, the current media Bible,
 * collected audio and play records. Download and playback methods return their results directly.
 * Collection and play-record methods report through CacheCallback or NoCacheCallback instead.
 * BibleLocalDataSourceImp backs these calls with greenDAO tables, SPUtil preferences and files on
 * disk.
 */
package com.belrivel.bible.newlands.model.bible;

import com.belrivel.bible.activity.audio_collect.bean.AudioCollectBean;
import com.belrivel.bible.activity.audio_collect.bean.AudioCollectState;
import com.belrivel.bible.activity.audio_collect.bean.AuidoCollectNum;
import com.belrivel.bible.activity.recent_play.bean.AudioPlayRecord;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.cache.PlayingMediaItemHistory;
import com.belrivel.bible.database.table.DownloadedAlbumMediaEntity;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.bean.BibleMediaPlayHistoryBean;
import com.belrivel.bible.player.bean.MediaItem;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.List;

public interface BibleLocalDataSource {

    /**
     * Stores one downloaded media row; in BibleLocalDataSourceImp a row with the same key replaces
     * the old one.
     */
    void putDownloadMedia(DownloadedBibleMediaEntity entity);

    /**
     * In BibleLocalDataSourceImp the rows come back sorted by volume index, then chapter index.
     */
    List<DownloadedBibleMediaEntity> getDownloadMediaList(String bible_id);

    /**
     * 获取对应经书的下载音频
     * @param bible_id 经书id
     */
    List<DownloadedBibleMediaEntity> getDownloadedVolumeMediaList(String bible_id, String volume);

    /**
     * 获取所有音频列表
     */
    List<DownloadedBibleMediaEntity> getAllDownloadedMediaList();

    /**
     * The volume is passed as text; BibleLocalDataSourceImp parses it as an integer volume index
     * and deletes the audio files as well as the rows.
     */
    void deleteDownloadVolumeMedia(String bible_id, String volume);

    void deleteDownloadedMedia(DownloadedBibleMediaEntity entity);

    /**
     * Reads back what putPlayingMediaTrack stored; BibleLocalDataSourceImp returns null when
     * nothing readable is saved.
     */
    BibleMediaPlayHistoryBean getPlayingMediaTrack();

    void putPlayingMediaTrack(List<MediaItem> mTrack, MediaItem mMediaItem, int mPlayingPosInTrack);

    void putDownloadedBible(BibleVersionModel.BiblesBean biblesBean);

    List<DownloadedBibleEntity> getDownloadedBibleList();

    void deleteDownloadBible(DownloadedBibleEntity entity);

    /**
     * Sets the pair that getCurrentMediaBibleId and getCurrentMediaBibleName return.
     */
    void putCurrentMediaBibleId(String bibleId, String bibleName);

    String getCurrentMediaBibleId();

    String getCurrentMediaBibleName();

    void savePlayingHistory(List<MediaItem> mMediaItemList, MediaItem mediaItem, int playIndex);

    PlayingMediaItemHistory getPlayingHistory();

    /**
     * Builds the newest play record per category from the stored play records.
     */
    void getNewestAudioPlayMsg(CacheCallback<List<RecentAudioPlayMsg>> callback);

    void checkAudioCollectState(AudioCollectBean data, NoCacheCallback<AudioCollectState> callback);

    void getAudioCollectListsAtLocal(int type, CacheCallback<List<AudioCollectBean>> callback);

    /**
     * Accepts any number of beans; BibleLocalDataSourceImp saves them together and then trims the
     * oldest collections.
     */
    void addCollectAtLocal(NoCacheCallback<String> callback, AudioCollectBean... data);

    void cancelCollect(NoCacheCallback<String> callback, AudioCollectBean data);

    void getCollectNum(NoCacheCallback<AuidoCollectNum> callback);

    void saveAudioPlayRecord(CacheCallback<String> callback, AudioPlayRecord data);

    void getAudioPlayRecordLists(int type, NoCacheCallback<List<AudioPlayRecord>> callback);

    /**
     * 保存下载的专辑音频
     */
    void putDownloadAlbum(DownloadedAlbumMediaEntity album_id);

    /**
     * 获取同专辑的下载音频
     * @param album_id  专辑id
     */
    List<DownloadedAlbumMediaEntity> getDownloadAlbumList(String album_id);

    /**
     * 获取下载的专辑列表
     */
    List<DownloadedAlbumMediaEntity> getDownloadAlbumGroupList();

    /**
     * 删除某条
     */
    void deleteDownloadAlbum(DownloadedAlbumMediaEntity entity);

    /**
     * 清空播放记录
     */
    void clearRecentPlayList(NoCacheCallback<String> cacheCallback);
}
