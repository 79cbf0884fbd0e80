/*
 * Renders a laid-out View into an ARGB_8888 bitmap, writes it as a timestamp-named PNG under the
 * app's pictures directory, and recycles the bitmap on every path once the file step is done.
 */
package com.yg.shop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把 View 当前的内容保存为图片。
 */
public class ViewSaveImageUtils {

    private ViewSaveImageUtils() {
    }

    /**
     * 把 view 绘制成 PNG，保存到应用的图片目录（外部存储不可用时为内部 files 目录），
     * 返回文件路径；view 为 null、尚未布局（宽或高为 0）或写文件失败时返回 null。
     */
    public static String viewSaveToImage(View view) {
        // Before layout the size is 0, and Bitmap.createBitmap throws for a zero width or height.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Four bytes per pixel: a 1080×1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view's current state and its children into the bitmap, off screen.
        view.draw(canvas);

        Context context = view.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory then gets a subfolder of the same name.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return null;
        }
        // Two saves in the same millisecond get the same name, and the second overwrites the
        // first.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
