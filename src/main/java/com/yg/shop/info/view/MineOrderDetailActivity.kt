/*
 * Shows one order's details, fetched with the orderId extra and the current user's id, and offers
 * copying the tracking number and confirming receipt. init wires the buttons and calls getdata.
 * getdata posts the detail request and, on success, stores the response in mData and fills the
 * views. Confirming receipt posts the order number and user id. On success it posts an OrderEvent
 * on the default EventBus and calls getdata again, so the status and the button refresh. The share
 * button only shows a toast.
 */
package com.yg.shop.info.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yg.shop.EnjoyshopApplication
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.event.OrderEvent
import com.yg.shop.bean.home.OrderBean
import com.yg.shop.bean.info.OrderDetail
import com.yg.shop.bean.response.good.UpdateExpress
import com.yg.shop.utils.DateTimeUtils
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import org.greenrobot.eventbus.EventBus

class MineOrderDetailActivity : BaseActivity(), View.OnClickListener {
    override fun init() {
        findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        // Confirm receipt of the order
        findViewById<TextView>(R.id.tv_qds).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val updateExpress: UpdateExpress = UpdateExpress()
                // mData is null until the first getdata response arrives, so a tap before then
                // sends a null order number.
                updateExpress.orderNo = mData?.orderNo
                val user = UserLocalData.getUser(activity)
                updateExpress.userId = user.id.toInt()
                HttpUtils.post(updateExpress, "http://www.shop.example/api/order/updateExpress", object :ResponseCallback<String>() {
                    override fun onSuccess(data:String?) {
                        ToastUtils.showSafeToast(activity, "确认收货成功")
                        // Subscribers to OrderEvent elsewhere in the app are notified; this screen
                        // reloads through getdata on the next line.
                        EventBus.getDefault().post(OrderEvent())
                        getdata()
                    }
                })
            }
        })
        // Copy the tracking number to the clipboard
        findViewById<TextView>(R.id.tv_coay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v:View) {
                // An empty or null tracking number leaves the clipboard untouched.
                if (!TextUtils.isEmpty(mData?.expressNo)) {
                    val clipboard = this@MineOrderDetailActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", mData?.expressNo)
                    clipboard.setPrimaryClip(clip)
                }
            }
        })
        getdata()
    }

    /**
     * Latest detail response, written only in getdata's success callback and read by the copy and
     * confirm handlers.
     */
    var mData: OrderBean? = null

    fun getdata() {
        // Read again on every call, so the refresh after confirming receipt fetches the same
        // order.
        val orderId = intent.getStringExtra("orderId")
        val user = UserLocalData.getUser(activity)
        HttpUtils.post(OrderDetail("" + user.getId(), orderId), "http://www.shop.example/api/order/detail", object :ResponseCallback<OrderBean>(){
            override fun onSuccess(data: OrderBean){
                mData = data

                GlideUtils.load(
                    EnjoyshopApplication.sContext,
                    data.mainPic,
                    findViewById<ImageView>(R.id.iv_hoad)
                )

                // Only status "2" (shipped) shows the confirm button. Any other value, including
                // null, hides it.
                if ("2" != (data.expressStatus)) {
                    findViewById<TextView>(R.id.tv_qds).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_qds).visibility = View.VISIBLE
                }
                // Status text: "1" gives pending shipment, "2" gives shipped, and every other
                // value, including null, gives completed.
                if ("1" == (data.expressStatus)) {
                    findViewById<TextView>(R.id.tv_st).text = "待发货 "
                } else if ("2" == (data.expressStatus)) {
                    findViewById<TextView>(R.id.tv_st).text = "已发货 "
                } else {
                    findViewById<TextView>(R.id.tv_st).text = "已完成 "
                }
                findViewById<TextView>(R.id.tv_title).text = "标题：" + data.goodsName
                findViewById<TextView>(R.id.tv_buyNum).text = "购买数量：" + data.buyNum
                // The tracking number and courier lines are set only when present, so an order
                // without them keeps the text from the layout.
                if (!TextUtils.isEmpty(mData?.expressNo)) {
                    findViewById<TextView>(R.id.tv_expressNo).text = "快递单号：" + data.expressNo
                }
                findViewById<TextView>(R.id.tv_paymentAmount).text = "支付金额：" + data.paymentAmount
                // An empty or null obtainTb is shown as 0.
                findViewById<TextView>(R.id.tv_obtainTb).text = "本单预计获得唐宝：" + if (TextUtils.isEmpty(data.obtainTb)) "0" else data.obtainTb
                findViewById<TextView>(R.id.tv_publishTime).text = "发布日期: " + DateTimeUtils.getYMdhm(data.publishTime)
                if (!TextUtils.isEmpty(mData?.expressName)) {
                    findViewById<TextView>(R.id.tv_expressName).text = "快递: " + data.expressName
                }

                // Name and phone are joined with two spaces; a null value prints as null.
                findViewById<TextView>(R.id.tv_sh_name).text = data.receiptName + "  " + data.receiptPhone
                findViewById<TextView>(R.id.tv_dz).text = data.receiptAddress
            }
        })
    }

    /**
     * tv_share is the only view registered with this listener; the other two buttons use their own
     * anonymous listeners.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_share) {
            ToastUtils.showSafeToast(activity, "暂无信息")
        }
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_info_order_details
    }

    companion object {
        /**
         * The orderId given here is the only order input; getdata reads it back from the intent on
         * each call.
         */
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, MineOrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)

        }
    }
}
