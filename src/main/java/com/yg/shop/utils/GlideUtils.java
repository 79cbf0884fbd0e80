package com.yg.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把网络图片加载到 ImageView。
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * context 为 null 时使用 imageView 的 Context；imageView 为 null 或页面已销毁时不加载。
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context ctx = context != null ? context : imageView.getContext();
        if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
            return;
        }
        Glide.with(ctx).load(url).into(imageView);
    }
}
