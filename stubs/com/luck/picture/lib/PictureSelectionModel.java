/*
 * Stand-in for PictureSelector's PictureSelectionModel: collects the chained options and
 * forResult(requestCode) starts the system picker from the Activity given to create():
 * ACTION_GET_CONTENT for image/* (several images when the mode is multiple and maxSelectNum > 1)
 * or MediaStore.ACTION_IMAGE_CAPTURE for the camera. Options the system picker has no use for
 * are only kept; compress, enableCrop and withAspectRatio shape the copy obtainMultipleResult
 * makes, imageFormat its file suffix, setOutputCameraPath the folder of a camera picture.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    final Activity activity;
    final boolean camera;
    final int mimeType;
    int maxSelectNum = 9;
    int imageSpanCount = 4;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean previewImage;
    boolean isCamera = true;
    String imageFormat = ".jpg";
    boolean zoomAnim;
    float sizeMultiplier = 1f;
    String outputCameraPath = "";
    boolean compress;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    boolean rotateEnabled = true;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * The options imageSpanCount, previewImage, isCamera, isZoomAnim, sizeMultiplier and
     * rotateEnabled are stored but never read, so the gallery grid, preview, camera button,
     * animation, thumbnail size and crop rotation they set in PictureSelector stay unchanged here.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    /**
     * PictureSelector opens its own gallery and camera screens; this hands the request to any
     * system app that answers the intent, and if none does, it only logs and no result arrives.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap, not the
            // full-size photo PictureSelector saves.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        }
        PictureSelector.pending = this;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("PictureSelector", "cannot start " + intent.getAction(), e);
        }
    }
}
