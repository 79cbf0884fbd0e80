/*
 * Stand-in for the Qiniu SDK's ResponseInfo: the outcome of an upload; isOK() when the status is
 * 200 and there is no error.
 */
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int FileError = -3;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;
    public final String path;

    public ResponseInfo(int statusCode, String error, String path) {
        this.statusCode = statusCode;
        this.error = error;
        this.path = path;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + ", path=" + path + '}';
    }
}
