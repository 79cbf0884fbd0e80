/*
 * Stand-in for banner 1.4's ImageLoader: the app's loader puts the picture at {@code path} into
 * the ImageView the Banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
