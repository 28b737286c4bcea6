/*
 * Public fields only; both "to" indexes start at -1, and isMark starts true.
 */
package com.belrivel.bible.activity.search;

/**
 * 搜索跳转阅读
 */
public class SearchReadBean {
  public int rollIndex;
  public int fromChapterIndex;
  public int fromPartIndex;
  public int toChapterIndex = -1;
  public int toPartIndex = -1;
  public boolean isMark = true;
}
