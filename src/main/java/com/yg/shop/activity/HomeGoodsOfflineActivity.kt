/*
 * Takes an amount for a store and starts a WeChat payment for it. init registers with EventBus,
 * reads the store passed by start, and fills the header. It also wires a spinner that sets the
 * payment type and a button that validates the input, throttles taps and posts the order. Type 1
 * pays at once; any other type first opens a code dialog, and payment happens on a later tap once
 * verifyCode is "1". The server reply is turned into a PayReq, and payment outcomes that arrive as
 * WXPayS events are shown in a dialog, with registration paired to onDestroy.
 */
package com.yg.shop.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yg.shop.R
import com.yg.shop.bean.event.WXPayS
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.bean.info.UserInfo
import com.yg.shop.bean.info.WeChatPayEntity
import com.yg.shop.bean.response.good.PayOfflineUnion
import com.yg.shop.helper.YzmPresenter
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.activity_home_goods_offline.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeGoodsOfflineActivity : BaseActivity(), IWXAPIEventHandler {


    /**
     * Left empty, so any request or response that handleIntent dispatches here is ignored.
     */
    override fun onResp(resp: BaseResp?) {
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_home_goods_offline
    }

    internal var api: IWXAPI? = null

    /**
     * Set only by the code dialog's callback and kept across taps, so once it is "1" later taps
     * pay without the dialog.
     */
    internal var verifyCode: String? = null

    override fun init() {
        // Registering here, with unregister in onDestroy, keeps onEvent active for the activity's
        // lifetime.
        EventBus.getDefault().register(this)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // Passes the launching intent to the WeChat SDK, which reports any WeChat message in it
        // through onReq or onResp.
        api?.handleIntent(intent, this)
        // start stores the store under this same key.
        val bean =
            intent.getSerializableExtra("StoreListBean") as StoreBean.StoreListBean
                ?: return

        // One union object is shared by the spinner and the button, so the chosen type persists
        // across taps.
        val union = PayOfflineUnion()
        union.type  = 1

        tv_title.text = "商家名称" + bean.name
        GlideUtils.load(this, bean.pic, iv_pic)

        my_sview.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 maps to type 1 and position 1 to type 3; any other position leaves
                // the type unchanged.
                when (position) {
                    0 -> {
                        union.type = 1
                    }
                    1 -> {
                        union.type = 3
                    }
                }
            }

        })

        cv_but.setOnClickListener {
            if (isFilled(ed_dh)) {
                if (YGUtils.isFastClick(5000)) {
                    Toast.makeText(activity, "请稍等", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Type 1 pays directly; other types need a verification code first
                if (1 == union.type || "1" == verifyCode) {
                    union.storeId = bean.id
                    // The trimmed text is parsed as an Int, so " 25 " is sent as 25.
                    union.amount = ed_dh.text?.toString()?.trim()?.toInt()
                    val user: UserInfo = UserLocalData.getUser(activity)
                    union.userId = (user.id.toInt())

                    HttpUtils.post(union, "http://www.shop.example/api/order/payOfflineUnion", object : ResponseCallback<WeChatPayEntity>() {
                        override fun onError(code: String?) {
                            // Code "1003" shows dialog 1 only for type 3 and shows nothing for
                            // other types; any other error code shows dialog 2.
                            if ("1003" == code) {
                                if ( union.type != null && 3 == union.type) {
                                    YGUtils.showPayDialog(activity, 1)
                                }
                            } else {
                                YGUtils.showPayDialog(activity, 2)
                            }
                        }

                        override fun onSuccess(weChatPayEntity: WeChatPayEntity) {
                            // For type 3, dialog 1 is shown as soon as the server replies, before
                            // WeChat is called.
                            if ( union.type != null && 3 == union.type) {
                                YGUtils.showPayDialog(activity, 1)
                            }
                            val appId: String? = weChatPayEntity.appid
                            // An empty appid skips the WeChat request entirely.
                            if (!TextUtils.isEmpty(appId)) {
                                // The app is registered with the appid from the server reply
                                // before sendReq.
                                api?.registerApp(appId)
                                val payReq = PayReq()
                                payReq.appId = appId
                                payReq.partnerId = weChatPayEntity.partnerid
                                payReq.prepayId = weChatPayEntity.prepayid
                                payReq.packageValue =  weChatPayEntity.packageSign
                                payReq.nonceStr =  weChatPayEntity.noncestr
                                payReq.timeStamp = weChatPayEntity.timestamp
                                // The other fields are copied unchanged from the server reply,
                                // with a fixed MD5 sign type.
                                payReq.signType = "MD5"
                                payReq.sign = weChatPayEntity.sign
                                payReq.extData = "派兑支付"
                                val baseReq = api?.sendReq(payReq)
                                // The result of sendReq is only logged; it does not affect the
                                // flow.
                                LogUtil.d("baseReq", "result $baseReq")
                            }
                        }

                    })

                } else {
                    // The dialog only stores the code, so the user must tap the button again to
                    // pay.
                    YzmPresenter().showShareDialogOnBottom(this, object : YGAction.One<String>() {
                        override fun invoke(code: String?) {
                            verifyCode = code
                        }
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * MAIN delivery runs the dialog on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayS) {
        YGUtils.showPayDialog(activity, event.type)
    }


    internal fun isFilled(ed: EditText): Boolean {
        // Only emptiness is checked, so non-numeric text passes here.
        if (TextUtils.isEmpty(ed.text)) {
            ToastUtils.showSafeToast(this, "请补全信息")
            return false
        }
        return true
    }

    companion object {

        /**
         * A null bean is still put into the intent.
         */
        fun start(context: Context, bean: StoreBean.StoreListBean?) {
            val intent = Intent(context, HomeGoodsOfflineActivity::class.java)
            intent.putExtra("StoreListBean", bean)
            context.startActivity(intent)
        }
    }


}
