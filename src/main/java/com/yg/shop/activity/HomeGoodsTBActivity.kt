/*
 * Shows a goods list of the type the caller passed, under a toolbar titled with the "key" extra.
 * Tapping the search bar opens the search screen with the same type. For types 2 and 3, a header
 * view is added whose text comes from the user's account, which is fetched again with every page
 * request. Each goods reply for page 1 replaces the list, and a later page is appended or ends
 * load-more. mPage is shared between the refresh and load-more listeners and the request.
 */
package com.yg.shop.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yg.shop.R
import com.yg.shop.adapter.GodesAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.info.UserAccount
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.widget.EnjoyshopToolBar

class HomeGoodsTBActivity : BaseActivity() {

    /**
     * Fixed from the intent for the life of the screen; it decides whether the header exists and
     * is handed to the search screen.
     */
    private var mType = 1
    private var mPage = 1
    /**
     * Set only when the header is inflated (type 2 or 3); otherwise it stays null, and the account
     * reply changes nothing.
     */
    private var mHeadText: TextView? = null

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int, key: String) {
            Intent(context, HomeGoodsTBActivity::class.java).let {
                it.putExtra("Type", type)
                it.putExtra("key", key)
                context.startActivity(it)
            }
        }
    }

    private var mAdatper: GodesAdapter? = null

    override fun init() {
        mType = intent.getIntExtra("Type", 1)
        findViewById<EnjoyshopToolBar>(R.id.toolbar).setTitle(intent.getStringExtra("key"))

        initRecyclerView()
        // The first load uses mPage, which starts at 1.
        setRecyclerViewData(mPage)

        findViewById<RelativeLayout>(R.id.search_rl).setOnClickListener {
            HomeGoodsSerchActivity.start(this, mType)
        }
    }

    private fun initRecyclerView() {
        findViewById<YGRecyclerView>(R.id.recyclerView).let {
            it.setOnRefreshListener(object : YGRecyclerView.RefreshListener {
                override fun onRefresh() {
                    // A refresh resets the page to 1, so the reply replaces the list.
                    mPage = 1
                    setRecyclerViewData(mPage)
                }

                override fun onLoadMore() {
                    mPage++
                    setRecyclerViewData(mPage)
                }


            })
        }

        mAdatper = GodesAdapter(mType)

        if (mType == 2 || mType == 3) {
            // The header takes layout params from the list's parent but is not attached to it
            // (false); the adapter holds it.
            var headView = LayoutInflater.from(this).inflate(R.layout.header_fragment_tb, findViewById<YGRecyclerView>(R.id.recyclerView).parent as ViewGroup, false)
            mHeadText = headView.findViewById<TextView>(R.id.tv_tb)
            mAdatper?.addHeaderView(headView)
        }

        findViewById<YGRecyclerView>(R.id.recyclerView).setAdapter(mAdatper)
    }

    private fun setRecyclerViewData(page: Int) {

        val bean = UserStoreInfoBean()
        // The stored user id is converted to Int; if no user is stored, value is null.
        bean.value = UserLocalData.getUser(this)?.id?.toInt()
        // The account is requested on every page load, so the header total also updates on refresh
        // and load-more, independently of when the goods reply arrives.
        HttpUtils.post(bean, "http://www.shop.example/api/user/getUserAccount", object : ResponseCallback<UserAccount>() {
            override fun onSuccess(data: UserAccount?) {

                // Type 2 shows selfTb and type 3 shows seltChant after a fixed label.
                if (mType == 2) {
                    mHeadText?.text = "我的唐宝  >   ${data?.selfTb}"
                } else if (mType == 3) {
                    mHeadText?.text = "我的唐呗  >   ${data?.seltChant}"
                }
            }

        })

        val goodsPageListBean = GoodsPageListBean()
        // mPage equals page at every call, because each caller sets it just before calling; page
        // decides replace or append in the callback.
        goodsPageListBean.page = mPage
        goodsPageListBean.type = mType
        HttpUtils.post(goodsPageListBean, "http://www.shop.example/api/goods/pageList", object : ResponseCallback<GoodBean?>() {
            override fun onSuccess(data: GoodBean?) {
                findViewById<YGRecyclerView?>(R.id.recyclerView)?.isLoadMore = true
                if (page == 1) {
                    mAdatper?.setNewInstance(data?.data)
                    return
                }

                // A later page with zero items ends load-more, and otherwise the items are
                // appended.
                if (data != null && data?.data?.size == 0) {
                    mAdatper?.loadMoreModule?.loadMoreEnd()
                } else {
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(data?.data as ArrayList<GoodListBean>)
                }

            }

            // Any error marks load-more as ended.
            override fun onError(code: String?) {
                mAdatper?.loadMoreModule?.loadMoreEnd()
            }
        })

    }


    override fun getContentResourseId(): Int {
        return R.layout.activity_home_goods_tb
    }
}
