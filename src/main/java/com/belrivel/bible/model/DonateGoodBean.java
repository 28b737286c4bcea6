package com.belrivel.bible.model;

/**
 * 奉献商品。没有调用方读取它的字段
 */
public class DonateGoodBean {
}
