/*
 * Carries no data; its only member is an empty no-argument constructor.
 */
package com.belrivel.bible.event;

public class WikiMannaPoint {
    public WikiMannaPoint(){
    }
}
