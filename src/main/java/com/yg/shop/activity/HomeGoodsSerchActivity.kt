/*
 * Shows a paged goods list of one type that can be narrowed by the text in a search box and
 * switched between types with tabs. init registers the tabs, reads the starting type from the
 * intent, builds the adapter and loads page 1. Every request sends the page, the current type and
 * the search text as it is at that moment. A page-1 reply replaces the list, and a later page is
 * either appended or ends load-more. Refresh, load-more and tab clicks all share mType and mPage.
 */
package com.yg.shop.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.yg.shop.R
import com.yg.shop.adapter.GodesAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

class HomeGoodsSerchActivity : BaseActivity(), View.OnClickListener {
    @BindView(com.luck.picture.lib.R.id.recyclerView)
    @JvmField
    var mRecyclerView: YGRecyclerView? = null
    /**
     * Created in initRecyclerView and null before it runs, which is why every use goes through ?.
     */
    private var mAdatper: GodesAdapter? = null

    /**
     * Starts as the "Type" extra and is then changed by tab clicks; it is sent with every request.
     */
    private var mType = 1
    /**
     * The 1-based page of the latest request; getData resets it to 1, and onLoadMore raises it
     * before asking.
     */
    private var mPage = 1

    companion object {
        /**
         * If context is null, the Intent is built but nothing is started.
         */
        fun start(context: Activity?, type: Int) {
            Intent(context, HomeGoodsSerchActivity::class.java).let {
                it.putExtra("Type", type)
                context?.startActivity(it)
            }
        }
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_1).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_2).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_3).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_4).setOnClickListener(this)

        mType = intent.getIntExtra("Type", 1)
        // The adapter built in initRecyclerView and the first load both use the type the caller
        // passed.
        initRecyclerView()
        getData()
    }

    private fun initRecyclerView() {
        findViewById<YGRecyclerView>(R.id.recyclerView).let {
            it.setOnRefreshListener(object : YGRecyclerView.RefreshListener {
                override fun onRefresh() {
                    getData()
                }

                override fun onLoadMore() {
                    // For example, after pages 1 and 2 have loaded, this makes mPage 3 and
                    // requests page 3.
                    mPage++
                    setRecyclerViewData(mPage)
                }


            })
        }

        mAdatper = GodesAdapter(mType)
        findViewById<YGRecyclerView>(R.id.recyclerView).setAdapter(mAdatper)
    }

    private fun getData() {
        mPage = 1
        setRecyclerViewData(mPage)
    }

    private fun setRecyclerViewData(page: Int) {
        val goodsPageListBean = GoodsPageListBean()
        goodsPageListBean.page = page
        goodsPageListBean.type = mType
        // The search text is read when the request is made, so a refresh, load-more or tab click
        // uses whatever is typed at that moment.
        goodsPageListBean.search = findViewById<EditText?>(R.id.ed_text)?.text?.toString()
        HttpUtils.post(goodsPageListBean, "http://www.shop.example/api/goods/pageList", object : ResponseCallback<GoodBean?>() {
            override fun onSuccess(data: GoodBean?) {
                // Load-more is switched back on after each successful reply.
                findViewById<YGRecyclerView?>(R.id.recyclerView)?.isLoadMore = true
                if (page == 1) {
                    mAdatper?.setNewInstance(data?.data)
                    return
                }

                // A later page with zero items marks load-more as ended, and any other later page
                // is appended.
                if (data != null && data?.data?.size == 0) {
                    mAdatper?.loadMoreModule?.loadMoreEnd()
                } else {
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(data?.data as ArrayList<GoodListBean>)
                }

            }

            // Any error, including one on page 1, marks load-more as ended.
            override fun onError(code: String?) {
                mAdatper?.loadMoreModule?.loadMoreEnd()
            }
        })

    }

    /**
     * Each tab sets the request type and the adapter's display type separately; for the last two
     * tabs these differ (3 shows as 4, 4 shows as 5). A click on tv_search_4 matches no branch, so
     * it only reloads page 1 with the current type.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_search -> {
                mType = 1
                mAdatper?.goodsType = 1
            }

            R.id.tv_search_1 -> {
                mType = 2
                mAdatper?.goodsType = mType
            }

            R.id.tv_search_2 -> {
                mType = 3
                mAdatper?.goodsType = 4
            }

            R.id.tv_search_3 -> {
                mType = 4
                mAdatper?.goodsType = 5
            }
        }

        getData()

    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_home_goods_search
    }

}
