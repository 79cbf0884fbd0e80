/*
 * Shows the user's current balance and converts an entered amount. init fetches the account once
 * for the stored user's id and writes getSeltChant() into tv_ye. Each press of the commit card
 * builds a fresh OrderTransferTbBean from the same user id and the raw amount field, posts it, and
 * reports the outcome through YGUtils.showPayDialog.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.info.UserAccount
import com.yg.shop.bean.response.good.OrderTransferTbBean
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

class MineTBeiTOMoenyActivity : BaseActivity() {

    override fun getContentResourseId(): Int {
        return R.layout.activity_info_tbei_to_moeny
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineTBeiTOMoenyActivity::class.java))
        }
    }

    override fun init() {
        val bean = UserStoreInfoBean()
        val user =
            UserLocalData.getUser(
                activity
            )
        // The stored id is narrowed to Int for this request, while the transfer request below
        // sends it as a string.
        bean.value = user.id.toInt()
        HttpUtils.post(
            bean,
            "http://www.shop.example/api/user/getUserAccount",
            object : ResponseCallback<UserAccount?>() {
                override fun onSuccess(data: UserAccount?) {

                    // When the response body is null, the safe call passes null to setText. The
                    // balance is loaded only here, so it is not fetched again after a conversion.
                    findViewById<TextView>(R.id.tv_ye).setText(data?.getSeltChant())

                }
            })

        findViewById<CardView>(R.id.cv_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val bean = OrderTransferTbBean()
                val user =
                    UserLocalData.getUser(
                        activity
                    )
                bean.userId = user.id.toString()

                // The amount is sent as typed, without trimming, so an empty field posts an empty
                // string.
                bean.amount = findViewById<EditText>(R.id.ed_dh).text.toString()


                HttpUtils.post(
                    bean,
                    "http://www.shop.example/api/order/transferTb",
                    object : ResponseCallback<String?>() {
                        override fun onSuccess(data: String?) {
                            YGUtils.showPayDialog(
                                activity,
                                1,
                                "转换成功"
                            )
                        }

                        override fun onError(code: String?) {
                            // 错误码 1003 也按转换成功处理
                            if ("1003".equals(code)) {
                                YGUtils.showPayDialog(
                                    activity,
                                    1,
                                    "转换成功"
                                )
                            }else{
                                // Any other code, including null, shows the failure dialog with 2.
                                YGUtils.showPayDialog(
                                    activity,
                                    2,
                                    "转换失败"
                                )
                            }
                        }
                    })
            }
        })
    }
}
