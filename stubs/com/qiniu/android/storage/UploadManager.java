/*
 * Stand-in for the Qiniu SDK's UploadManager. Qiniu's cloud is out of reach, so put() stores the
 * file under its key in the local folder "qiniu" inside java.io.tmpdir (on Android the app's
 * cache folder), copying on the calling thread. Progress and completion are delivered on the
 * main thread: status 200 with {"key", "hash"} (SHA-1 of the content) when stored, an error
 * ResponseInfo when the file cannot be read or stored, the token is empty, or the upload is
 * cancelled. A null key stores under the file's name.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    private static File storageDir() {
        return new File(System.getProperty("java.io.tmpdir"), "qiniu");
    }

    public void put(File file, String key, String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        final String storedKey = key != null ? key : (file != null ? file.getName() : null);
        String path = file != null ? file.getPath() : null;
        ResponseInfo info;
        JSONObject answer = null;
        if (token == null || token.isEmpty()) {
            info = new ResponseInfo(ResponseInfo.InvalidToken, "invalid token", path);
        } else if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user", path);
        } else if (file == null || !file.isFile() || !file.canRead() || storedKey == null || storedKey.isEmpty()) {
            info = new ResponseInfo(ResponseInfo.FileError, "cannot read file " + path, path);
        } else {
            try {
                File dir = storageDir().getCanonicalFile();
                File target = new File(dir, storedKey).getCanonicalFile();
                if (!target.getPath().startsWith(dir.getPath() + File.separator)) {
                    throw new IllegalArgumentException("key leaves the storage folder: " + storedKey);
                }
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new java.io.IOException("cannot create " + parent);
                }
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sha1.update(buffer, 0, n);
                    }
                }
                StringBuilder hash = new StringBuilder();
                for (byte b : sha1.digest()) {
                    hash.append(String.format("%02x", b));
                }
                answer = new JSONObject().put("key", storedKey).put("hash", hash.toString());
                info = new ResponseInfo(200, null, path);
            } catch (Exception e) {
                info = new ResponseInfo(ResponseInfo.FileError, String.valueOf(e.getMessage()), path);
            }
        }
        final ResponseInfo result = info;
        final JSONObject response = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(storedKey, 1.0);
                }
                if (completionHandler != null) {
                    completionHandler.complete(storedKey, result, response);
                }
            }
        });
    }
}
