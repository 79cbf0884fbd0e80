/*
 * Stand-in for PictureSelector: create(activity).openGallery/openCamera give the selection model
 * whose forResult starts the system picker; obtainMultipleResult turns the picker's result intent
 * into LocalMedia: each image of getData()/ClipData (file: URIs by their path, other URIs copied
 * into the app's cache folder "picture_selector"), or the camera's thumbnail bitmap (extra "data")
 * saved there. When the last forResult asked for compress or crop, compressPath is a JPEG copy at
 * most 1280 px on its long side, centre-cropped to the aspect ratio when cropping; if that copy
 * cannot be made, compressPath stays null and callers use path.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static final int MAX_SIDE = 1280;

    /** Options of the last forResult, read back by obtainMultipleResult. */
    static volatile PictureSelectionModel pending;
    private static volatile Context appContext;
    private static int counter;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Unlike PictureSelector, which reads the selection from its own result extra, this rebuilds
     * it from getData()/ClipData and uses the options of the latest forResult held in pending, so
     * a result from an earlier request is read with the newer options.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        PictureSelectionModel options = pending;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toFilePath(uri, options);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        if (result.isEmpty()) {
            Parcelable thumbnail = data.getParcelableExtra("data");
            if (thumbnail instanceof Bitmap) {
                File out = newFile(options, "camera");
                if (out != null && writeJpeg((Bitmap) thumbnail, out)) {
                    result.add(new LocalMedia(out.getAbsolutePath()));
                }
            }
        }
        // The system picker enforces neither single mode nor maxSelectNum, so extra picks are
        // dropped here and the first ones are kept; with maxSelectNum 3 and 5 picks, the first 3
        // remain.
        if (options != null && options.selectionMode != PictureConfig.MULTIPLE && result.size() > 1) {
            result = new ArrayList<>(result.subList(0, 1));
        } else if (options != null && options.maxSelectNum > 0 && result.size() > options.maxSelectNum) {
            result = new ArrayList<>(result.subList(0, options.maxSelectNum));
        }
        // PictureSelector crops on its own crop screen and gives the result as a cut path; here
        // cropping and compressing happen without asking the user, and the one result goes only
        // into compressPath.
        if (options != null && (options.compress || options.enableCrop)) {
            for (LocalMedia media : result) {
                media.setCompressPath(processedCopy(media.getPath(), options));
            }
        }
        return result;
    }

    private static String toFilePath(Uri uri, PictureSelectionModel options) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Context context = appContext;
        File out = newFile(options, "pick");
        if (context == null || out == null) {
            return uri.toString();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return uri.toString();
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return uri.toString();
        }
    }

    private static String processedCopy(String path, PictureSelectionModel options) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= MAX_SIDE) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return null;
            }
            if (options.enableCrop) {
                bitmap = centreCrop(bitmap, options.aspectRatioX, options.aspectRatioY);
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File out = newFile(options, "compress");
            return out != null && writeJpeg(bitmap, out) ? out.getAbsolutePath() : null;
        } catch (Exception e) {
            Log.w(TAG, "cannot process " + path, e);
            return null;
        }
    }

    private static Bitmap centreCrop(Bitmap bitmap, int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * ratioY / ratioX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * ratioX / ratioY);
        }
        if (cropW <= 0 || cropH <= 0 || (cropW == w && cropH == h)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private static boolean writeJpeg(Bitmap bitmap, File out) {
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (Exception e) {
            Log.w(TAG, "cannot write " + out, e);
            return false;
        }
    }

    /** A new file in the cache folder (under the camera path for camera pictures), or null. */
    private static synchronized File newFile(PictureSelectionModel options, String prefix) {
        Context context = appContext;
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "picture_selector");
        if (options != null && options.camera && options.outputCameraPath != null) {
            String sub = options.outputCameraPath.replace("..", "").replaceAll("^/+", "");
            if (!sub.isEmpty()) {
                dir = new File(dir, sub);
            }
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String suffix = options != null && options.imageFormat != null && options.imageFormat.startsWith(".")
                ? options.imageFormat.toLowerCase() : ".jpg";
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (counter++) + suffix);
    }
}
