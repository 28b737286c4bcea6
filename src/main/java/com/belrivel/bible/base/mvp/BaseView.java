/*
 * Marker interface with no methods, used as the bound for a presenter's view type.
 */
package com.belrivel.bible.base.mvp;

public interface BaseView {
}
