package com.belrivel.bible.cache;

import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.player.bean.MediaItem;

import java.util.List;

/**
 * The play list that was playing, saved as JSON so that playback can resume: the items, the
 * position in them, and the album they belong to. type is MediaItem.ALBUM or MediaItem.BIBLE,
 * taken from the first item, since a play list holds one kind of item.
 */
public class PlayingMediaItemHistory {

    private List<MediaItem> items;
    private int currentPos;
    private AudioAlbumBean audioAlbumBean;
    private int type;

    public PlayingMediaItemHistory(List<MediaItem> items, int currentPos, AudioAlbumBean audioAlbumBean) {
        this.items = items;
        this.currentPos = currentPos;
        this.audioAlbumBean = audioAlbumBean;
        this.type = items.get(0).getType();
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public AudioAlbumBean getAudioAlbumBean() {
        return audioAlbumBean;
    }

    public int getType() {
        return type;
    }
}
