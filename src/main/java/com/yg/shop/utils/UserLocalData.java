/*
 * Wraps PreferencesUtils with two fixed keys: the token is stored as decimal text and the user as
 * Gson JSON, and each clear method removes its key by writing null.
 */
package com.yg.shop.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yg.shop.bean.info.UserInfo;

/**
 * 登录状态的本地缓存：token（即用户 id）与最近一次取到的 UserInfo，保存在 SharedPreferences 中。
 */
public class UserLocalData {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user_json";

    private UserLocalData() {
    }

    /** 保存 token；null 等同于 clearToken */
    public static void putToken(Context context, Integer token) {
        // The Integer is written as its decimal text, e.g. 42 becomes "42", which is why getToken
        // returns a String.
        PreferencesUtils.putString(context, KEY_TOKEN, token == null ? null : String.valueOf(token));
    }

    /** 读取 token，未登录时为 null */
    public static String getToken(Context context) {
        return PreferencesUtils.getString(context, KEY_TOKEN);
    }

    public static void clearToken(Context context) {
        PreferencesUtils.putString(context, KEY_TOKEN, null);
    }

    /** 缓存用户信息；user 为 null 时保留原有缓存（清除请用 clearUser） */
    public static void putUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        // The default Gson instance leaves out fields whose value is null, so those fields read
        // back with whatever value the deserialised object starts with.
        PreferencesUtils.putString(context, KEY_USER, GsonUtils.beanToJson(user));
    }

    /** 读取缓存的用户信息，没有登录用户（或缓存不可读）时为 null */
    public static UserInfo getUser(Context context) {
        String json = PreferencesUtils.getString(context, KEY_USER);
        // Covers both a missing key (null) and an empty stored string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.jsonToBean(json, UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void clearUser(Context context) {
        PreferencesUtils.putString(context, KEY_USER, null);
    }
}
