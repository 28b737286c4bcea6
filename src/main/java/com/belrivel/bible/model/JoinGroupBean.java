/*
 * Holds one scheme string returned after a successful join.
 */
package com.belrivel.bible.model;

/**
 * 加入小组后要打开的页面(scheme)
 */
public class JoinGroupBean {

    private String scheme;

    public String getScheme() {
        return scheme;
    }
}
