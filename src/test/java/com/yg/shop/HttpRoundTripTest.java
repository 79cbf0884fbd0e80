/*
 * Calls HttpUtils.post directly with ResponseCallback subclasses. These record in results whatever
 * reaches onSuccess or onError, and each test checks that list after settle. The three tests cover
 * a parsed page of goods, a refusal from the server and an unreachable server. The shared goods
 * callback serves the first and third tests. JUnit makes a new instance for each test, so results
 * always starts empty.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.yg.shop.bean.good.GoodBean;
import com.yg.shop.bean.info.SendMessage;
import com.yg.shop.bean.response.home.GoodsPageListBean;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** ResponseCallback as HttpUtils drives it: a success, a refusal and a transport failure. */
@RunWith(RobolectricTestRunner.class)
public class HttpRoundTripTest extends AppTestSupport {
    private final List<Object> results = new ArrayList<>();

    /**
     * The callback is typed as GoodBean, so a success hands over the response data parsed into
     * that class.
     */
    private final ResponseCallback<GoodBean> goods = new ResponseCallback<GoodBean>() {
        @Override
        protected void onSuccess(GoodBean response) {
            results.add(response);
        }

        @Override
        protected void onError(String errorCode) {
            results.add(errorCode);
        }
    };

    @Test
    public void successParsesTheDataAsTheCallbacksType() {
        GoodsPageListBean query = new GoodsPageListBean();
        query.setPage(1);
        query.setType(1);
        HttpUtils.post(query, "https://www.shop.example/api/goods/pageList", goods);
        settle();
        assertEquals(1, results.size());
        GoodBean page = (GoodBean) results.get(0);
        assertFalse(page.getData().isEmpty());
        // The query asked for type 1, and the first returned goods is expected to carry that type.
        assertEquals(Integer.valueOf(1), page.getData().get(0).getType());
    }

    @Test
    public void refusalToastsTheServersMessageAndHandsOnItsCode() {
        // A code that was never sent is expected to be refused. onError receives the server's
        // code, which is not B00000, and a non-empty toast is shown.
        HttpUtils.post(new SendMessage("13900000000", "0000", 4), "http://www.shop.example/api/message/verifyCode",
                new ResponseCallback<Integer>() {
                    @Override
                    protected void onSuccess(Integer response) {
                        results.add(response);
                    }

                    @Override
                    protected void onError(String errorCode) {
                        results.add(errorCode);
                    }
                });
        settle();
        assertEquals(1, results.size());
        assertNotEquals("B00000", results.get(0));
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void transportFailureIs1005() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. The socket closes on leaving the block, so nothing
        // listens on that port afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The shop.server property is pointed at the closed port, which shows the property, not
        // the URL's host, decides where the request goes. finally restores it even if the call
        // throws, so later tests still reach the test server.
        System.setProperty("shop.server", "http://127.0.0.1:" + closedPort);
        try {
            HttpUtils.post(new GoodsPageListBean(), "https://www.shop.example/api/goods/pageList", goods);
            settle();
        } finally {
            System.setProperty("shop.server", server.url());
        }
        // The connection failure is expected to reach onError as the code 1005.
        assertEquals("1005", results.get(0));
    }
}
