/*
 * Shows the user's available balance and submits a withdrawal to a named account. init requests
 * the account for the stored token and fills the balance label when the response arrives. A tap on
 * the confirm card runs a chain of checks (filled fields, a multiple of 100, a click throttle and
 * a verification code) and stops at the first one that fails. Only a tap that passes every check
 * posts the withdrawal and shows a success or failure dialog. The verifyCode field carries state
 * between taps.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.info.UserAccount
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.bean.response.good.WithdrawRecord
import com.yg.shop.helper.YzmPresenter
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

class MineWithdrawActivity : BaseActivity() {
    override fun init() {
        val userStoreInfoBean = UserStoreInfoBean()
        // The token is converted with toInt, so a non-numeric token throws before the request is
        // sent.
        userStoreInfoBean.value = UserLocalData.getToken(activity).toInt()
        HttpUtils.post(
            userStoreInfoBean,
            "https://www.shop.example/api/user/getUserAccount",
            object : ResponseCallback<UserAccount>() {
                override fun onSuccess(account: UserAccount?) {
                    findViewById<TextView>(R.id.tv_availableAmount).text = account?.availableAmount
                }
            }
        )
        findViewById<CardView>(R.id.cv_con).setOnClickListener {
            // The fields are checked in the order money, account, name, and only the first empty
            // one is reported.
            if (!isFilled(findViewById<EditText>(R.id.et_moeny))) {
                return@setOnClickListener
            }
            if (!isFilled(findViewById<EditText>(R.id.et_zh))) {
                return@setOnClickListener
            }
            if (!isFilled(findViewById<EditText>(R.id.et_name))) {
                return@setOnClickListener
            }
            val amount = findViewById<EditText>(R.id.et_moeny).text.toString().trim().toInt()
            // For example, 250 leaves 50 and is rejected, while 300 passes; a non-numeric entry
            // has already thrown in toInt above.
            if (amount % 100 != 0) {
                ToastUtils.showSafeToast(activity, "金额必须是100倍数")
                return@setOnClickListener
            }
            if (YGUtils.isFastClick(5000)) {
                Toast.makeText(activity, "请稍等", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Until the dialog callback stores "1", a tap only opens the code dialog and returns,
            // so the user must tap again to submit. verifyCode is never cleared here, so later
            // taps on this screen skip the dialog.
            if ("1" != verifyCode) {
                YzmPresenter().showShareDialogOnBottom(
                    this@MineWithdrawActivity,
                    object : YGAction.One<String?>() {
                        override fun invoke(arg: String?) {
                            verifyCode = arg
                        }
                    }
                )
                return@setOnClickListener
            }
            val withdrawRecord = WithdrawRecord()
            withdrawRecord.userId = UserLocalData.getUser(activity)?.id?.toInt()
            // The amount is sent as the trimmed text, not as the parsed Int.
            withdrawRecord.amount = findViewById<EditText>(R.id.et_moeny).text.toString().trim()
            withdrawRecord.withdrawAccount = findViewById<EditText>(R.id.et_zh).text.toString().trim()
            withdrawRecord.withdrawName = findViewById<EditText>(R.id.et_name).text.toString().trim()

            HttpUtils.post(
                withdrawRecord,
                "https://www.shop.example/api/user/withdrawRecord",
                object : ResponseCallback<String?>() {
                    override fun onSuccess(data: String?) {
                        YGUtils.showPayDialog(activity, 1, "提现成功")
                    }

                    override fun onError(code: String?) {
                        YGUtils.showPayDialog(activity, 2, "提现失败")
                    }
                }
            )
        }
    }

    var verifyCode: String? = null

    /**
     * Returns false and shows a toast when the field has no characters; a field holding only
     * spaces counts as filled.
     */
    private fun isFilled(editText: EditText): Boolean {
        if (TextUtils.isEmpty(editText.text)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return false
        }
        return true
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_info_withdraw
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MineWithdrawActivity::class.java)
            context.startActivity(starter)
        }
    }
}
