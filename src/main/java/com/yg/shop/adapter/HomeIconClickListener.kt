/*
 * Sends a tap on a home icon to a screen or request chosen by the icon's integer value. Values 1
 * to 3 open one goods screen. Values 4 and 8 first need a stored token and otherwise open login.
 * Value 5 opens MerchantActivity. Value 8 posts the current user's id to receiveChant and toasts
 * on success. Any other value only shows a toast.
 */
package com.yg.shop.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.yg.shop.activity.HomeGoodsDealActivity
import com.yg.shop.activity.HomeGoodsTBActivity
import com.yg.shop.activity.LoginActivity
import com.yg.shop.bean.home.HomeIcon
import com.yg.shop.bean.info.UserInfo
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.info.view.MerchantActivity
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

class HomeIconClickListener(val adapter: HomeIconAdapter, val homeIcon: HomeIcon): View.OnClickListener {
    override fun onClick(view: View?) {
        if (homeIcon.value == 5) {  //商家入驻
            MerchantActivity.start(adapter.context)
        } else if (homeIcon.value == 4) {
            // TextUtils.isEmpty is true for both null and empty, so either kind of missing token
            // opens LoginActivity instead of the deal screen.
            if (TextUtils.isEmpty(UserLocalData.getToken(adapter.context))) {
                val intent = Intent(adapter.context, LoginActivity::class.java)
                adapter.context.startActivity(intent)
            } else {
                HomeGoodsDealActivity.start(adapter.context, homeIcon.value)
            }
        } else if (homeIcon.value == 1 ||
                homeIcon.value == 2 ||
                homeIcon.value == 3) {
            // These three values share one screen, which gets both the value and the icon's key to
            // tell them apart.
            HomeGoodsTBActivity.start(adapter.context, homeIcon.value, homeIcon.key)
        } else if (homeIcon.value == 8) {
            if (TextUtils.isEmpty(UserLocalData.getToken(adapter.context))) {
                val intent = Intent(adapter.context, LoginActivity::class.java)
                adapter.context.startActivity(intent)
            } else {
                // When isFastClick(5000) reports a fast click, only a wait toast is shown and no
                // request is sent.
                if (YGUtils.isFastClick(5000)) {
                    Toast.makeText(adapter.context, "请稍等", Toast.LENGTH_SHORT).show()
                } else {
                    val userStoreInfoBean = UserStoreInfoBean()
                    val userInfo = UserLocalData.getUser(adapter.context)
                    userStoreInfoBean.value = userInfo.id.toInt()
                    // Only onSuccess is overridden, and its UserInfo result is not read; it just
                    // triggers the success toast.
                    HttpUtils.post(userStoreInfoBean, "http://shop.example/api/order/receiveChant", object : ResponseCallback<UserInfo>() {
                        override fun onSuccess(data: UserInfo?) {
                            ToastUtils.showSafeToast(adapter.context, "领取成功")
                        }
                    })
                }
            }
        } else {
            // Any value not matched above, such as 6 or 7, falls through to this toast.
            ToastUtils.showSafeToast(adapter.context, "敬请期待")
        }
    }

}
