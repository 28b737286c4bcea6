/*
 * Empty class with no fields or methods.
 */
package com.belrivel.bible.activity.biblewiki.bean;

public class ReleaseData {


}
