package com.belrivel.bible.activity.inspiration;

/**
 * 灵感发生变化事件
 */
public class InspirationChangeEvent {
}
