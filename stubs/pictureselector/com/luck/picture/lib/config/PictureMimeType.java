// Stand-in for PictureSelector 2.2's PictureMimeType (com.luck.picture.lib.config): the kinds of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
