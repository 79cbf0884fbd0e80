/*
 * Shows the signed-in user's shopping cart and its bottom bar of delete, checkout and total. The
 * cart is fetched by a POST keyed on the user id and a device UUID, whenever the fragment
 * initialises, resumes, is pulled to refresh, receives a ToShoppingCartEvent, or finishes a
 * delete. Item selection lives in each item's isClickSta flag. setCheckedText turns those flags
 * into checkedCount and the money total, and deleteData reads checkedCount as its guard. Both the
 * delete and checkout buttons go through deleteData, which joins item goodsIds into one
 * comma-separated request.
 */
package com.yg.shop.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.yg.shop.R
import com.yg.shop.activity.CreateOrderActivity
import com.yg.shop.adapter.home.HomeCartAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.event.ToShoppingCartEvent
import com.yg.shop.bean.info.ShopCart
import com.yg.shop.bean.response.home.HomeCartBean
import com.yg.shop.bean.response.good.AddDeleteCarBean
import com.yg.shop.bean.response.good.ShopCartBean
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopCartFragment2: BaseFragment(), View.OnClickListener {
    /**
     * Holds the last successful cart response, with the UUID used to fetch it, and is what
     * checkout hands to CreateOrderActivity.
     */
    var mData: ShopCart? = null
    var mAdatper: HomeCartAdapter? = null
    /**
     * Select-all state. It is toggled by checkbox1, cleared when the list reloads, and is not
     * recomputed from the items.
     */
    var mIsClick:Boolean = false

    /**
     * Pairs with the register call in init, so events stop reaching this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views through the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToShoppingCartEvent){
        setRecyclerViewData()
    }




    override fun getContentResourseId(): Int {
        return R.layout.fragment_shop_cart_2
    }

    /**
     * The adapter must be built and attached before setRecyclerViewData, because the response
     * callbacks write into mAdatper. onResume also reloads, so a first show can fetch twice.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        requireView().findViewById<CheckBox>(R.id.checkbox1).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.delete).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.jiesuan).setOnClickListener(this)
        initRecyclerView()
        setRecyclerViewData()
    }

    override fun onResume() {
        super.onResume()
        setRecyclerViewData()
    }

    override fun initData() {
    }

    private fun initRecyclerView() {
        // Pull-to-refresh reloads the whole cart. Load-more does nothing, since the list arrives
        // in one response.
        requireView().findViewById<YGRecyclerView>(R.id.recyclerView)!!.setOnRefreshListener(object :
            YGRecyclerView.RefreshListener {
            override fun onRefresh() {
                setRecyclerViewData()
            }

            override fun onLoadMore() {
            }

        })
        mAdatper = HomeCartAdapter()
        // Any item callback recomputes the counts and total. The Int it passes is ignored.
        mAdatper?.setAction(object : YGAction.One<Int>(){
            override fun invoke(data: Int?) {
                setCheckedText()
            }
        })
        requireView().findViewById<YGRecyclerView>(R.id.recyclerView)!!.setAdapter(mAdatper)
        mAdatper?.loadMoreModule?.loadMoreEnd()
    }

    var datas:MutableList<HomeCartBean> = ArrayList()

    private fun setRecyclerViewData() {
        // Without a token no request is made, and the list and bar keep whatever they showed
        // before.
        if (TextUtils.isEmpty(UserLocalData.getToken(activity))){
            return
        }
        YGUtils.getUUID(activity, object : YGAction.One<String>() {
            override fun invoke(uuidData: String) {
                val shopCartBean = ShopCartBean()
                // If no user is stored, userId stays null and is sent as such.
                shopCartBean.userId = UserLocalData.getUser(activity)?.id?.toInt()
                shopCartBean.uuid = uuidData
                HttpUtils.post(
                    shopCartBean,
                    "https://shop.example/api/goods/goodsCarList",
                    object : ResponseCallback<ShopCart>() {
                        override fun onSuccess(data: ShopCart) {
                            if (view == null) return // the screen was left before the answer came
                            // A reload resets the bar to zero and unticks select-all, because the
                            // new items come from the server rather than from the current
                            // selection.
                            requireView().findViewById<Button>(R.id.delete).setText("删除（0）")
                            requireView().findViewById<Button>(R.id.jiesuan).setText("结算（0）")
                            requireView().findViewById<TextView>(R.id.sumss).setText("合计:0")
                            requireView().findViewById<CheckBox>(R.id.checkbox1).setChecked(false)
                            checkedCount = 0
                            mIsClick = false
                            mData = data
                            mData?.uuid = uuidData
                            requireView().findViewById<YGRecyclerView>(R.id.recyclerView)?.setLoadMore(true)
                            // Passes the server list straight to the adapter, so any selection on
                            // the old items is replaced along with them.
                            mAdatper?.setNewInstance(data.data)
                        }

                        override fun onError(code: String?) {
                            if (view == null) return
                            requireView().findViewById<Button>(R.id.delete).setText("删除（0）")
                            requireView().findViewById<Button>(R.id.jiesuan).setText("结算（0）")
                            requireView().findViewById<TextView>(R.id.sumss).setText("合计:0")
                            requireView().findViewById<CheckBox>(R.id.checkbox1).setChecked(false)
                            checkedCount = 0
                            mIsClick = false
                            // On failure the list is emptied, so the bar's zeros match what is
                            // shown.
                            mAdatper?.setNewInstance(null)
                            requireView().findViewById<YGRecyclerView>(R.id.recyclerView)?.setLoadMore(true)
                        }

                    })
            }
        })

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.jiesuan ->
                deleteData(true)
            R.id.delete ->
                deleteData(false)
            R.id.checkbox1 ->{
                // Flips the stored state instead of reading the checkbox, then forces the box and
                // every item to match it. This overrides any per-item choices made since.
                mIsClick = !mIsClick
                requireView().findViewById<CheckBox>(R.id.checkbox1)
                    .setChecked(mIsClick)
                val data = mAdatper?.data
                data!!.forEach {
                    it.isClickSta = mIsClick
                }
                // Recounts before redrawing, so the bar and the item checkboxes update together.
                setCheckedText()
                mAdatper?.notifyDataSetChanged()
            }
        }
    }

    /**
     * When isCheckout is true this is checkout: it collects the unselected items. When it is
     * false it collects the selected ones for deletion.
     */
    private fun deleteData(isCheckout: Boolean) {
        // checkedCount is only as current as the last setCheckedText call or list reload.
        if (checkedCount == 0) {
            // Nothing is selected, so a toast is shown and no UUID lookup or request is made.
            ToastUtils.showSafeToast(activity, "请选择商品")
            return
        }
        var count = 0
        YGUtils.getUUID(activity, object : YGAction.One<String>() {
            override fun invoke(data: String) {
                var request = AddDeleteCarBean()
                // Builds goodsId as ids joined by commas. For example, with ids 5 and 9 matching,
                // goodsId ends as "5,9". The first id is prefixed with "" so a number becomes a
                // string.
                for (index in mAdatper?.data!!.indices) {
                    if (isCheckout) {
                        if (!mAdatper?.data!![index].isClickSta) {
                            count++
                            if (request.goodsId == null) {
                                request.goodsId = "" + mAdatper?.data!![index].goodsId
                            } else {
                                request.goodsId =
                                    request.goodsId + "," + mAdatper?.data!![index].goodsId
                            }
                        }
                    } else {
                        if (mAdatper?.data!![index].isClickSta) {
                            count++
                            if (request.goodsId == null) {
                                request.goodsId = "" + mAdatper?.data!![index].goodsId
                            } else {
                                request.goodsId =
                                    request.goodsId + "," + mAdatper?.data!![index].goodsId
                            }
                        }
                    }
                }
                // For checkout, if no item is selected, nothing happens and no message is shown.
                if (isCheckout && count == mAdatper?.data?.size) return
                // A delete always posts. A checkout posts only when at least one unselected id was
                // gathered.
                if (!isCheckout || !TextUtils.isEmpty(request.goodsId)) {
                    request.userId = UserLocalData.getUser(activity)!!.id
                    // The same endpoint and status 0 are used for both deletion and checkout.
                    request.status = 0
                    request.carUuid = data
                    HttpUtils.post(request,
                        "https://shop.example/api/goods/addOrDeleteCar",
                        object : ResponseCallback<String?>() {
                            override fun onSuccess(data: String?) {
                                // On checkout the order screen opens with mData from the last
                                // load, not with a fresh copy of the cart.
                                if (isCheckout) {

                                    CreateOrderActivity.start(
                                        activity,
                                        mData
                                    )
                                } else {
                                    ToastUtils.showSafeToast(activity, "删除成功")
                                    // After a delete, the cart is reloaded, which also resets the
                                    // selection and the bar.
                                    setRecyclerViewData()
                                }
                            }
                        })
                } else {
                    // Checkout with every item selected skips the request and opens the order
                    // screen directly. The request fields set here are not sent anywhere.
                    request.userId = UserLocalData.getUser(activity)!!.id
                    request.carUuid = data
                    CreateOrderActivity.start(
                        activity,
                        mData
                    )
                }
            }
        })
    }


    var checkedCount = 0
    /**
     * Recomputes checkedCount and the total from the adapter's items, and is the only place
     * outside a reload that updates checkedCount.
     */
    private fun setCheckedText() {
        checkedCount = 0
        var money = 0.0
        try {
            for (index in mAdatper!!.data.indices) {
                if (mAdatper!!.data[index].isClickSta) {
                    // Each selected item adds price × quantity. For example, a price of "2.5" with
                    // num 2 plus a price of "10" with num 1 gives 15.0 and a count of 2.
                    money =
                        money + mAdatper!!.data[index].itemPrice.toDouble() * mAdatper!!.data[index].num
                    checkedCount++
                }
            }
        } catch (e: Exception) {
            // On bad item data, show the totals counted so far
        }
        // The count shows on both buttons, and the total is a plain Double with no currency
        // formatting.
        requireView().findViewById<Button>(R.id.delete)
            .setText("删除（" + checkedCount + "）")
        requireView().findViewById<Button>(R.id.jiesuan)
            .setText("结算（" + checkedCount + "）")
        requireView().findViewById<TextView>(R.id.sumss)
            .setText("合计:$money")
    }
}
