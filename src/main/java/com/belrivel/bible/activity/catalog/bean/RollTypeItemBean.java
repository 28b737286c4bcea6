/*
 * Getter-only header row of the book catalog; its type pairs it with a RollListItemBean of the
 * same type.
 */
package com.belrivel.bible.activity.catalog.bean;

/**
 * 目录分组头：旧约(type 0) / 新约(type 1)
 */
public class RollTypeItemBean {

    private String name;
    private int type;

    public RollTypeItemBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
