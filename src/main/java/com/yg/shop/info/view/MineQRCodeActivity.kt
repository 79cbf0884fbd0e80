/*
 * Builds an invite link from the cached user's id and renders it as a QR bitmap in init. The save
 * button writes the image to a file off the main thread once both storage permissions have been
 * answered. mInviteUrl is set in init and read by saveImg, which does nothing while it is null.
 */
package com.yg.shop.info.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.activity.LoginActivity
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGUtils
import com.yg.shop.widget.EnjoyshopToolBar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's invite QR code (a link carrying the user's id as inviter), which can be saved to
 * the gallery.
 */
class MineQRCodeActivity : BaseActivity() {

    private var mInviteUrl: String? = null

    override fun getContentResourseId(): Int = R.layout.activity_mine_qrcode

    override fun init() {
        findViewById<EnjoyshopToolBar>(R.id.toolbar)!!.setTitle("邀请好友")
        val user = UserLocalData.getUser(activity)
        if (user == null) {
            ToastUtils.showSafeToast(activity, "请先登录")
            startActivity(Intent(activity, LoginActivity::class.java))
            finish()
            return
        }
        // In Kotlin, string concatenation turns a null id into "null" instead of failing.
        val userId = "" + user.id
        val url = INVITE_URL + userId
        mInviteUrl = url
        findViewById<TextView>(R.id.tv_invite)!!.text = "邀请人ID：$userId"
        // A generation failure only logs and shows a toast; the save button is still wired, and
        // saving generates the image again from the URL.
        try {
            val bitmap: Bitmap? = YGUtils.getQrBitmap(url, QR_SIZE, QR_SIZE)
            findViewById<ImageView>(R.id.iv_qr)!!.setImageBitmap(bitmap)
        } catch (e: Exception) {
            LogUtil.d("MineQRCodeActivity", "qr " + e.message)
            ToastUtils.showSafeToast(activity, "生成二维码失败")
        }
        findViewById<Button>(R.id.btn_save)!!.setOnClickListener { saveImg() }
    }

    private fun saveImg() {
        val url = mInviteUrl ?: return
        // Captured by the subscriber lambda, so the count covers this one request; each tap starts
        // a new request with a counter of 0.
        var answered = 0
        // One emission per permission; the file is written once both have been answered.
        RxPermissions(this).requestEach(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe {
            // Counts replies, not grants: the write is attempted after the second reply even if a
            // permission was denied, and its result decides which toast appears.
            answered++
            if (answered == 2) {
                // The image is written on the io scheduler and results come back on the main
                // thread for the toasts; in RxJava 2, a null return from the callable arrives as
                // an error, so it reaches the second handler.
                Observable.fromCallable {
                    // Each save gets a new name built from the current time in milliseconds.
                    YGUtils.createQRImage(activity, url, QR_SIZE, QR_SIZE, "invite_" + System.currentTimeMillis())
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ path ->
                        if (path == null || "fail" == path) {
                            // Both null and the text "fail" count as failure.
                            ToastUtils.showSafeToast(activity, "保存失败")
                        } else {
                            ToastUtils.showSafeToast(activity, "保存成功：$path")
                        }
                    }, {
                        // Any exception thrown while writing ends up here.
                        ToastUtils.showSafeToast(activity, "保存失败")
                    })
            }
        }
    }

    companion object {
        /**
         * Used for both the on-screen bitmap and the saved image, so the two always get the same
         * width and height values.
         */
        private const val QR_SIZE = 500
        /**
         * The id is appended unescaped after inviteId=; a numeric id needs no escaping.
         */
        private const val INVITE_URL = "http://www.shop.example/open-h5/#/register?inviteId="

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MineQRCodeActivity::class.java))
        }
    }
}
