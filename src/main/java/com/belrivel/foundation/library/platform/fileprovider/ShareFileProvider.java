/*
 * Subclasses the support library FileProvider and adds no behaviour.
 */
package com.belrivel.foundation.library.platform.fileprovider;

import android.support.v4.content.FileProvider;

public class ShareFileProvider extends FileProvider {

}
