/*
 * Lets a user transfer an amount to a phone number. A spinner picks the transfer type, and a card
 * click checks the inputs, requires a verification step, then posts one shared TransferTbOfChant
 * request. The request object is created once in init and reused by the spinner listener and by
 * every click, so the selected type carries over between submissions. verifyCode gates the post
 * and is set only by the verification dialog's callback, so the first valid click opens the dialog
 * and a later click sends the request.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.response.good.TransferTbOfChant
import com.yg.shop.helper.YzmPresenter
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.widget.view.MySpinnerView

class MineTBMoenyActivity : BaseActivity() {
    /**
     * Holds the string returned by the verification dialog and stays null until then. Only the
     * value "1" lets a click go on to the network call, and once it is "1" it stays so for the
     * life of the activity, so later clicks skip the dialog.
     */
    var verifyCode: String? = null
    override fun getContentResourseId(): Int {
        return R.layout.activity_info_tb_moeny
    }

    companion object {
        /**
         * Users whose userType is 1 get a toast and the screen is not opened; every other user
         * type launches it.
         */
        fun start(context: Context) {
            val user = UserLocalData.getUser(context)
            if (user.userType == 1){
                ToastUtils.showSafeToast(context,"暂无权限")
            }else{
                context.startActivity(Intent(context, MineTBMoenyActivity::class.java))
            }
        }
    }

    override fun init() {

        val transferTbOfChant = TransferTbOfChant()
        findViewById<MySpinnerView>(R.id.my_sview)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?,
                    p1: View?,
                    position: Int,
                    p3: Long
                ) {
                    // Spinner position 0 maps to type "1" and position 1 to type "2"; any other
                    // position leaves the type unchanged.
                    if (position == 0) {
                        transferTbOfChant.type = "1"
                    } else if (position == 1) {
                        transferTbOfChant.type = "2"
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }

            })
        findViewById<CardView>(R.id.cv_com).setOnClickListener {

            // A click that YGUtils.isFastClick(5000) flags gets a wait toast and does nothing
            // else, before any field is checked.
            if (YGUtils.isFastClick(5000)) {
                Toast.makeText(activity, "请稍等", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!isFilled(findViewById<EditText>(R.id.et_phone))) {
                return@setOnClickListener
            }
            if (!isFilled(findViewById<EditText>(R.id.et_moeny))) {
                return@setOnClickListener
            }
            // 验证未通过时先弹出验证码对话框
            if ("1" != verifyCode) {
                YzmPresenter().showShareDialogOnBottom(
                    this@MineTBMoenyActivity,
                    object : YGAction.One<String>() {
                        override fun invoke(verifyCode: String?) {
                            this@MineTBMoenyActivity.verifyCode = verifyCode
                        }
                    })
                return@setOnClickListener
            }

            val user =
                UserLocalData.getUser(this@MineTBMoenyActivity.activity)
            // The values are trimmed only here, after isFilled has checked the untrimmed text.
            transferTbOfChant.userId = user.id.toString() + ""
            transferTbOfChant.phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            transferTbOfChant.amount = findViewById<EditText>(R.id.et_moeny).text.toString().trim()
            HttpUtils.post(
                transferTbOfChant,
                "https://www.shop.example/api/order/transferTbOrChant",
                object : ResponseCallback<String>() {
                    override fun onSuccess(data: String?) {

                        // Both outcomes show the pay dialog: 1 with the success text here, and 2
                        // with the failure text in onError.
                        YGUtils.showPayDialog(
                            this@MineTBMoenyActivity.activity, 1, "转赠成功"
                        )
                    }

                    override fun onError(code: String?) {
                        YGUtils.showPayDialog(
                            this@MineTBMoenyActivity.activity, 2, "转赠失败"
                        )
                    }
                })
        }
    }

    /**
     * Returns false and shows a fill-in toast when the field's text is empty; text made only of
     * spaces counts as filled.
     */
    private fun isFilled(ed: EditText): Boolean {
        if (TextUtils.isEmpty(ed.getText())) {
            ToastUtils.showSafeToast(
                this@MineTBMoenyActivity,
                "请补全信息"
            )
            return false
        }
        return true
    }
}
