/*
 * Static Android helpers for a shop app. They render QR codes and save them to shared Pictures
 * storage, pick or capture images behind a permission request, and show item-choice dialogs that
 * pass the chosen value to a YGAction callback. Network-backed helpers cache a UUID, fetch an
 * upload token before pushing a file to cloud storage, and list brands, all receiving results
 * through ResponseCallback.onSuccess. init must run before getContext is used; the other methods
 * take their own Activity or Context. isFastClick keeps its last click time in one static field
 * shared by every caller.
 */
package com.yg.shop.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yg.shop.R;
import com.yg.shop.bean.PageList;
import com.yg.shop.bean.good.BrandBean;
import com.yg.shop.bean.response.good.PageListBean;
import com.yg.shop.bean.response.good.SysConfigBean;
import com.yg.shop.bean.response.good.UserStoreInfoBean;
import com.yg.shop.bean.view.CommonDialog;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static members; the private constructor throws, so even a reflective instantiation
 * fails.
 */
public class YGUtils {
    /**
     * The lint warning is suppressed because init stores the application context, which lives as
     * long as the process, rather than an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private YGUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Call once early, for example from an Application; any Context works because only its
     * application context is kept.
     */
    public static void init(@NonNull final Context context) {
        YGUtils.context = context.getApplicationContext();
    }

    /**
     * Throws instead of returning null, so a missing init call fails at the first use rather than
     * later.
     */
    public static Context getContext() {
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    /**
     * Returns the absolute path of the saved PNG, or the literal string "fail" for an empty url,
     * an encoding error or a file error, so callers must compare against "fail" rather than null.
     * For fileName "invite" the file is Pictures/invite.png under external storage, and an
     * existing file of that name is overwritten because FileOutputStream truncates it.
     */
    public static String createQRImage(Context context,String url, final int width, final int height, String fileName) {
        try {
            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return "fail";
            }
            Bitmap bitmap = getQrBitmap(url, width, height);

            //存图操作
            File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
            // Creates the Pictures folder when absent; writing there needs external storage
            // permission.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The extension is appended here, so callers pass a bare name.
            fileName = fileName+".png";
            Log.i("maptrix","@#$%^&*------------------------bindphone message----------------------------"+fileName+"---"+dir.getAbsolutePath());
            File file = new File(dir, fileName);
            FileOutputStream out;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                bitmap.recycle();
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "fail";
            } catch (IOException e) {
                e.printStackTrace();
                return "fail";
            }
            bitmap.recycle();
            String absolutePath = file.getAbsolutePath();

            // The media scanner broadcast lets gallery apps index the new image without waiting
            // for a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            return absolutePath;

        } catch (WriterException e) {
            e.printStackTrace();
            return "fail";
        }
    }

    /**
     * 生成二维码位图
     *
     * @param url    二维码内容
     * @param width  二维码图片宽度
     * @param height 二维码图片高度
     * @return 黑白二维码位图
     * @throws WriterException 编码失败时抛出
     */
    public static Bitmap getQrBitmap(String url, final int width,final int height) throws WriterException {
        // UTF-8 as the character set lets non-ASCII content such as Chinese text encode correctly.
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        QRCodeWriter writer = new QRCodeWriter();

        // ZXing scales the QR modules to fill the requested size and includes a quiet margin.
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

        // Pixels are stored row by row at index y * width + x; with width 300, pixel (2, 1) lands
        // at 302.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xFF000000;
                } else {
                    pixels[y * width + x] = 0xFFFFFFFF;
                }

            }
        }
        // RGB_565 has no alpha and uses half the memory of ARGB_8888, which suffices for opaque
        // black and white.
        return Bitmap.createBitmap(pixels, 0, width, width, height,
                Bitmap.Config.RGB_565);
    }

    /**
     * These values match the item positions in showChoosePicDialog: position 0 is the gallery and
     * position 1 is the camera.
     */
    public static final int CHOOSE_PICTURE = 0;
    public static final int TAKE_PICTURE = 1;
    public static final int CROP_SMALL_PICTURE = 2;

    /**
     * Same as the two-argument form with cropping off.
     */
    public static void showSwPicDialog(Activity activity){
        showSwPicDialog(activity,false);
    }

    /**
     * The cast means callers must pass a FragmentActivity; any other Activity throws
     * ClassCastException.
     */
    public static void showSwPicDialog(final Activity activity,final boolean isEnableCrop) {
        // requestEach emits one Permission per requested permission, here four, so the list counts
        // the results received.
        final List<Boolean> list = new ArrayList<>();
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                list.add(true);
                // Nothing happens until the fourth result arrives; the decision then checks the
                // list for a false entry.
                if (list.size() == 4) {
                    if (!list.contains(false)) {
                        showChoosePicDialog(activity, "图片上传", false,isEnableCrop);
                    } else {
                        ToastUtils.showSafeToast(activity, "请打开权限");
                    }
                }
            }
        });
    }

    /**
     * showSwPicDialog passes false for needNegativeButton, so that dialog stays cancelable by back
     * press or an outside tap.
     */
    protected static void showChoosePicDialog(final Activity activity, String title, boolean needNegativeButton,final boolean isEnableCrop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (needNegativeButton) {
            builder.setCancelable(false);
        }
        builder.setTitle(title);
        String[] items = {"选择本地照片", "拍照"};
        // The empty listener still makes the cancel button dismiss the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PictureSelectionModel model = null;
                // which is the tapped item index, compared against CHOOSE_PICTURE and
                // TAKE_PICTURE.
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片
                        // The gallery opens in single-selection mode with a camera tile in the
                        // grid; maxSelectNum applies to multiple mode.
                        model=PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .imageFormat(".JPEG")
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .setOutputCameraPath("/CustomPath");
                        break;
                    case TAKE_PICTURE: // 拍照
                        model=PictureSelector.create(activity)
                                .openCamera(PictureMimeType.ofImage())
                                .setOutputCameraPath("/CustomPath")
                                .compress(true);
                        break;
                }
                // Cropping adds compression and a square 1:1 crop without rotation. Either branch
                // delivers the result to the activity's onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                if(isEnableCrop && model != null) {
                    model
                            .compress(true)
                            .enableCrop(true)
                            .withAspectRatio(1, 1)
                            .rotateEnabled(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }else{
                    model.forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Passes the chosen label itself to acton; a null acton just closes the dialog.
     */
    public static void setSexDialog(Context context, final YGAction.One<String> acton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"男", "女"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (acton != null)
                    acton.invoke(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Like setSexDialog, but with four merchant-type labels.
     */
    public static void setMerchantTypeDialog(Context context, final YGAction.One<String> acton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"生产厂家", "代理商", "经销商", "展会展览"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (acton != null)
                    acton.invoke(items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Item 0 is a heading label that can also be chosen, so acton receives which from 0 to 4
     * together with its label; picking the third merchant type gives (3, "经销商").
     */
    public static void setGoodsTypeDialog(Context context, final YGAction.Two<Integer,String> acton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"商家类型","生产厂家", "代理商", "经销商", "展会展览"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (acton != null)
                    acton.invoke(which,items[which]);
            }
        });
        builder.create().show();
    }

    /**
     * The UUID is cached in preferences under "UUID". The first call posts a request, stores the
     * returned string and then invokes action; later calls invoke action at once with the cached
     * value. Calls made before the first response each post their own request.
     */
    public static void getUUID(final Activity activity, final YGAction.One<String> action) {
        String uuid = PreferencesUtils.getString(activity, "UUID");
        if (TextUtils.isEmpty(uuid)) {
            HttpUtils.post(new UserStoreInfoBean(), "http://www.shop.example/api/goods/generateUuid", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    PreferencesUtils.putString(activity, "UUID", data);
                    action.invoke(data);
                }
            });
        } else {
            action.invoke(uuid);
        }
    }

    /**
     * Works in two steps: it fetches an upload token from the server config, then uploads the file
     * on a new thread. On success action gets a public URL made of a fixed host prefix and the
     * object key; on failure action is never called.
     */
    public static void uploadImg(String uploadFilePath, final YGAction.One<String> action) {
        HttpUtils.post(new SysConfigBean("QINIU_UPLOAD_TOKEN"), "http://www.shop.example/api/system/getConfig", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(final String uploadToken) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        // httpAutoZone lets the upload SDK choose the storage region itself.
                        Configuration config = new Configuration.Builder()
                                .zone(Zone.httpAutoZone)
                                .build();
                        UploadManager uploadManager = new UploadManager(config);
                        // The only custom option is a progress handler, which logs the percentage.
                        UploadOptions uploadOptions = new UploadOptions(null, null, true,
                                new UpProgressHandler() {
                                    public void progress(String key, double percent) {
                                        Log.i("qiniutest", "percent:" + percent);
                                    }
                                }, null);

                        File uploadFile = new File(uploadFilePath);
                        // The key comes from the millisecond time at which the thread started,
                        // giving names like img_12345.jpg; two uploads started in the same
                        // millisecond get the same key.
                        final String keyname =  "img_" + start + ".jpg";
                        uploadManager.put(uploadFile, keyname, uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                long finish = System.currentTimeMillis();
                                // Only a successful upload reaches action, and any exception
                                // thrown by action is caught and dropped.
                                if (info.isOK()) {

                                    try {
                                        if (action != null)
                                            action.invoke("http://upload.shop.example/"+keyname);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, uploadOptions);
                    }
                }).start();
            }
        });
    }

    /**
     * Shows the returned brand names in a list dialog. The tapped index picks the matching
     * PageList from data.getData(), whose order matches the names.
     */
    public static void getBrandPageList(Activity activity, final YGAction.One<PageList> action) {
        HttpUtils.post(new PageListBean(1, 1), "http://www.shop.example/api/brand/pageList", new ResponseCallback<BrandBean>() {
            @Override
            protected void onSuccess(final BrandBean data) {

                List<String> brands = new ArrayList<>();
                List<PageList> list = data.getData();
                for (PageList el:list) {
                    brands.add(el.getName());
                }
                // Copies the names into a String array, because setItems takes an array rather
                // than a List.
                Object[] objects = brands.toArray();
                final String[] items = new String[objects.length];
                for (int i = 0; i < objects.length; i++) {
                    items[i] = (String) objects[i];
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            action.invoke(data.getData().get(which));
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    // 仿双击操作
    private static long lastClickTime;

    /**
     * type 1 shows a success message and finishes the activity when the dialog closes. Any other
     * value shows a failure message and keeps the activity open.
     */
    public static void showPayDialog(final Activity activity, final int type){
        String message;
        if(type == 1){
            message = "支付成功";
        }else{
            message = "支付失败";
        }
        CommonDialog dialog = new CommonDialog(activity, R.style.dialog,message ,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (type == 1){
                            activity.finish();
                        }
                    }
                }).setTitle("提示");
        dialog.show();
    }
    /**
     * Same as above with a caller-chosen message; type only decides whether the activity finishes.
     */
    public static void showPayDialog(final Activity activity, final int type, String message){
        CommonDialog dialog = new CommonDialog(activity, R.style.dialog,message ,
                new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                        if (type == 1){
                            activity.finish();
                        }
                    }
                }).setTitle("提示");
        dialog.show();
    }

    /**
     * Returns true when fewer than fastClickDelayTime ms have passed since the previous call, and
     * records the time either way, so steady rapid taps keep counting as fast. With a delay of
     * 500, calls at 1000 and 1300 give true (300 < 500), and a call at 1900 gives false (600). The
     * very first call compares against 0, so it returns false.
     */
    public static boolean isFastClick(int fastClickDelayTime) {
        long time = System.currentTimeMillis();
        boolean isFastClick = (time - lastClickTime) < fastClickDelayTime;
        lastClickTime = time;
        return isFastClick;
    }

}
