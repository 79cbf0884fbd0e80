/*
 * Banner calls displayImage for each slide; the method uses the ImageView's own Context when none
 * is given and skips a destroyed Activity before handing the path to Glide, the same checks
 * GlideUtils.load makes.
 */
package com.yg.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载器：用 Glide 加载 path（图片地址）。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        // Glide.with throws for a destroyed Activity, so returning early leaves the view as it is
        // instead of crashing.
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        Glide.with(ctx).load(path).into(imageView);
    }
}
