package com.belrivel.bible.model;

/**
 * 支付签名。没有调用方读取它的字段
 */
public class GetPaySignBean {
}
