/*
 * Sends a request object to a URL as a JSON body over HTTP POST and hands the reply to a
 * ResponseCallback, which parses it and routes it to success or error handling. Each method turns
 * the object into JSON, logs the JSON and the URL, then builds and runs a post-string request with
 * a UTF-8 JSON media type. The methods differ only in which GsonUtils serializer they call.
 */
package com.yg.shop.utils.http;

import com.yg.shop.utils.GsonUtils;
import com.yg.shop.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

public class HttpUtils {
    /**
     * post请求 bean转json  json->body
     * @param bean           请求实体
     * @param url            请求地址
     * @param callback       回调接口
     */
    public static void post(Object bean, String url, ResponseCallback callback) {
        String requestJson = GsonUtils.beanToJson(bean);
        LogUtil.d("ResponseCallback",requestJson);
        LogUtil.d("ResponseCallback url ",url);
        // The callback receives the raw response in parseNetworkResponse, and then onResponse or
        // onError.
        OkHttpUtils.postString()
                .url( url)
                .content(requestJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }

    /**
     * get请求 bean转json  json->body（实际以post方式发送）
     * @param bean           请求实体
     * @param url            请求地址
     * @param callback       回调接口
     */
    public static void get(Object bean, String url, ResponseCallback callback) {
        String requestJson = GsonUtils.beanToJson(bean);
        LogUtil.d("ResponseCallback",requestJson);
        LogUtil.d("ResponseCallback url ",url);
        OkHttpUtils.postString()
                .url( url)
                .content(requestJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }

    /**
     * Same request as post, except the object is turned into JSON with GsonUtils.beanToJson1
     * instead of beanToJson.
     */
    public static void post1(Object bean, String url, ResponseCallback callback) {
        String requestJson = GsonUtils.beanToJson1(bean);
        LogUtil.d("ResponseCallback",requestJson);
        LogUtil.d("ResponseCallback url ",url);
        OkHttpUtils.postString()
                .url( url)
                .content(requestJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }


}
