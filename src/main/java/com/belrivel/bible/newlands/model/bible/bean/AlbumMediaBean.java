/*
 * Carries one audio item between screens as a Parcelable. Server fields and local fields such as
 * download state, selection and playing go into the same parcel, so a copy received through an
 * Intent keeps the local state too. writeToParcel and the Parcel constructor must list the fields
 * in the same order with matching types. nickName is the only field without a setter.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专辑中的一个音频。id 为数字字符串，url 为音频地址(已下载时换成本地路径)，playTimes 为时长(秒)。
 * albumId、albumName 由专辑页填写；downloadState(1 未下载，2 下载中，3 已下载，4 下载失败)、select、
 * playing 只在本地使用。Parcelable，因为播放列表会放进 Intent 交给播放页
 */
public class AlbumMediaBean implements Parcelable {

    private String id;
    private String albumId;
    private String albumName;
    private String name;
    private String nickName;
    private String avatarId;
    private String userId;
    private String url;
    private int playCounts;
    /**
     * Whole seconds, so 125 means two minutes and five seconds.
     */
    private int playTimes;
    /**
     * Zero on a freshly parsed or default-constructed item, which is none of the four listed
     * states until something sets it.
     */
    private int downloadState;
    private boolean select;
    private boolean playing;

    /**
     * Android calls createFromParcel for each item it rebuilds; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<AlbumMediaBean> CREATOR = new Creator<AlbumMediaBean>() {
        @Override
        public AlbumMediaBean createFromParcel(Parcel in) {
            return new AlbumMediaBean(in);
        }

        @Override
        public AlbumMediaBean[] newArray(int size) {
            return new AlbumMediaBean[size];
        }
    };

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg one; it leaves
     * every field null, zero or false.
     */
    public AlbumMediaBean() {
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected AlbumMediaBean(Parcel in) {
        id = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        name = in.readString();
        nickName = in.readString();
        avatarId = in.readString();
        userId = in.readString();
        url = in.readString();
        playCounts = in.readInt();
        playTimes = in.readInt();
        downloadState = in.readInt();
        // Each boolean travels as one byte: it is written as 1 or 0 and read back as true for any
        // non-zero byte.
        select = in.readByte() != 0;
        playing = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then the three ints, then the two flag bytes, and the constructor
        // reads them in exactly this order. Inserting a field in only one of the two places shifts
        // every later read, for example making a string read land where an int was written.
        dest.writeString(id);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(avatarId);
        dest.writeString(userId);
        dest.writeString(url);
        dest.writeInt(playCounts);
        dest.writeInt(playTimes);
        dest.writeInt(downloadState);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (playing ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Replacing only the address keeps the rest of the item as it was, so the same object can
     * point at either the network or local storage.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public void setPlayCounts(int playCounts) {
        this.playCounts = playCounts;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
