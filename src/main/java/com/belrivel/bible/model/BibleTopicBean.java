/*
 * An empty type whose only member is the serialization version constant.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 圣经专题。没有调用方读取它的字段；Serializable，因为请求会写入磁盘缓存
 */
public class BibleTopicBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
