/*
 * Shows a paged, refreshable list of details for the current user, filtered by a type passed in
 * through the "Type" intent extra. start puts that extra, and init reads it, falling back to 1,
 * before wiring the list and loading page 1. mPage is the shared cursor: refresh resets it to 1,
 * and load-more increments it before fetching. Page 1 replaces the adapter contents. An empty
 * later page ends load-more, and any other later page completes load-more and appends.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import butterknife.BindView
import com.luck.picture.lib.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.TbDetailsBean
import com.yg.shop.bean.response.home.TbDetails
import com.yg.shop.info.adapter.TBDetailAdapter
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.activity_mine_tb_detail.*
import java.util.ArrayList
import kotlin.jvm.JvmField

class MineTBDetailActivity : BaseActivity() {

    private var mAdatper: TBDetailAdapter? = null
    /**
     * The id comes from the imported com.luck.picture.lib.R, which is why the layout id below is
     * written as com.yg.shop.R. The field must be bound before initRecyclerView, or the !! calls
     * throw.
     */
    @BindView(R.id.recyclerView)
    @JvmField
    var mRecyclerView: YGRecyclerView? = null
    private var mType = 1
    private var mPage = 1

    companion object {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, MineTBDetailActivity::class.java)
            intent.putExtra("Type", type)
            context.startActivity(intent)
        }
    }

    override fun getContentResourseId(): Int {
        return com.yg.shop.R.layout.activity_mine_tb_detail
    }

    override fun init() {
        // Without a "Type" extra, the type stays 1.
        mType = intent.getIntExtra("Type", 1)
        initRecyclerView()
        setRecyclerViewData(mPage)
    }

    private fun initRecyclerView() {
        mRecyclerView!!.setOnRefreshListener(object : YGRecyclerView.RefreshListener {

            override fun onRefresh() {
                mPage = 1
                setRecyclerViewData(mPage)
            }

            override fun onLoadMore() {
                // The page advances before the request is sent; only a refresh resets it.
                mPage++
                setRecyclerViewData(mPage)
            }

        })
        mAdatper = TBDetailAdapter()
        mRecyclerView!!.setAdapter(mAdatper)
    }

    private fun setRecyclerViewData(page: Int) {
        val bean = TbDetails()
        // This reads the mPage field instead of the page parameter. The two match because every
        // caller passes mPage.
        bean.page = mPage
        bean.type = mType
        // The user id is passed without conversion here.
        bean.userId = UserLocalData.getUser(activity).id
        HttpUtils.post(bean, "https://www.shop.example/api/user/getTbDetails", object : ResponseCallback<List<TbDetailsBean>>() {
            override fun onSuccess(t: List<TbDetailsBean>?) {
                // This call uses the layout's synthetic recyclerView property, while the listener
                // and adapter were set through mRecyclerView.
                recyclerView?.setLoadMore(true)
                // Page 1 replaces the adapter data. An empty later page ends load-more; other later
                // pages complete the load-more state and then append.
                if (page == 1) {
                    mAdatper?.setNewInstance(t as ArrayList<TbDetailsBean>)
                } else {
                    if (t?.size == 0) {
                        mAdatper?.loadMoreModule?.loadMoreEnd(false)
                        return
                    }
                    mAdatper?.loadMoreModule?.loadMoreComplete()
                    mAdatper?.addData(t as ArrayList<TbDetailsBean>)
                }
            }

            override fun onError(code: String?) {
                // Any error ends load-more, whichever page was requested.
                mAdatper?.loadMoreModule?.loadMoreEnd(false)
            }
        })
    }
}
