/*
 * Pays the VIP fee with the WeChat API replaced by a dynamic proxy. setApi installs it, the commit
 * tap builds a PayReq that the proxy records, and the test checks its fields. It then feeds
 * PayResp results straight to WXPayEntryActivity and reads the dialog each one shows.
 */
package com.yg.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yg.shop.info.view.MineUpdateVipActivity;
import com.yg.shop.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest extends PayTestSupport {

    @Test
    public void vipFeeGoesToWeChatAndItsResultIsShown() {
        login(2);
        MineUpdateVipActivity vip = Robolectric.buildActivity(MineUpdateVipActivity.class).setup().get();
        // WeChat as the pay request reaches it (no WeChat here: it answers false, nothing is paid).
        List<Object> sent = new ArrayList<>();
        vip.setApi((IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add(args[0]);
                    // Every boolean method answers false and every other method answers null, so
                    // the screen sees WeChat decline the request.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        vip.findViewById(R.id.cv_commit).performClick();
        settle();
        // get(0) throws when sendReq was never called, so this line also proves the tap reached
        // WeChat.
        PayReq req = (PayReq) sent.get(0);
        assertEquals("YOUR_WECHAT_APP_ID", req.appId);
        assertEquals("1900000000", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The prepay id and the signature vary per order, so only their shape is checked: the id
        // prefix and a 32-character signature.
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals(32, req.sign.length());

        // WeChat's callback: its result activity gets the response.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        result.onResp(resp);
        assertEquals("支付成功", latestDialogMessage());
        // The same response object is reused with the cancel code, and the newest dialog must now
        // show the failure message.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        result.onResp(resp);
        assertEquals("支付失败", latestDialogMessage());
    }
}
