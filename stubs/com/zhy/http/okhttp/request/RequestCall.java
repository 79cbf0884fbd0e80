/*
 * Stand-in for okhttputils' RequestCall: enqueues the built request on the OkHttpClient of
 * OkHttpUtils. The callback's parseNetworkResponse runs on OkHttp's thread; its result
 * (onResponse) or the failure (onError) is delivered on the Android main thread.
 * An HTTP status outside 200..299 counts as a failure.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    /**
     * This is always 0 in this stub, while okhttputils passes callbacks the id given to the
     * request builder.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Unlike okhttputils, which calls onBefore before sending and onAfter after delivering, this
     * stub only ever calls onResponse or onError.
     */
    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, c,
                                new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    final T result = callback != null ? callback.parseNetworkResponse(response, id) : null;
                    if (callback != null) {
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    }
                } catch (Exception e) {
                    deliverError(callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
