/*
 * Runs a three-step chain. sendMessage requests an SMS code for the cached user's phone; commit
 * validates the form and asks the server to verify the code; only on that success does
 * savePassword post the hashed password under the user's id and then update the local cache. Each
 * step disables its button while its request is in flight and re-enables it on a real failure.
 * init sends a user who is not logged in to the login screen and finishes.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.activity.LoginActivity
import com.yg.shop.bean.info.SendMessage
import com.yg.shop.bean.info.UserInfo
import com.yg.shop.utils.CountTimerView
import com.yg.shop.utils.MD5Utils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.widget.EnjoyshopToolBar

/**
 * Sets (or resets) the pay password: an SMS code is sent to the user's phone and checked, then
 * the new password is saved MD5'd through /api/user/save.
 */
class MinePwdActivity : BaseActivity() {

    private var mTimer: CountTimerView? = null
    private var mPhone: String? = null

    override fun getContentResourseId(): Int = R.layout.activity_mine_pwd

    override fun init() {
        findViewById<EnjoyshopToolBar>(R.id.toolbar)!!.setTitle("设置支付密码")
        // A null cached user means nobody is logged in; returning right after finish() skips
        // wiring the buttons.
        val user = UserLocalData.getUser(activity)
        if (user == null) {
            ToastUtils.showSafeToast(activity, "请先登录")
            startActivity(Intent(activity, LoginActivity::class.java))
            finish()
            return
        }
        // The phone is read once here; sendMessage and commit both use this copy, so a phone
        // changed elsewhere is picked up only when the screen reopens.
        mPhone = user.phone
        findViewById<TextView>(R.id.tv_phone)!!.text = user.phone
        findViewById<Button>(R.id.btn_send)!!.setOnClickListener { sendMessage() }
        findViewById<Button>(R.id.btn_commit)!!.setOnClickListener { commit() }
    }

    private fun sendMessage() {
        val phone = mPhone
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(activity, "请先绑定手机号码")
            return
        }
        val btnSend = findViewById<Button>(R.id.btn_send)!!
        // Disabled before posting so repeated taps cannot request several codes; within this
        // method, only onError turns it back on.
        btnSend.isEnabled = false
        HttpUtils.post(
            SendMessage(phone, CODE_TYPE),
            "http://www.shop.example/api/message/sendMessage",
            object : ResponseCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    ToastUtils.showSafeToast(activity, "发送成功")
                    // Cancel any earlier countdown before replacing the reference, so an old one
                    // is not left running on the same button.
                    mTimer?.cancel()
                    mTimer = CountTimerView(btnSend)
                    mTimer?.start()
                }

                override fun onError(code: String?) {
                    // "1003" (no data) is followed by onSuccess; only real failures re-enable.
                    if ("1003" != code) {
                        btnSend.isEnabled = true
                    }
                }
            })
    }

    private fun commit() {
        // All three inputs are trimmed, so whitespace-only input counts as empty, and a password
        // with surrounding spaces is saved without them.
        val code = findViewById<EditText>(R.id.ed_code)!!.text.toString().trim()
        val pwd = findViewById<EditText>(R.id.ed_pwd)!!.text.toString().trim()
        val pwdAgain = findViewById<EditText>(R.id.ed_pwd_again)!!.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(activity, "请输入验证码")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showSafeToast(activity, "请输入支付密码")
            return
        }
        // Compared after trimming, so "123456 " and "123456" match.
        if (pwd != pwdAgain) {
            ToastUtils.showSafeToast(activity, "两次输入的密码不一致")
            return
        }
        val btnCommit = findViewById<Button>(R.id.btn_commit)!!
        // Kept disabled across both the verify and the save requests; either onError re-enables
        // it.
        btnCommit.isEnabled = false
        HttpUtils.post(
            SendMessage(mPhone, code, CODE_TYPE),
            "http://www.shop.example/api/message/verifyCode",
            object : ResponseCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    // The password is hashed only after the code checks out; pwd comes from
                    // commit's locals, so edits made to the fields in the meantime are ignored.
                    savePassword(MD5Utils.MD5Encode(pwd))
                }

                override fun onError(code: String?) {
                    if ("1003" != code) {
                        btnCommit.isEnabled = true
                    }
                }
            })
    }

    /**
     * Builds a fresh UserInfo carrying only id and payPassword instead of sending the cached user,
     * so no other profile field is posted.
     */
    private fun savePassword(md5: String) {
        val btnCommit = findViewById<Button>(R.id.btn_commit)!!
        val user = UserLocalData.getUser(activity) ?: return
        val info = UserInfo()
        info.id = user.id
        info.payPassword = md5
        HttpUtils.post(info, "http://www.shop.example/api/user/save", object : ResponseCallback<Any?>() {
            override fun onSuccess(data: Any?) {
                // The cache is updated only after the server accepts, so a failed save leaves the
                // old local password in place.
                user.payPassword = md5
                UserLocalData.putUser(activity, user)
                ToastUtils.showSafeToast(activity, "设置成功")
                finish()
            }

            override fun onError(code: String?) {
                if ("1003" != code) {
                    btnCommit.isEnabled = true
                }
            }
        })
    }

    override fun onDestroy() {
        // Stops any running countdown before the screen is torn down.
        mTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /** The SMS code type of the pay-password checks (YzmPresenter); login uses 4. */
        private const val CODE_TYPE = 5

        /**
         * Needs only a Context; the screen reads the logged-in user from the local cache itself.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MinePwdActivity::class.java))
        }
    }
}
