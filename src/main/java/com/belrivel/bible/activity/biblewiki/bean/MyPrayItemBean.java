package com.belrivel.bible.activity.biblewiki.bean;

/**
 * One of my prayer records. open: 1 public, 2 only me. open_status: 1 under review, 2 public,
 * 3 not a prayer. selected is the edit-mode check, not from the server.
 */
public class MyPrayItemBean {

    /**
     * A primitive long, so callers can compare it with == against a Long.
     */
    private long id;
    private long prayer_id;
    private String comment;
    private String create_time;
    private String nickname;
    private String imageid;
    private int open;
    private int open_status;
    private boolean selected;

    public long getId() {
        return id;
    }

    public long getPrayer_id() {
        return prayer_id;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImageid() {
        return imageid;
    }

    public int getOpen() {
        return open;
    }

    public int getOpen_status() {
        return open_status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
