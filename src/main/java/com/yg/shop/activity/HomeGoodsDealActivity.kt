/*
 * Shows a server-backed, paged list of goods with pull-to-refresh and load-more. init reads the
 * "Type" extra, attaches the refresh listener and adapter, then requests the first page. Both
 * listener paths change the shared mPage counter before calling setRecyclerViewData, whose
 * callback either replaces or appends the adapter's rows and manages the load-more state.
 */
package com.yg.shop.activity

import android.content.Context
import android.content.Intent
import com.yg.shop.R
import com.yg.shop.adapter.HomeDealAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.activity_home_goods_merchant.*

class HomeGoodsDealActivity : BaseActivity() {

    // Taken from the "Type" extra in init, defaulting to 1 when the extra is absent.
    private var mType = 1
    // One-based page counter: refresh resets it to 1 and load-more increments it before each
    // request.
    private var mPage = 1
    private var mAdatper: HomeDealAdapter? = null

    override fun getContentResourseId(): Int {
        return R.layout.activity_home_goods_merchant
    }

    // The adapter must be attached before the first request, because the callback reaches the list
    // only through mAdatper.
    override fun init() {
        mType = intent.getIntExtra("Type", 1)
        initRecyclerView()
        setRecyclerViewData(mPage)
    }


    private fun initRecyclerView() {
        recyclerView.setOnRefreshListener(object : YGRecyclerView.RefreshListener {
            override fun onRefresh() {
                mPage = 1
                setRecyclerViewData(mPage)
            }

            override fun onLoadMore() {
                mPage++
                setRecyclerViewData(mPage)
            }
        })

        mAdatper = HomeDealAdapter()
        recyclerView.setAdapter(mAdatper)
    }


    // The request sends mPage, while the page argument only decides replace versus append; after
    // two load-mores, mPage is 3 and page is 3, so the rows are appended.
    private fun setRecyclerViewData(page: Int) {
        val bean = GoodsPageListBean()
        bean.page = mPage
        bean.type = 4
        HttpUtils.post(bean, "http://www.shop.example/api/goods/pageList", object :
            ResponseCallback<GoodBean>() {
            override fun onSuccess(data: GoodBean?) {
                // Every successful response turns load-more back on, which undoes an earlier
                // loadMoreEnd after a refresh.
                recyclerView?.setLoadMore(true)
                if (page == 1) {
                    // Page 1 replaces the whole list, so a refresh drops the rows that earlier
                    // pages loaded instead of duplicating them.
                    mAdatper?.setNewInstance(data?.data as ArrayList<GoodListBean>)
                } else {
                    // An empty page means there is nothing more to load
                    if (data != null && data.data != null && data.data!!.size == 0) {
                        mAdatper?.loadMoreModule?.loadMoreEnd()
                        // Returning here skips loadMoreComplete and addData, so the footer stays
                        // ended until the next refresh.
                        return
                    }
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(data?.data as ArrayList<GoodListBean>)
                }
            }

            override fun onError(code: String?) {
                // Any error ends load-more, so only a refresh brings paging back.
                mAdatper?.loadMoreModule?.loadMoreEnd()
            }
        })
    }


    companion object {

        /**
         * Lets Java callers invoke start on the class itself.
         */
        @JvmStatic
        fun start(context: Context, type: Int) {
            val i = Intent(context, HomeGoodsDealActivity::class.java)
            i.putExtra("Type", type)
            context.startActivity(i)
        }

    }
}
