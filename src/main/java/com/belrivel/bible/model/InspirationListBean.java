/*
 * Holds one inspiration list entry, plus a nested UserPoBean with an id, image and nickname. Every
 * getter returns its field and every setter replaces it, and nothing is derived or checked. The
 * fields have no mapping annotations, so any name-based JSON mapping must match names such as
 * chsection_id and volume_num exactly, underscores included.
 */
package com.belrivel.bible.model;

public class InspirationListBean {
    private boolean zan;
    private String id;
    /**
     * Typed Object rather than String, so whatever value the mapper produces (text, number, nested
     * object or null) is kept as is, and readers must cast it.
     */
    private Object chsection_id;
    private String content;
    private String userid;
    private String bibleid;
    /**
     * volumePo, chapterPo and sectionPos are untyped Objects, so their structure is not checked
     * here.
     */
    private Object volumePo;
    private Object chapterPo;
    private Object sectionPos;
    /**
     * Section, chapter and volume numbers are held as strings, so they need parsing before any
     * arithmetic or numeric sort; "10" sorts before "9" as text.
     */
    private String chsection_num;
    private String chapter_num;
    private String volume_num;
    private Object bibleName;
    /**
     * createtime stays a raw string and is not parsed or validated.
     */
    private String createtime;
    private String pub;
    /**
     * An int, so a missing likes value reads as 0, not null.
     */
    private int likes;
    private Object title;
    private Object ids;
    private Object inDetails;
    /**
     * offset and pn are ints that default to 0 when absent.
     */
    private int offset;
    private int pn;
    /**
     * Nested user record; it is null when the source supplies none.
     */
    private UserPoBean userPo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getChsection_id() {
        return chsection_id;
    }

    public void setChsection_id(Object chsection_id) {
        this.chsection_id = chsection_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBibleid() {
        return bibleid;
    }

    public void setBibleid(String bibleid) {
        this.bibleid = bibleid;
    }

    public Object getVolumePo() {
        return volumePo;
    }

    public void setVolumePo(Object volumePo) {
        this.volumePo = volumePo;
    }

    public Object getChapterPo() {
        return chapterPo;
    }

    public void setChapterPo(Object chapterPo) {
        this.chapterPo = chapterPo;
    }

    public Object getSectionPos() {
        return sectionPos;
    }

    public void setSectionPos(Object sectionPos) {
        this.sectionPos = sectionPos;
    }

    public String getChsection_num() {
        return chsection_num;
    }

    public void setChsection_num(String chsection_num) {
        this.chsection_num = chsection_num;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public String getVolume_num() {
        return volume_num;
    }

    public void setVolume_num(String volume_num) {
        this.volume_num = volume_num;
    }

    public Object getBibleName() {
        return bibleName;
    }

    public void setBibleName(Object bibleName) {
        this.bibleName = bibleName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public Object getInDetails() {
        return inDetails;
    }

    public void setInDetails(Object inDetails) {
        this.inDetails = inDetails;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    /**
     * With the is-prefix on a boolean, bean-style tools see this property as zan.
     */
    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public UserPoBean getUserPo() {
        return userPo;
    }

    public void setUserPo(UserPoBean userPo) {
        this.userPo = userPo;
    }

    /**
     * Nested user record. Only img is typed Object, so it can hold a string, a structure or null
     * unchanged.
     */
    public static class UserPoBean {
        private String id;
        private Object img;
        private String nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getImg() {
            return img;
        }

        public void setImg(Object img) {
            this.img = img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

}
