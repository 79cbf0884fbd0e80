/*
 * Shows one product: start passes the tapped GoodListBean as a serializable extra, and init reads
 * it, wires the three buttons and asks the server for the product by id. initView swaps in the
 * first item the server returns, or keeps the passed one, then loads the product's H5 page in the
 * com.tencent.smtt WebView and picks the button to show from goodType. A goodType of 1 goes
 * through the add-or-delete-cart request; any other type is wrapped in a one-item ShopCart and
 * sent to CreateOrderActivity. The click handlers read goodsBean, so they see the intent item
 * until the server reply replaces it.
 */
package com.yg.shop.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.tencent.smtt.sdk.WebSettings
import com.yg.shop.R
import com.yg.shop.bean.event.ToShoppingCartEvent
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.info.CarList
import com.yg.shop.bean.info.ShopCart
import com.yg.shop.bean.response.good.AddDeleteCarBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.info.view.MineQRCodeActivity
import com.yg.shop.utils.CartShopProvider
import com.yg.shop.utils.GsonUtils
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

import kotlinx.android.synthetic.main.activity_goods_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * 商品详情页面
 */
class GoodsDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the intent item at first and the server's item once initView runs.
     */
    private var goodsBean: GoodListBean? = null

    private var cartProvider: CartShopProvider? = null

    fun getdata() {
        val bean = GoodsPageListBean()
        bean.id = goodsBean?.id
        HttpUtils.post(bean, "http://www.shop.example/api/goods/pageList", object : ResponseCallback<GoodBean>() {
            // A null reply, a null list or an empty list all fall back to the item passed in the
            // intent.
            override fun onSuccess(data: GoodBean?) {
                if (data != null && data.data != null && data.data.size != 0) {
                    initView(data.data?.get(0))
                } else {
                    initView(goodsBean)
                }
            }
        })
    }

    /**
     * Several settings are assigned more than once and the last assignment wins. For example,
     * builtInZoomControls is set to true and then to false, so no zoom buttons are shown. Likewise
     * the cache mode ends as LOAD_NO_CACHE.
     */
    fun initwebview(url: String) {
        val webSettings: WebSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true //允许js打开新窗口
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true); //启用缩放功能
        webSettings.builtInZoomControls = true; //显示缩放按钮
        webSettings.useWideViewPort = true; //支持双击缩放功能
        webSettings.setSupportMultipleWindows(true) //支持多窗口

        webSettings.defaultTextEncodingName = "utf-8"//设置编码格式
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)

        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.setLoadWithOverviewMode(true)
        // 缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        // 缓存设置
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)// 缓存模式
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 不保存密码
        webSettings.setSavePassword(false)
        // 隐藏竖直滚动条
        webView.setVerticalScrollBarEnabled(false)
        // 隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false)
        // 支持缩放
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        // 有布局算法
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.setLoadWithOverviewMode(true)
        // 自动加载图片
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        // 打开插件功能
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.domStorageEnabled = true
        // 直接使用js
        webView.settings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true

        webSettings.setAppCacheEnabled(true)
        webSettings.setSaveFormData(false)

        LogUtil.d("LoadWebActivity", "mUrl  $url")
        webView.loadUrl(url)
    }

    override fun init() {
        // Throws if the activity is opened without extras or without the itemClickGoods entry, so
        // it must be opened through start.
        goodsBean = intent.extras!!.getSerializable("itemClickGoods") as GoodListBean
        LogUtil.d("GoodsDetailsActivity", "goodsBean ${GsonUtils.beanToJson(goodsBean)}")


        cartProvider = CartShopProvider(this)

        // Logs the name and price joined into one string.
        LogUtil.e("跳转后数据",goodsBean?.name+goodsBean?.price ,true);


        tv_share.setOnClickListener(this)
        tv_join_gwc.setOnClickListener(this)
        tv_gm.setOnClickListener(this)

        // Called after the listeners are set, so taps before the reply arrives act on the intent
        // item.
        getdata()
    }

    private fun initView(item: GoodListBean?) {
        // A null item puts the text "null" in place of the id.
        val url = "http://www.shop.example/open-h5/#/goods-detail/" + item?.id
        initwebview(url)

        // The server item takes the goodType of the item it replaces, so the type chosen by the
        // caller survives the swap.
        item?.goodType = goodsBean?.goodType
        goodsBean = item
        val goodType: Int? = goodsBean?.goodType
        // Type 1 shows only add-to-cart; any other value, including null, shows only buy.
        if (goodType != null && goodType == 1) {
            tv_join_gwc.visibility = View.VISIBLE
            tv_gm.visibility = View.GONE
        } else {
            tv_gm.visibility = View.VISIBLE
            tv_join_gwc.visibility = View.GONE
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbar -> { //返回按钮
                finish()
            }
            R.id.tv_gm -> { //立即购买
                if (TextUtils.isEmpty(UserLocalData.getToken(this))) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    val goodType: Int? = goodsBean?.goodType
                    // For type 1, buying adds the item to the cart with isFinish true, which then
                    // opens the cart through an event and closes this page.
                    if (goodType != null && goodType == 1) {
                        addToCart(true)
                    } else {
                        buyTB()
                    }
                }
            }

            R.id.tv_join_gwc -> {
                if (TextUtils.isEmpty(UserLocalData.getToken(this))) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    addToCart(false)
                }
            }
            R.id.tv_share -> { //分享按钮
                if (TextUtils.isEmpty(UserLocalData.getToken(this))) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    // Sharing also needs a saved token and opens the user's QR code page.
                    MineQRCodeActivity.start(activity)
                }
            }
        }
    }

    /**
     *  设置加入购物车 goodId:商品ID price:商品零售价 num: 商品数量
     */
    private fun addToCart(isFinish: Boolean) {
        // The request is built only inside the UUID callback, because carUuid needs the value that
        // getUUID delivers.
        YGUtils.getUUID(activity, object : YGAction.One<String>() {
            override fun invoke(uuid: String) {
                val bean = AddDeleteCarBean()
                bean.userId = UserLocalData.getUser(activity).id
                bean.goodsId = goodsBean?.id.toString() + ""
                // Always one unit with status 1. Prices are sent as strings, so a price of 9.9
                // becomes "9.9" and a null becomes "null".
                bean.num = 1
                bean.status = 1
                bean.type = goodsBean?.type
                bean.carUuid = uuid
                bean.itemPrice = goodsBean?.price.toString() + ""
                bean.paymentAmount = goodsBean?.price.toString() + ""
                bean.storeId = goodsBean?.storeId.toString() + ""
                HttpUtils.post(bean, "http://www.shop.example/api/goods/addOrDeleteCar", object : ResponseCallback<String>() {
                    override fun onSuccess(data: String?) {
                        // Posts ToShoppingCartEvent before finish so the cart screen is told to
                        // show; otherwise the page stays open and only a toast confirms the add.
                        if (isFinish) {
                            EventBus.getDefault().post(ToShoppingCartEvent());
                            finish()
                        } else {
                            ToastUtils.showSafeToast(this@GoodsDetailsActivity, "已添加到购物车")
                        }
                    }
                })
            }
        })
    }

    private fun buyTB() {
        YGUtils.getUUID(activity, object : YGAction.One<String>() {
            override fun invoke(uuid: String) {
                val cart = ShopCart()
                cart.uuid = uuid
                cart.storeId = goodsBean?.storeId.toString() + ""
                // The cart takes its type from goodType, whereas addToCart sends the type field.
                cart.type = goodsBean?.goodType
                val data = ArrayList<CarList>()
                val carList = CarList()
                carList.name = goodsBean?.name
                carList.title = goodsBean?.name
                carList.standards = goodsBean?.standards
                // The double-bang throws when price or id is null, before any order page opens.
                carList.price = goodsBean?.price!!
                carList.itemPrice = goodsBean?.price.toString() + ""
                carList.mainPic = goodsBean?.mainPic
                carList.goodsId = goodsBean?.id!!
                data.add(carList)
                cart.data = data
                CreateOrderActivity.start(activity, cart)
            }
        })
    }

    private fun setBannerData(images: ArrayList<String>) {
    }

    override fun getContentResourseId(): Int = R.layout.activity_goods_detail

    companion object {

        /**
         * JvmStatic lets Java callers invoke start directly on the class.
         */
        @JvmStatic
        fun start(context: Context, item: GoodListBean?) {
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra("itemClickGoods", item)
            context.startActivity(intent)
        }
    }
}
