/*
 * Wraps one row of an audio list for a multi-item adapter. A row holds either a list of recently
 * played entries or one album category, tagged with the item type the adapter reads through
 * getItemType. Category rows take their type from a fixed title-to-type map. recordCategoryId
 * copies the category id onto each album the category holds.
 */
package com.belrivel.bible.newlands.model.other;

import android.util.ArrayMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belrivel.bible.activity.audiosquare.bean.AudioAlbumCategory;
import com.belrivel.bible.activity.recent_play.bean.RecentAudioPlayMsg;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;

import java.util.List;
import java.util.Map;

/**
 * 描述：圣经音频--包装类
 **/
public class BibleAudioWrapperBean implements MultiItemEntity {

    public static final int TYPE_RECENT_PLAY = 0;
    public static final int TYPE_BIBLE_BOOK = 1;
    public static final int TYPE_SPIRITUAL_PRACTICE = 3;
    public static final int TYPE_BIBLE_STORY = 2;
    public static final int TYPE_HYMN_TYPE = 4;
    /**
     * Filled once by the static block below and only read afterwards, through getTypeByTitle.
     */
    private static final Map<String, Integer> mType = new ArrayMap<>();
    private int type;
    private AudioAlbumCategory audioAlbumCategory;
    private List<RecentAudioPlayMsg> recentAudioPlayMsg;

    static {
        mType.put("bible_book", TYPE_BIBLE_BOOK);
        mType.put("spiritual_practice", TYPE_SPIRITUAL_PRACTICE);
        mType.put("bible_story", TYPE_BIBLE_STORY);
        mType.put("hymn", TYPE_HYMN_TYPE);
    }

    /**
     * Looks the title up in the map, and any title not in it falls back to TYPE_HYMN_TYPE. For
     * example, "bible_story" gives 2, "hymn" gives 4 and an unmapped title also gives 4.
     */
    public static int getTypeByTitle(String title) {
        Integer value = mType.get(title);
        return value == null ? TYPE_HYMN_TYPE : value;
    }

    public BibleAudioWrapperBean(AudioAlbumCategory audioAlbumCategory, int type) {
        this.audioAlbumCategory = audioAlbumCategory;
        this.type = type;
    }

    /**
     * Recent-play rows always get TYPE_RECENT_PLAY (0) and leave audioAlbumCategory null.
     */
    public BibleAudioWrapperBean(List<RecentAudioPlayMsg> recentAudioPlayMsg) {
        this.recentAudioPlayMsg = recentAudioPlayMsg;
        this.type = TYPE_RECENT_PLAY;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setAudioAlbumCategory(AudioAlbumCategory audioAlbumCategory) {
        this.audioAlbumCategory = audioAlbumCategory;
    }

    public void setRecentAudioPlayMsg(List<RecentAudioPlayMsg> recentAudioPlayMsg) {
        this.recentAudioPlayMsg = recentAudioPlayMsg;
    }

    public List<RecentAudioPlayMsg> getRecentAudioPlayMsg() {
        return recentAudioPlayMsg;
    }

    public AudioAlbumCategory getAudioAlbumCategory() {
        return audioAlbumCategory;
    }

    // 保存专辑的父节点ID信息
    public void recordCategoryId() {
        // Returns quietly when there is no category or it has no album list; otherwise each album
        // object is changed in place.
        if (audioAlbumCategory == null || audioAlbumCategory.getAlbum() == null) return;
        for (AudioAlbumBean audioAlbumBean : audioAlbumCategory.getAlbum()) {
            audioAlbumBean.setCategoryId(audioAlbumCategory.getId());
        }
    }
}
