/*
 * Gson-mapped answer to a wiki question, delivered in a list by getAnswerList. @SerializedName
 * maps the server's short keys such as "userid", "uNickname", "isv", "vname" and "vimage" onto
 * readable fields, and plain getters and setters expose them. Missing keys leave Strings null,
 * booleans false and the like count 0.
 */
package com.belrivel.bible.newlands.model.bible.bean;

import com.google.gson.annotations.SerializedName;

public class WikiAnswerBean {
    private String createtime;
    @SerializedName("id")
    private String id;
    @SerializedName("userid")
    private String userId;

    @SerializedName("question_id")
    private String questionId;

    private String content;
    @SerializedName("likes")
    private int likeAmount;
    /**
     * Gson reads fields, not accessors, so the key is "isLike" even though the setter is named
     * setLike.
     */
    @SerializedName("isLike")
    private boolean isLike;
    @SerializedName("uNickname")
    private String nickName;
    @SerializedName("uImageid")
    private String avatarId;
    /**
     * Read from "isv". When it is false, certificationName and certificationIconId are typically
     * absent and stay null.
     */
    @SerializedName("isv")
    private boolean isCertify;
    @SerializedName("vname")
    private String certificationName;
    @SerializedName("vimage")
    private String certificationIconId;
    /**
     * The JSON key is "url", but it is stored as shareUrl. Changing the annotation breaks the
     * mapping, not the getter.
     */
    @SerializedName("url")
    private String shareUrl;




    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeAmount() {
        return likeAmount;
    }

    public void setLikeAmount(int likeAmount) {
        this.likeAmount = likeAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public boolean isCertify() {
        return isCertify;
    }

    public void setCertify(boolean certify) {
        isCertify = certify;
    }

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public String getCertificationIconId() {
        return certificationIconId;
    }

    public void setCertificationIconId(String certificationIconId) {
        this.certificationIconId = certificationIconId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
