/*
 * Shows the details of one store, chosen by a user id passed in the intent. start opens login
 * instead when no token is saved; otherwise init reads the id and posts a store-info request. On
 * success the callback keeps the returned store in storeBean and fills the views from it. The
 * enter-store button is hidden when the id is the logged-in user's own, and its click hands
 * storeBean on to HomeGoodsOfflineActivity.
 */
package com.yg.shop.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.yg.shop.R
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

import kotlinx.android.synthetic.main.activity_business_details.*

/**
 * 商家详情
 */
class BusinessDetailsActivity : BaseActivity() {
    override fun getContentResourseId(): Int = R.layout.activity_business_details

    override var userId: Int = 0

    var storeBean: StoreBean.StoreListBean? = null

    override fun init() {
        // A missing extra gives 0, and the request is still sent with that value.
        userId = intent.getIntExtra("userId",0)
        getData()
    }



    private fun setView(data: StoreBean.StoreListBean?) {
        // 自己的店铺不显示进店按钮
        if (userId.toString() == UserLocalData.getUser(activity).id.toString() + ""){
            cv_but.setVisibility(View.GONE);
        }else{
            cv_but.setVisibility(View.VISIBLE);
        }
        cv_but.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Reads the storeBean field rather than the data parameter; onSuccess assigns the
                // field before calling setView.
                HomeGoodsOfflineActivity.start(this@BusinessDetailsActivity,storeBean);
            }

        })
        GlideUtils.load(this,data?.pic,iv_pic)
        GlideUtils.load(this,data?.logo,iv_logo)
        tv_name.text = data?.name
        tv_visitingCard.text = data?.contact
        // A null field is rendered by the string template as the text "null".
        tv_contact.text = "联系电话：${data?.phone}"
        tv_addressDetail.text = "地址：${data?.address}${data?.addressDetail}"
        // The introduction label keeps its layout text when the introduction is null or empty.
        if (!TextUtils.isEmpty(data?.introduce)) {
            tv_introduce.text = "公司简介：${data?.introduce}"
        }
    }

    private fun getData() {
        val bean = UserStoreInfoBean()
        bean.value = userId
        HttpUtils.post(bean, "http://www.shop.example/api/user/store/info", object :
            ResponseCallback<StoreBean.StoreListBean>() {
            // Errors are ignored, so the views keep their layout defaults.
            override fun onError(code: String?) {
            }

            override fun onSuccess(data: StoreBean.StoreListBean?) {
                storeBean = data
                setView(data)
            }
        })
    }



    companion object {

        fun start(context: Context, userId: Int) {
            // A null or empty token sends the user to login, and the details page is not opened
            // afterwards.
            if (TextUtils.isEmpty(UserLocalData.getToken(context))) {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }else{

                val intent = Intent(context, BusinessDetailsActivity::class.java)
                intent.putExtra("userId", userId)
                context.startActivity(intent)
            }
        }
    }
}
