/*
 * Turns an epoch-millisecond Long into a minute-precision local date-time string; the private
 * constructor leaves only the static method.
 */
package com.yg.shop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 */
public class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * 毫秒时间戳格式化为 "yyyy-MM-dd HH:mm"（本地时区）；null 返回空串。
     */
    public static String getYMdhm(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // threads; 0L prints as 1970-01-01 08:00 on a UTC+8 device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
}
