/*
 * Adapts either a Bible chapter section or an album audio entry, plus the album it belongs to, to
 * the playlist library's PlaylistItem, so the player reads an id, URL, title and thumbnail from
 * one type. Each constructor fills one of the two source fields and records which kind it is in
 * type. The getters check the album audio first, then the Bible section, and fall back to 0, null
 * or an empty string when neither is set.
 */
package com.belrivel.bible.player.bean;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;
import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;
import com.belrivel.bible.newlands.model.bible.bean.AudioAlbumBean;
import com.belrivel.bible.utils.FormatUtils;

import org.jetbrains.annotations.Nullable;

public class MediaItem implements PlaylistItem {

    public final static int ALBUM = 1;  // 专辑
    public final static int BIBLE = 2;  // 圣经

    @Nullable
    private BibleSectionModel bibleAudio;

    @Nullable
    private AlbumMediaBean albumAudio;

    private AudioAlbumBean album;

    /**
     * Set only by the constructors to BIBLE or ALBUM; callers read it through getType to decide
     * which source getter applies.
     */
    private int type;

    @Override
    public long getId() {
        if (albumAudio != null) {
            // Ids are strings parsed as longs, so a non-numeric id makes Long.parseLong throw
            // NumberFormatException.
            return Long.parseLong(albumAudio.getId());
        } else if (bibleAudio != null) {
            return Long.parseLong(bibleAudio.getId());
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public String getMediaUrl() {
        if (albumAudio != null) {
            return albumAudio.getUrl();
        } else if (bibleAudio != null) {
            return bibleAudio.getAudioUrl();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getArtworkUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getThumbnailUrl() {
        return album != null ? FormatUtils.formatImage(album.getCoverId()) : null;
    }

    @Nullable
    @Override
    public String getTitle() {
        if (albumAudio != null) {
            return albumAudio.getName();
        } else if (bibleAudio != null) {
            // Volume name and number are joined with no separator, so volume name X with number 3
            // gives X3.
            return bibleAudio.getVolumeName() + bibleAudio.getNumber();
        } else {
            return "";
        }
    }

    @Nullable
    @Override
    public String getArtist() {
        return null;
    }

    @Nullable
    @Override
    public String getAlbum() {
        return null;
    }

    @Override
    public int getMediaType() {
        return 1;
    }

    /**
     * The two constructors differ only in the first parameter's type, so a literal null first
     * argument needs a cast to choose one.
     */
    public MediaItem(@Nullable BibleSectionModel bibleAudio,
                     AudioAlbumBean album) {
        this.bibleAudio = bibleAudio;
        this.album = album;
        this.type = BIBLE;
    }

    public MediaItem(@Nullable AlbumMediaBean albumAudio,
                     AudioAlbumBean album) {
        this.albumAudio = albumAudio;
        this.album = album;
        this.type = ALBUM;
    }

    @Nullable
    public BibleSectionModel getBibleAudio() {
        return bibleAudio;
    }

    @Nullable
    public AlbumMediaBean getAlbumAudio() {
        return albumAudio;
    }

    @Nullable
    public AudioAlbumBean getAudioAlbumBean() {
        return album;
    }

    @Override
    public boolean getDownloaded() {
        return false;
    }

    @Nullable
    @Override
    public String getDownloadedMediaUri() {
        return null;
    }

    public int getType() {
        return type;
    }
}
