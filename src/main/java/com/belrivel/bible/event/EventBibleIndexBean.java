/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.belrivel.bible.event;

public class EventBibleIndexBean {
}
