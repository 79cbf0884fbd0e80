/*
 * Callback for string responses whose network-error handler does nothing, so subclasses need only
 * handle the response.
 */
package com.yg.shop.utils.http;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class BaseCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
    }

}
