/*
 * Holds one event step: header, type, title, body text, media location and name, plus two int
 * flags. Instances come from the no-argument constructor with setters, or from a Parcel, which is
 * how a step can travel into a page's arguments.
 */
package com.belrivel.bible.activity.easterevent.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EventPartBean implements Parcelable {

  private String headerTitle;
  private String type;
  private String title;
  private String content;
  private String mediaUrl;
  private String mediaName;
  /**
   * Stored as an int rather than a boolean; no helper reads it.
   */
  private int isCenter;
  /**
   * Read through isPrepared(), which treats only the value 1 as true.
   */
  private int isPrepared;

  public static final Creator<EventPartBean> CREATOR = new Creator<EventPartBean>() {
    @Override
    public EventPartBean createFromParcel(Parcel in) {
      return new EventPartBean(in);
    }

    @Override
    public EventPartBean[] newArray(int size) {
      return new EventPartBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Leaves every string null and both flags at 0 until setters fill them.
   */
  public EventPartBean() {
  }

  /**
   * Reads in exactly the order writeToParcel writes: six strings, then two ints. A field added to
   * one method but not at the same spot in the other shifts every later value into the wrong
   * field.
   */
  protected EventPartBean(Parcel in) {
    headerTitle = in.readString();
    type = in.readString();
    title = in.readString();
    content = in.readString();
    mediaUrl = in.readString();
    mediaName = in.readString();
    isCenter = in.readInt();
    isPrepared = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(headerTitle);
    dest.writeString(type);
    dest.writeString(title);
    dest.writeString(content);
    dest.writeString(mediaUrl);
    dest.writeString(mediaName);
    dest.writeInt(isCenter);
    dest.writeInt(isPrepared);
  }

  public String getHeaderTitle() {
    return headerTitle;
  }

  public void setHeaderTitle(String headerTitle) {
    this.headerTitle = headerTitle;
  }

  public String getMediaUrl() {
    return mediaUrl;
  }

  public void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  public String getMediaName() {
    return mediaName;
  }

  public void setMediaName(String mediaName) {
    this.mediaName = mediaName;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getIsCenter() {
    return isCenter;
  }

  public void setIsCenter(int isCenter) {
    this.isCenter = isCenter;
  }

  public int getIsPrepared() {
    return isPrepared;
  }

  public void setIsPrepared(int isPrepared) {
    this.isPrepared = isPrepared;
  }

  /**
   * Only 1 counts as prepared; 0 (the default), 2 and -1 all give false.
   */
  public boolean isPrepared() {
    return isPrepared == 1;
  }
}
