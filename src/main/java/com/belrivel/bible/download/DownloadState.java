/*
 * Annotation for int parameters and fields that hold a download state; its four constants are the
 * state values, and it is kept in source only.
 */
package com.belrivel.bible.download;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadState {
	int NORMAL = 1;
	int DOWNLOADING = 2;
	int SUCCESS = 3;
	int FAILED = 4;
}
