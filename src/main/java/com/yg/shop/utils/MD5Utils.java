/*
 * Hashes a string with the platform MessageDigest and hex-encodes the 16-byte digest by hand, one
 * nibble at a time.
 */
package com.yg.shop.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要。
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 返回字符串（UTF-8）的 MD5，32 位小写十六进制；null 按空串处理。
     */
    public static String MD5Encode(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((origin == null ? "" : origin).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first; the mask drops the sign bits a negative byte keeps after the
                // shift, so 0xA5 (-91) gives 'a' then '5', and 0x0F gives "0f" with its leading
                // zero.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; wrapping it
            // keeps the method free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
