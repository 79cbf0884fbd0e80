/*
 * Opens a screen where tapping the commit card asks the server for a paid-membership order and
 * passes the returned prepay data to the WeChat SDK as a payment request. The activity is
 * subscribed to EventBus from init until onDestroy, and while it is subscribed, any WXPayS event
 * it receives shows the pay dialog on the main thread. It also registers itself as the SDK's event
 * handler for the launching intent, but its onReq and onResp bodies do nothing.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.cardview.widget.CardView
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.event.WXPayS
import com.yg.shop.bean.info.WeChatPayEntity
import com.yg.shop.bean.response.good.PaidMember
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineUpdateVipActivity : BaseActivity(), IWXAPIEventHandler {
    var api: IWXAPI? = null
    override fun init() {
        EventBus.getDefault().register(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // Hands the launching intent to the SDK so that any WeChat callback it carries is routed
        // to this activity's onReq or onResp.
        api?.handleIntent(intent, this@MineUpdateVipActivity)

        findViewById<CardView>(R.id.cv_commit).setOnClickListener {
            val paidMember = PaidMember()
            // The token is parsed as an Int and then turned back into a string, so a token that is
            // not a decimal integer throws NumberFormatException here.
            paidMember.userId = "" + UserLocalData.getToken(activity).toInt()
            HttpUtils.post(
                paidMember,
                "https://www.shop.example/api/order/paidMember",
                object : ResponseCallback<WeChatPayEntity>() {
                    override fun onSuccess(weChatPayEntity: WeChatPayEntity?) {
                        // A null response body throws here, and an empty appid skips the payment.
                        val appId = weChatPayEntity!!.appid
                        if (!TextUtils.isEmpty(appId)) {

                            api?.registerApp(appId)
                            val payReq = PayReq()

                            payReq.appId = appId
                            payReq.partnerId = weChatPayEntity.partnerid
                            payReq.prepayId = weChatPayEntity.prepayid
                            payReq.packageValue = weChatPayEntity.packageSign
                            payReq.nonceStr = weChatPayEntity.noncestr
                            payReq.timeStamp = weChatPayEntity.timestamp
                            payReq.signType = "MD5"
                            payReq.sign = weChatPayEntity.sign
                            payReq.extData = "示例支付"
                            // Only the boolean returned by sendReq is logged, and nothing else on
                            // this screen changes after sending.
                            LogUtil.d("baseReq", "result " + api?.sendReq(payReq))
                        }
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init so that the bus stops delivering WXPayS to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayS) {
        YGUtils.showPayDialog(activity, event.type)
    }

    override fun onReq(p0: BaseReq?) {
    }

    override fun onResp(p0: BaseResp?) {
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_mine_update_vip
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MineUpdateVipActivity::class.java)
            context.startActivity(starter)
        }
    }

}
