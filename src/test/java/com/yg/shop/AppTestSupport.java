package com.yg.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.yg.shop.bean.info.UserInfo;
import com.yg.shop.bean.response.good.UserStoreInfoBean;
import com.yg.shop.utils.UserLocalData;
import com.yg.shop.utils.YGUtils;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/** Starts the shop server stand-in for a test class and points the app at it (shop.server). */
public abstract class AppTestSupport {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("shop.server");
    }

    /** Runs what a test's last click posted (ButterKnife re-enables clicks on the main looper). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until done holds (uploads, saves and Rx work run on their own threads). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(done.call());
    }

    /** Clicks as a user does seconds after the last guarded click (YGUtils.isFastClick). */
    public static void clickAfterPause(View view) throws Exception {
        Field last = YGUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        settle();
    }

    /**
     * Logs in as a seeded user (1: merchant, type 3; 2: type 1; 3: type 2) the way LoginActivity
     * stores it: the id as token and the user from getUserInfo.
     */
    public static UserInfo login(int userId) {
        UserInfo[] user = new UserInfo[1];
        UserStoreInfoBean query = new UserStoreInfoBean();
        query.setValue(userId);
        HttpUtils.post(query, "http://www.shop.example/api/user/getUserInfo", new ResponseCallback<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo response) {
                user[0] = response;
            }
        });
        settle();
        UserLocalData.putToken(EnjoyshopApplication.getApplication(), userId);
        UserLocalData.putUser(EnjoyshopApplication.getApplication(), user[0]);
        return user[0];
    }

    /** Lets every request in flight finish and its callback run on the main looper. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end);
    }
}
