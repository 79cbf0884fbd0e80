package com.yg.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yg.shop.bean.event.WXPayS;
import com.yg.shop.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay result activity (WeChat opens {@code <package>.wxapi.WXPayEntryActivity}). It
 * reports the result to the paying screen as WXPayS(1) when paid (errCode 0) and WXPayS(2)
 * otherwise, and closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app id the pay call sites register with. */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            LogUtil.d("WXPayEntryActivity", "handleIntent " + e.getMessage());
        }
        // Nothing from WeChat in the intent: there is no callback to wait for.
        if (!handled && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("WXPayEntryActivity", "onResp errCode " + (resp == null ? null : resp.errCode));
        EventBus.getDefault().post(new WXPayS(resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : 2));
        finish();
    }
}
