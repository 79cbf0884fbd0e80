/*
 * Every read and write goes through prefs, which opens one private SharedPreferences file from the
 * given or application Context, so all callers share the same store.
 */
package com.yg.shop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yg.shop.EnjoyshopApplication;

/**
 * SharedPreferences 读写（文件名 yg_shop）。context 为 null 时使用 Application。
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "yg_shop";

    private PreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // A null context relies on EnjoyshopApplication.sContext having been set.
        Context ctx = context != null ? context : EnjoyshopApplication.sContext;
        return ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取字符串，没有时返回 null。
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * 写入字符串；value 为 null 时删除该项。
     */
    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, so the calling
        // thread waits until the file is written.
        return prefs(context).edit().putString(key, value).commit();
    }
}
