/*
 * Lists the current user's goods in a paged list with pull-to-refresh and load-more, fetching
 * pages with HttpUtils.post. start opens the screen without extras. init wires the listeners and
 * then loads page 1. Refresh resets mPage to 1, and load-more increments it before fetching. For
 * each response, page 1 replaces the adapter's items with its data list. An empty later page ends
 * load-more, and any other later page completes load-more and appends its items.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.info.adapter.ReleaseAdapter
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.activity_mine_tb_release.*
import java.util.ArrayList

class MineReleaseActivity : BaseActivity() {

    private var mAdatper: ReleaseAdapter? = null
    private var mType = 1
    private var mPage = 1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MineReleaseActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_mine_tb_release
    }

    override fun init() {
        initRecyclerView()
        setRecyclerViewData(mPage)
    }

    private fun initRecyclerView() {
        recyclerView!!.setOnRefreshListener(object : YGRecyclerView.RefreshListener {

            override fun onRefresh() {
                mPage = 1
                setRecyclerViewData(mPage)
            }

            override fun onLoadMore() {
                // The page is raised before the request; only a refresh sets it back to 1.
                mPage++
                setRecyclerViewData(mPage)
            }

        })
        mAdatper = ReleaseAdapter()
        recyclerView!!.setAdapter(mAdatper)
    }

    private fun setRecyclerViewData(page: Int) {
        val bean = GoodsPageListBean()
        bean.page = page
        // The stored user id is converted to Int for the request body.
        bean.userId = UserLocalData.getUser(activity).id.toInt()
        HttpUtils.post(bean, "https://www.shop.example/api/goods/pageList", object : ResponseCallback<GoodBean>() {
            override fun onSuccess(t: GoodBean?) {
                // Load-more is enabled again after every success, including page 1.
                recyclerView?.setLoadMore(true)
                if (page == 1) {
                    // The goods list sits in the response's data field, not at the top level.
                    mAdatper?.setNewInstance(t?.data as ArrayList<GoodListBean>)
                } else {
                    if (t?.data?.size == 0) {
                        mAdatper?.loadMoreModule?.loadMoreEnd(false)
                        return
                    }
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(t?.data as ArrayList<GoodListBean>)
                }
            }

            override fun onError(code: String?) {
                // Any error, even on the first page, marks load-more as ended.
                mAdatper?.loadMoreModule?.loadMoreEnd(false)
            }
        })
    }
}
