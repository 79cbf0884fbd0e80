/*
 * Builds the order confirmation screen from the ShopCart passed by start and submits the order.
 * init chooses the lines and the order type, totals the lines in BigDecimal, fills the list and
 * labels, and wires the area picker. commit checks the inputs and posts the order, then picks a
 * payment path from the answer. The WeChat client's result comes back as a WXPayS event through
 * EventBus, which is registered in init and unregistered in onDestroy.
 */
package com.yg.shop.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yg.shop.R
import com.yg.shop.adapter.GoodsOrderAdapter
import com.yg.shop.bean.ShoppingCart
import com.yg.shop.bean.event.WXPayS
import com.yg.shop.bean.info.CarList
import com.yg.shop.bean.info.ShopCart
import com.yg.shop.bean.info.WeChatPayEntity
import com.yg.shop.bean.response.good.OrderPrePay
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.utils.view.AddressUtils
import com.yg.shop.widget.EnjoyshopToolBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal

/**
 * Order confirmation: lists the goods of the cart (the checked lines, or every line when none is
 * checked, as for "buy now"), their total, and takes the receiver. Submitting posts an OrderPrePay
 * to /api/order/prePay. Type 1 goods are paid by WeChat with the answered WeChatPayEntity;
 * 唐宝 (type 2) and 唐呗 (type 3) goods are paid from that credit by the server.
 */
class CreateOrderActivity : BaseActivity() {

    /**
     * Read from the intent in init; null leaves the screen with no lines, and commit then stops
     * with a toast.
     */
    private var mCart: ShopCart? = null
    private var mLines: List<CarList> = ArrayList()
    /**
     * Order type: the first positive value of the cart's type, then the first line's type,
     * otherwise 1. For example, cart type 0 and line type 2 give 2 (唐宝).
     */
    private var mOrderType = TYPE_WECHAT
    /**
     * Sum over mLines of unitPrice × countOf, computed once in init and posted as paymentAmount.
     */
    private var mTotal: BigDecimal = BigDecimal.ZERO
    /**
     * Area chosen in the picker; commit requires it, and it prefixes the detail address and fills
     * province.
     */
    private var mArea: String? = null
    private var api: IWXAPI? = null

    override fun getContentResourseId(): Int = R.layout.activity_create_order

    override fun init() {
        findViewById<EnjoyshopToolBar>(R.id.toolbar)!!.setTitle("确认订单")
        EventBus.getDefault().register(this)
        // The api created here is used by payByWeChat, which registers the app id the server
        // answers before each payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        AddressUtils.getInstance().initJsonData(this)

        mCart = intent.getSerializableExtra(EXTRA_CART) as ShopCart?
        val all = mCart?.data ?: ArrayList()
        // Checked lines win; with none checked, the whole cart is ordered, as a single bought item
        // arrives unchecked.
        val checked = all.filter { it.isClickSta }
        mLines = if (checked.isEmpty()) all else checked
        mOrderType = listOf(mCart?.type, mLines.firstOrNull()?.type)
            .firstOrNull { it != null && it > 0 } ?: TYPE_WECHAT

        val rows = ArrayList<ShoppingCart>()
        var total = BigDecimal.ZERO
        // Each line gives one display row and adds its line total. For example, itemPrice "12.50"
        // × 2 plus price 3 × 1 gives 28.00.
        for (line in mLines) {
            val row = ShoppingCart()
            row.imgUrl = line.mainPic
            row.count = countOf(line)
            row.price = unitPrice(line).toDouble()
            rows.add(row)
            total = total.add(unitPrice(line).multiply(BigDecimal(countOf(line))))
        }
        mTotal = total

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = GoodsOrderAdapter(rows)

        // The count shown is the sum of the normalised counts, the same number commit posts as
        // num.
        findViewById<TextView>(R.id.tv_count)!!.text = "共" + rows.sumOf { it.count } + "件商品"
        findViewById<TextView>(R.id.tv_pay_type)!!.text = "支付方式：" + payName()
        findViewById<TextView>(R.id.tv_total)!!.text = "合计：" + amountText()

        // Prefills the phone from the stored user; the field stays editable and commit reads
        // whatever it holds then.
        UserLocalData.getUser(this)?.phone?.let { findViewById<EditText>(R.id.ed_phone)!!.setText(it) }

        // The picker callback is the only place mArea is set, and it also shows the chosen text in
        // place of the hint.
        findViewById<TextView>(R.id.tv_address)!!.setOnClickListener {
            AddressUtils.getInstance().ShowPickerView(this, object : YGAction.One<String>() {
                override fun invoke(arg: String?) {
                    mArea = arg
                    findViewById<TextView>(R.id.tv_address)!!.text = arg
                }
            })
        }
        findViewById<Button>(R.id.btn_commit)!!.setOnClickListener { commit() }
    }

    /**
     * A missing or non-positive num counts as 1, so display, total and the posted num agree for
     * every line.
     */
    private fun countOf(line: CarList): Int {
        val num = line.num
        return if (num == null || num <= 0) 1 else num
    }

    /** Unit price: the line's price text, else its price. */
    private fun unitPrice(line: CarList): BigDecimal {
        // Trimmed itemPrice text is preferred. Text BigDecimal cannot parse falls through to
        // price, and a null price gives 0. For example, "abc" with price 5 gives 5.
        val text = line.itemPrice?.trim()
        if (!TextUtils.isEmpty(text)) {
            try {
                return BigDecimal(text)
            } catch (e: NumberFormatException) {
            }
        }
        return BigDecimal(line.price ?: 0)
    }

    private fun isCredit(): Boolean = mOrderType == TYPE_TB || mOrderType == TYPE_TBEI

    private fun payName(): String = when (mOrderType) {
        TYPE_TB -> "唐宝"
        TYPE_TBEI -> "唐呗"
        else -> "微信支付"
    }

    /**
     * Prints without trailing zeros: 25.00 gives "25" and 12.50 gives "12.5". A negative scale
     * (100 strips to 1E+2) is set back to 0 before printing.
     */
    private fun plain(value: BigDecimal): String {
        val stripped = value.stripTrailingZeros()
        return if (stripped.scale() < 0) stripped.setScale(0).toPlainString() else stripped.toPlainString()
    }

    /**
     * Credit orders show the amount followed by the credit name, such as "25唐宝"; others show
     * "¥25".
     */
    private fun amountText(): String = if (isCredit()) plain(mTotal) + payName() else "¥" + plain(mTotal)

    private fun textOf(id: Int): String = findViewById<TextView>(id)!!.text.toString().trim()

    /**
     * Checks run in screen order and stop at the first failure, each with its own toast. A missing
     * stored user opens login instead of posting.
     */
    private fun commit() {
        if (mLines.isEmpty()) {
            ToastUtils.showSafeToast(this, "没有要结算的商品")
            return
        }
        val name = textOf(R.id.ed_name)
        val phone = textOf(R.id.ed_phone)
        val detail = textOf(R.id.ed_address)
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showSafeToast(this, "请输入收货人姓名")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入联系电话")
            return
        }
        if (TextUtils.isEmpty(mArea)) {
            ToastUtils.showSafeToast(this, "请选择所在地区")
            return
        }
        if (TextUtils.isEmpty(detail)) {
            ToastUtils.showSafeToast(this, "请输入详细地址")
            return
        }
        val user = UserLocalData.getUser(this)
        if (user == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }

        val order = OrderPrePay()
        // Lines are joined in mLines order, so the nth id matches the nth price. For example, ids
        // 7 and 9 at 12.5 and 3 give "7,9" and "12.5,3".
        order.userId = "" + user.id
        // Several lines: ids and unit prices comma-joined in the same order, num the total count.
        order.goodsId = mLines.joinToString(",") { "" + it.goodsId }
        order.itemPrice = mLines.joinToString(",") { plain(unitPrice(it)) }
        order.num = mLines.sumOf { countOf(it) }
        val cartStore = mCart?.storeId
        // The cart's storeId is used unless it is empty or the literal text "null"; otherwise the
        // first line that has a storeId supplies it, or null if none does.
        order.storeId = if (!TextUtils.isEmpty(cartStore) && "null" != cartStore) cartStore
        else mLines.firstOrNull { it.storeId != null }?.storeId?.toString()
        order.paymentAmount = plain(mTotal)
        order.type = "" + mOrderType
        order.receiptName = name
        order.receiptPhone = phone
        order.province = mArea
        // The area goes in province and also prefixes the detail address, so receiptAddress holds
        // the full address text.
        order.receiptAddress = mArea + detail

        val btnCommit = findViewById<Button>(R.id.btn_commit)!!
        // Disabled until the answer comes, so a second tap cannot post the same order twice. It is
        // re-enabled only on an error other than "1003".
        btnCommit.isEnabled = false
        HttpUtils.post(order, "http://www.shop.example/api/order/prePay", object : ResponseCallback<JsonElement?>() {
            override fun onSuccess(data: JsonElement?) {
                btnCommit.text = "订单已提交"
                val entity = toPayEntity(data)
                // An answer carrying a WeChat appid starts WeChat payment. Without one, credit
                // orders show dialog type 1 and other orders type 2.
                if (entity != null && !TextUtils.isEmpty(entity.appid)) {
                    payByWeChat(entity)
                } else if (isCredit()) {
                    // The server has taken the amount from the credit.
                    YGUtils.showPayDialog(activity, 1)
                } else {
                    YGUtils.showPayDialog(activity, 2)
                }
            }

            override fun onError(code: String?) {
                // "1003" (success without data) is followed by onSuccess.
                if ("1003" == code) return
                btnCommit.isEnabled = true
                // Only credit orders show a dialog on error; a WeChat order just gets its button
                // back.
                if (isCredit()) {
                    YGUtils.showPayDialog(activity, 2)
                }
            }
        })
    }

    /** The answer as a WeChatPayEntity when it is one; a credit order may answer no object. */
    private fun toPayEntity(data: JsonElement?): WeChatPayEntity? {
        // A null or non-object answer, or one Gson cannot map, yields null, and onSuccess then
        // takes the non-WeChat branch.
        if (data == null || !data.isJsonObject) return null
        return try {
            Gson().fromJson(data, WeChatPayEntity::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun payByWeChat(weChatPayEntity: WeChatPayEntity) {
        val appId = weChatPayEntity.appid
        // Every PayReq field comes from the server's entity except signType and extData, which are
        // fixed here.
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
        payReq.extData = "商品支付"
        // Logs sendReq's result, which only says whether the request reached the WeChat client;
        // the payment outcome arrives later through onEvent.
        LogUtil.d("baseReq", "result " + api?.sendReq(payReq))
    }

    /** WeChat's answer, relayed by WXPayEntryActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayS) {
        // The event's type is passed straight to the same dialog used for the other payment
        // outcomes.
        YGUtils.showPayDialog(activity, event.type)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so a finished screen no longer receives WXPayS
        // events.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        private const val EXTRA_CART = "shopCart"
        private const val TYPE_WECHAT = 1
        private const val TYPE_TB = 2
        private const val TYPE_TBEI = 3

        /**
         * Does nothing when activity is null; the cart travels as a Serializable extra, read back
         * in init with getSerializableExtra.
         */
        @JvmStatic
        fun start(activity: Activity?, cart: ShopCart?) {
            if (activity == null) return
            val intent = Intent(activity, CreateOrderActivity::class.java)
            intent.putExtra(EXTRA_CART, cart)
            activity.startActivity(intent)
        }
    }
}
