/*
 * Passes a question between screens as a Parcelable, with six string fields and getters only.
 * writeToParcel and the Parcel constructor must keep the same order of strings.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个问题。avatarId 为提问者头像图片 id。Parcelable，因为问题会放进 Intent 交给详情页与回答页
 */
public class WikiQuestionBean implements Parcelable {

    private String id;
    private String title;
    private String desc;
    private String nickName;
    private String avatarId;
    private String shareUrl;

    /**
     * Android calls createFromParcel to rebuild the question on the receiving screen; newArray
     * only allocates an empty array.
     */
    public static final Creator<WikiQuestionBean> CREATOR = new Creator<WikiQuestionBean>() {
        @Override
        public WikiQuestionBean createFromParcel(Parcel in) {
            return new WikiQuestionBean(in);
        }

        @Override
        public WikiQuestionBean[] newArray(int size) {
            return new WikiQuestionBean[size];
        }
    };

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected WikiQuestionBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        desc = in.readString();
        nickName = in.readString();
        avatarId = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six fields are strings, so only their order ties each write to its read. Swapping
        // two writes would silently swap those two values on the receiving side.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(nickName);
        dest.writeString(avatarId);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing special, such as a file descriptor, is written.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
