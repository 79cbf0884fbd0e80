/*
 * Lists stores page by page from a POST request, with area and trade filters and an entry icon
 * whose visibility and target depend on the stored user. A single GoodsPageListBean holds the
 * request fields. The filters, refresh and load-more each write into it and call
 * setRecyclerViewData, so earlier filter choices carry into later requests. Page 1 replaces the
 * adapter's data, and later pages append to it.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.activity.LoginActivity
import com.yg.shop.adapter.MerchantAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.PageList
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.utils.view.AddressUtils

class MerchantActivity:BaseActivity(){

    private var mAdatper: MerchantAdapter? = null

    /**
     * Sent as the request type on every load, and nothing in this class changes it from 1.
     */
    private var mType = 1

    /**
     * Refresh and each filter reset this to 1, and load-more raises it by one before the request
     * is sent.
     */
    var mPage = 1

    private val datas: List<String> = ArrayList()

    /**
     * This is the shared request body, and the address and tradeId set by the filters stay in it
     * until replaced.
     */
    val bean = GoodsPageListBean()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MerchantActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_home_goods_xx
    }

    override fun init() {
        initRecyclerView()
        setRecyclerViewData(mPage)

        // 用户类型为3时隐藏入口，未登录时同样隐藏
        if(UserLocalData.getUser(activity)!=null){
            if(UserLocalData.getUser(activity)?.userType!=3){
                findViewById<ImageView>(R.id.iv_rz).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_rz).visibility = View.GONE
            }
        }else{
            findViewById<ImageView>(R.id.iv_rz).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_rz).setOnClickListener {
            // An empty or null token sends the user to login; otherwise userType 1 opens the VIP
            // upgrade screen and any other type opens the merchant update screen.
            if(TextUtils.isEmpty(UserLocalData.getToken(this@MerchantActivity))){
                var intent =Intent(this@MerchantActivity,LoginActivity::class.java)
                startActivity(intent)
            }else{
                var user =UserLocalData.getUser(this@MerchantActivity)
                if(user.userType==1){
                    MineUpdateVipActivity.start(activity)
                }else{
                    MerchantUpdataActivity.start(this@MerchantActivity)
                }
            }
        }

        findViewById<TextView>(R.id.tv_qy).setOnClickListener {
            AddressUtils.getInstance()
                .ShowPickerView(this,object: YGAction.One<String?>() {
                    override fun invoke(arg: String?) {
                        bean.address = arg ;
                        mPage = 1
                        setRecyclerViewData(mPage)
                    }
                })
        }

        findViewById<TextView>(R.id.tv_hy).setOnClickListener {
            YGUtils.getBrandPageList(activity,object: YGAction.One<PageList?>() {
                override fun invoke(arg: PageList?) {
                    bean.tradeId = "" + arg?.id
                    mPage = 1
                    setRecyclerViewData(mPage)
                }
            })
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // This runs once, before any click can open the area picker from the same AddressUtils
        // instance.
        AddressUtils.getInstance().initJsonData(this)

        findViewById<YGRecyclerView>(R.id.recyclerView)
            .setOnRefreshListener(object : YGRecyclerView.RefreshListener {
                override fun onRefresh() {
                    mPage = 1
                    setRecyclerViewData(mPage)
                }

                override fun onLoadMore() {
                    mPage = mPage + 1
                    setRecyclerViewData(mPage)
                }

            })

        mAdatper = MerchantAdapter()

        findViewById<YGRecyclerView>(R.id.recyclerView).adapter = mAdatper

    }

    /**
     * 设置RecyclerView数据
     *
     * @param page
     */
    fun setRecyclerViewData(page: Int) {
        // Writes the page, the fixed type and status 2 into the shared bean, so each call reuses
        // the filters already stored there.
        bean.page = page
        bean.type = mType
        bean.status = 2
        HttpUtils.post(bean, "http://www.shop.example/api/user/store/pageList",
            object : ResponseCallback<StoreBean?>() {
                override fun onSuccess(data: StoreBean?) {
                    findViewById<YGRecyclerView>(R.id.recyclerView)?.setLoadMore(true)
                    if (page == 1) {
                        mAdatper?.setNewInstance(data?.data)
                    } else {
                        // A later page with zero items ends load-more and keeps the list; for
                        // example, page 3 returning an empty list stops further paging.
                        if (data?.data?.size == 0) {
                            mAdatper?.loadMoreModule?.loadMoreEnd()
                            return
                        } else {
                            mAdatper?.loadMoreModule?.loadMoreComplete()
                            mAdatper?.addData(data?.data as ArrayList<StoreBean.StoreListBean>)
                        }
                    }
                }

                override fun onError(code: String?) {
                    // Any failure, even on page 1, marks load-more as ended.
                    mAdatper?.loadMoreModule?.loadMoreEnd()
                }
            })
    }
}
