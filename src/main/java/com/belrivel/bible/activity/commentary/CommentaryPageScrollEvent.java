package com.belrivel.bible.activity.commentary;

/**
 * 评注 页面切换 事件
 */

public class CommentaryPageScrollEvent {
}
