/*
 * Sets up the process-wide state when the app starts and routes every HTTP request made through
 * OkHttpUtils. onCreate stores the instance and the application Context in statics, initialises
 * YGUtils, then builds one OkHttpClient and hands it to OkHttpUtils. ServerInterceptor sits in
 * that client. It reads the shop.server system property for each request, so the target can change
 * while the app runs.
 */
package com.yg.shop;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.yg.shop.utils.LogUtil;
import com.yg.shop.utils.YGUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：保存全局 Context，初始化 YGUtils 和网络请求。
 *
 * 服务器设置：系统属性 shop.server（如 http://127.0.0.1:18080）有值时，每个请求的协议、主机和端口
 * 都换成它的，路径和参数不变；没有设置时按代码中写的地址请求。
 */
public class EnjoyshopApplication extends Application {

    /** 系统属性名：请求改发到的服务器 */
    public static final String PROPERTY_SERVER = "shop.server";

    /**
     * Holds the application Context, not an Activity, so keeping it in a static does not hold any
     * screen alive; it stays null until onCreate runs.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;

    /**
     * Set in onCreate, so getApplication returns null if called before the Application is created.
     */
    private static EnjoyshopApplication sInstance;

    public static EnjoyshopApplication getApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sContext = getApplicationContext();
        // The statics are assigned first, so anything YGUtils.init or later code reads through
        // sContext or getApplication is already set.
        YGUtils.init(this);
        initOkHttp();
    }

    private void initOkHttp() {
        // The interceptor is added as an application interceptor, so it sees each request once,
        // before connection and retry handling.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        // After this call OkHttpUtils sends its requests through this client, with the rewrite and
        // these timeouts.
        OkHttpUtils.initClient(client);
    }

    /**
     * 按系统属性 shop.server 改写请求地址的协议、主机和端口（每次请求时读取该属性）。
     * 属性为空时不改写；属性不是合法地址时记录日志并按原地址请求。
     */
    public static class ServerInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = serverUrl();
            if (server != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }

        private static HttpUrl serverUrl() {
            String value = System.getProperty(PROPERTY_SERVER);
            // An unset or blank property turns the rewrite off for this request.
            if (value == null || value.trim().isEmpty()) {
                return null;
            }
            value = value.trim();
            if (!value.contains("://")) {
                value = "http://" + value;
            }
            HttpUrl url = HttpUrl.parse(value);
            // HttpUrl.parse answers null for text it cannot read; the null goes back to intercept,
            // which then keeps the original URL.
            if (url == null) {
                LogUtil.e("EnjoyshopApplication", "invalid " + PROPERTY_SERVER + ": " + value, true);
            }
            return url;
        }
    }
}
