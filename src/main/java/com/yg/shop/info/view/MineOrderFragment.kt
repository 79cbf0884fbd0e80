/*
 * Shows the signed-in user's orders in a paged list that supports pull-to-refresh and load-more,
 * fetching each page with HttpUtils.post. init registers with EventBus, reads the "type" argument,
 * builds the tab bar, wires the list listeners and loads page 1. onDestroy unregisters from
 * EventBus. mPage is the shared page cursor: refresh and any OrderEvent reset it to 1, load-more
 * increments it, and each fetch is sent that value. The type value decides whether the tab bar is
 * shown, is handed to OrderAdapter, and picks the request type, while the tab selection callbacks
 * do nothing.
 */
package com.yg.shop.info.view

import android.text.TextUtils
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.yg.shop.R
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.event.OrderEvent
import com.yg.shop.bean.home.OrderBean
import com.yg.shop.bean.response.home.HomeOrderBean
import com.yg.shop.fragment.BaseFragment
import com.yg.shop.info.adapter.OrderAdapter
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.fragment_home_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class MineOrderFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    private var mAdatper: OrderAdapter? = null
    /**
     * The initial 1 is always replaced in init; a missing "type" argument becomes 0 there, not 1.
     */
    private var mType: Int? = 1
    private var mPage = 1

    override fun getContentResourseId(): Int {
        return R.layout.fragment_home_order
    }

    override fun init() {
        EventBus.getDefault().register(this)
        mType = arguments?.getInt("type",0)
        initTab()
        initRecyclerView()
        setRecyclerViewData(mPage)
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderEvent?) {
        mPage = 1
        setRecyclerViewData(mPage)
    }

    private fun initTab() {
        //类型为5时隐藏标签栏
        when(mType) {
            5 -> tab_order_layout.visibility = View.GONE
            else -> tab_order_layout.visibility = View.VISIBLE
        }

        // The listener is attached before the tabs are added. Its callbacks are empty, so
        // switching tabs never changes the request.
        tab_order_layout.setOnTabSelectedListener(this)
        tab_order_layout.addTab(tab_order_layout.newTab().apply {
            this.text = "全部"
            // Tags are stored as 0, 1, 2, 2, 2, but nothing in this class reads them back.
            this.tag = 0
        })
        tab_order_layout.addTab(tab_order_layout.newTab().apply {
            this.text = "已支付"
            this.tag = 1
        })
        tab_order_layout.addTab(tab_order_layout.newTab().apply {
            this.text = "待收货"
            this.tag = 2
        })
        tab_order_layout.addTab(tab_order_layout.newTab().apply {
            this.text = "已完成"
            this.tag = 2
        })
        tab_order_layout.addTab(tab_order_layout.newTab().apply {
            this.text = "待评价"
            this.tag = 2
        })
    }



    private fun initRecyclerView() {
        recyclerView!!.setOnRefreshListener(object : YGRecyclerView.RefreshListener {

            override fun onRefresh() {
                mPage = 1
                setRecyclerViewData(mPage)
            }

            override fun onLoadMore() {
                // mPage advances before the request is sent; only a refresh or an OrderEvent
                // brings it back to 1.
                mPage++
                setRecyclerViewData(mPage)
            }

        })
        mAdatper = OrderAdapter(mType)
        recyclerView!!.setAdapter(mAdatper)
    }

    private fun setRecyclerViewData(page: Int) {
        // With no stored token, no request is made and the list keeps whatever it already shows.
        if (TextUtils.isEmpty(UserLocalData.getToken(activity))){
            return
        }
        val bean = HomeOrderBean()
        bean.page = page
        // For example, type 5 is sent as 5, while 0, 1 or any other value is sent as 1.
        bean.type =  when(mType) {
            5 -> this.mType
            else -> 1
        }
        bean.userId = UserLocalData.getUser(activity).id.toInt()
        HttpUtils.post(bean, "https://www.shop.example/api/order/list", object : ResponseCallback<List<OrderBean>>() {
            override fun onSuccess(t: List<OrderBean>?) {
                // Load-more is enabled again on every successful response, including page 1.
                recyclerView?.setLoadMore(true)
                // Page 1 replaces the adapter data. An empty later page ends load-more; other later
                // pages first complete the load-more state and then append.
                if (page == 1) {
                    mAdatper?.setNewInstance(t as ArrayList<OrderBean>)
                } else {
                    if (t?.size == 0) {
                        mAdatper?.loadMoreModule?.loadMoreEnd(false)
                        return
                    }
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(t as ArrayList<OrderBean>)
                }
            }

            override fun onError(code: String?) {
                // Any error, even on page 1, marks load-more as ended.
                mAdatper?.loadMoreModule?.loadMoreEnd(false)
            }
        })
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
