/*
 * Stand-in for PictureSelector's PictureMimeType: the media kind code for images.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
