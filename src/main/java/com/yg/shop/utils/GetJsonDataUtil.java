/*
 * Loads a whole asset file into a String by streaming it through a UTF-8 reader into a
 * StringBuilder in fixed-size chunks, keeping no state between calls.
 */
package com.yg.shop.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的文本文件。
 */
public class GetJsonDataUtil {

    private GetJsonDataUtil() {
    }

    /**
     * 以 UTF-8 读取 assets/fileName 的全部内容；读取失败时返回已读到的部分（可能为空串）。
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // Both resources sit in the try header, so they are closed in reverse order whenever the
        // block exits, including after a read error.
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // Up to 4096 chars per read; only the first n are appended because the last chunk is
            // usually shorter, e.g. a 5000-char file gives 4096 then 904.
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
        } catch (IOException e) {
            // The exception is only printed, so a missing asset and an empty one both come back as
            // an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
