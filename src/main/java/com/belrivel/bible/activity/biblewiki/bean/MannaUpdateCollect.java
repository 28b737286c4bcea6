/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.belrivel.bible.activity.biblewiki.bean;

public class MannaUpdateCollect {

    public MannaUpdateCollect() {
    }
}
