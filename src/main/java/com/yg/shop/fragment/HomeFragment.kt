/*
 * Builds the shop home screen: a category tab strip, and a goods list whose header holds a banner,
 * a scrolling announcement strip and a grid of fixed shortcut icons. init inflates the header
 * first, then initRecyclerView attaches it to the goods adapter, and getdata starts the network
 * loads. Paging state lives in mPage: refresh resets it to 1 so the list is replaced, and
 * load-more increments it so results are appended. Banner auto-play runs only between onStart and
 * onStop.
 */
package com.yg.shop.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.yg.shop.R
import com.yg.shop.activity.HomeGoodsSerchActivity
import com.yg.shop.adapter.HomeGodesAdapter
import com.yg.shop.adapter.HomeIconAdapter
import com.yg.shop.base.view.YGRecyclerView
import com.yg.shop.bean.good.GoodBean
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.home.HomeIcon
import com.yg.shop.bean.home.HomeWx
import com.yg.shop.bean.info.WheelPic
import com.yg.shop.bean.response.good.SysConfigBean
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.bean.response.home.GoodsPageListBean
import com.yg.shop.bean.view.m.DensityUtil
import com.yg.shop.bean.view.m.SpacesItemDecoration
import com.yg.shop.utils.BannerUtils
import com.yg.shop.utils.GlideImageLoader
import com.yg.shop.utils.GsonUtils
import com.yg.shop.utils.UPMarqueeView
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class HomeFragment : BaseFragment(), View.OnClickListener, TabLayout.OnTabSelectedListener {
    private val datas: MutableList<GoodListBean> = ArrayList<GoodListBean>()
    private var mUpmView: UPMarqueeView? = null
    private var mHeadRecyclerView: RecyclerView? = null
    private var iconAdapter: HomeIconAdapter? = null
    private var mAdatper: HomeGodesAdapter? = null
    private val gson = Gson()
    private var mBanner: Banner? = null
    override fun getContentResourseId(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {}
    /**
     * The header is inflated against the list's parent with attachToRoot false, so it gets that
     * parent's layout params without being added to it. This step must come before initView,
     * because initRecyclerView dereferences viewHeader with !!.
     */
    override fun init() {
        initTab()
        val layoutInflater = LayoutInflater.from(activity)
        val recyclerView = requireView().findViewById<YGRecyclerView>(R.id.recyclerView)
        val parent = recyclerView.parent as ViewGroup
        viewHeader = layoutInflater.inflate(R.layout.header_fragment_home, parent, false)
        mBanner = viewHeader?.findViewById<Banner>(R.id.banner)
        mUpmView = viewHeader?.findViewById<UPMarqueeView>(R.id.upmView)
        mHeadRecyclerView = viewHeader?.findViewById<RecyclerView>(R.id.rv_home_head)
        // A horizontal grid with span count 2 lays items out in two rows that fill column by
        // column, so the ten icons set later form five columns that scroll sideways.
        val layoutManager = GridLayoutManager(activity, 2)
        layoutManager.orientation = GridLayoutManager.HORIZONTAL
        mHeadRecyclerView?.layoutManager = layoutManager
        iconAdapter = HomeIconAdapter()
        // The spacing is 10dp converted to pixels for the current screen density.
        mHeadRecyclerView?.addItemDecoration(
            SpacesItemDecoration(
                DensityUtil.dip2px(
                    activity, 10f
                )
            )
        )
        mHeadRecyclerView?.adapter = iconAdapter
        mView.findViewById<View>(R.id.tv_serch)?.setOnClickListener(this)
        initView()
        getdata()

    }

    /**
     * Setting page 1 makes the goods callback replace the adapter's data instead of appending. The
     * header's banner, announcement and icons are reloaded at the same time.
     */
    fun getdata() {
        mPage = 1
        setRecyclerViewData(mPage)
        requestBannerData()
    }

    /**
     * Adds twelve fixed category tabs, each tagged 0. The selection listener is registered before
     * the tabs are added.
     */
    private fun initTab() {
        val names: MutableList<String> = ArrayList()
        names.add("家电电器")
        names.add("服饰鞋帽")
        names.add("音影设备")
        names.add("智能设备")
        names.add("出行交通")
        names.add("餐厨厨房")
        names.add("日杂用品")
        names.add("洗护健康")
        names.add("手机数码")
        names.add("购物专区")
        names.add("食品")
        names.add("居家生活")
        requireView().findViewById<TabLayout>(R.id.tab_order_layout)
            .setOnTabSelectedListener(this)
        for (name in names) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_order_layout).newTab()
            tab.text = name
            tab.tag = 0
            requireView().findViewById<TabLayout>(R.id.tab_order_layout).addTab(tab)
        }
    }


    /**
     * Relies on init having already assigned mBanner; onStop pauses the same banner.
     */
    override fun onStart() {
        super.onStart()
        mBanner!!.startAutoPlay()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        initRecyclerView()
    }

    /**
     * Current goods page, starting at 1. It is shared by refresh, load-more and the goods request
     * callback.
     */
    private var mPage = 1
    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<YGRecyclerView>(R.id.recyclerView)
        // Refresh goes through getdata and so also reloads the header. Load-more raises the page
        // before requesting, so after two load-mores the request asks for page 3.
        recyclerView.setOnRefreshListener(object : YGRecyclerView.RefreshListener {
            override fun onRefresh() {
                getdata()
            }

            override fun onLoadMore() {
                mPage++
                setRecyclerViewData(mPage)
            }

        })
        // The header is added before the adapter is set on the list, so it appears as the first
        // row above the goods.
        mAdatper = HomeGodesAdapter(1)
        mAdatper!!.addHeaderView(viewHeader!!)
        requireView().findViewById<YGRecyclerView>(R.id.recyclerView).setAdapterHome(mAdatper!!)
    }

    /**
     * 设置banner展示的数据
     */
    private fun setBannerData(images: ArrayList<String?>, wheelPics: ArrayList<WheelPic?>?) {
        mBanner!!
            .setIndicatorGravity(7)
            .setImageLoader(GlideImageLoader())
            .isAutoPlay(true)
            .setDelayTime(4000)
            .setImages(images)
            .setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    BannerUtils.startActivity(
                        activity,
                        wheelPics?.get(position)
                    )
                }
            })
            .start()
    }

    /**
     * 请求banner数据
     */
    private fun requestBannerData() {
        val senData = UserStoreInfoBean()
        senData.value = 0
        HttpUtils.post(
            senData,
            "https://www.shop.example/api/system/getWheelPic",
            object : ResponseCallback<ArrayList<WheelPic?>?>() {
                // Collects each WheelPic's picture in response order, which keeps banner positions
                // aligned with dataBean. A null response body throws at the !!.
                override fun onSuccess(dataBean: ArrayList<WheelPic?>?) {
                    val pics = ArrayList<String?>()
                    for (pic in dataBean!!) {
                        pics.add(pic?.picture)
                    }
                    setBannerData(pics, dataBean)
                }
            })

        HttpUtils.post(
            SysConfigBean("SYS_ANNOUNCEMENT"),
            "https://www.shop.example/api/system/getConfig",
            object : ResponseCallback<String?>() {
                // The SYS_ANNOUNCEMENT value arrives as a JSON string and is parsed into a list of
                // strings for the marquee.
                override fun onSuccess(dataBean: String?) {
                    val datas = GsonUtils.json2List(dataBean!!, MutableList::class.java) as List<String>
                    setHotView(datas)
                }

            })
        // The icons are built locally rather than fetched. Each one pairs a drawable and a label
        // with an int that is handed to HomeIconAdapter.
        val iconBeanList: MutableList<HomeIcon> = ArrayList<HomeIcon>()
        iconBeanList.add(HomeIcon(R.drawable.home_icon_1, "购物区", 1))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_2, "异业共享", 5))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_3, "唐宝专区", 2))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_4, "派播", 7))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_5, "唐呗专区", 3))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_6, "跳蚤市场", 6))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_7, "流通中心", 4))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_8, "签到", 8))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_9, "派兑生鲜", 9))
        iconBeanList.add(HomeIcon(R.drawable.home_icon_10, "更多", 10))
        iconAdapter?.setNewInstance(iconBeanList)
        viewHeader?.findViewById<ImageView>(R.id.iv_wx_1)
            ?.setImageResource(R.drawable.home_banner_1)
        viewHeader?.findViewById<ImageView>(R.id.iv_wx_2)
            ?.setImageResource(R.drawable.home_banner_2)
        HttpUtils.post(
            SysConfigBean("SYS_VIDEO"),
            "https://www.shop.example/api/system/getConfig",
            object : ResponseCallback<String?>() {
                override fun onSuccess(dataBean: String?) {
                    val wx = GsonUtils.jsonToBean(dataBean!!, HomeWx::class.java) as HomeWx
                }
            })
        HttpUtils.post(
            SysConfigBean("SYS_WECHAT_MOMENTS"),
            "https://www.shop.example/api/system/getConfig",
            object : ResponseCallback<String?>() {
                override fun onSuccess(dataBean: String?) {
                    val wx = GsonUtils.jsonToBean(dataBean!!, HomeWx::class.java) as HomeWx
                }
            })
    }

    /**
     * 热点信息
     */
    private fun setHotView(datas: List<String>?) {
        // On null or empty input, the marquee is left unchanged.
        if (datas == null || datas.size == 0) {
            return
        }
        val views: MutableList<View> = ArrayList<View>()
        views.clear()
        // At most eight entries are shown: twelve announcements produce eight views, while three
        // produce three.
        for (i in 0 until if (datas.size > 8) 8 else datas.size) {
            // The item layout's root must be a LinearLayout, or the cast on the next line throws.
            val inflate = LayoutInflater.from(activity).inflate(R.layout.item_hot_text, null)
            val moreView = inflate as LinearLayout
            val title = inflate.findViewById<TextView>(R.id.title)
            title.text = datas[i]
            views.add(moreView)
        }
        // Flips to the next announcement every 5000 ms.
        mUpmView?.setFlipInterval(5000)
        mUpmView?.setViews(views)
        mUpmView?.setOnItemClickListener(object :
            UPMarqueeView.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                return
            }

            override fun onAnimationListener(tag: Any?, view: View?) {
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun setRecyclerViewData(page: Int) {
        // Requests the given page of goods with type 1 and recommand 1. The page argument, not
        // mPage, decides below whether to replace or append.
        val senData = GoodsPageListBean()
        senData.page = page
        senData.type = 1
        senData.recommand = 1
        HttpUtils.post(
            senData,
            "https://www.shop.example/api/goods/pageList",
            object : ResponseCallback<GoodBean?>() {
                override fun onSuccess(dataBean: GoodBean?) {
                    // Load-more is switched back on after every successful response, including a
                    // first-page refresh.
                    requireView().findViewById<YGRecyclerView>(R.id.recyclerView)?.setLoadMore(true)
                    // Page 1 replaces the list. A later page with zero items, for example page 3
                    // returning an empty list, ends load-more and stops there. Any other page
                    // completes the load-more and appends its items.
                    if (page == 1) {
                        mAdatper?.setNewInstance(dataBean?.getData())
                    } else if (dataBean != null && dataBean.getData()
                            ?.size == 0
                    ) {
                        mAdatper?.loadMoreModule?.loadMoreEnd()
                        return
                    } else {
                        mAdatper?.loadMoreModule?.loadMoreComplete()
                        mAdatper?.addData(dataBean?.getData()!!)
                    }
                }

                // Any request error ends load-more for this list.
                override fun onError(code: String?) {
                    mAdatper?.loadMoreModule?.loadMoreEnd()
                }
            })
    }

    override fun onStop() {
        super.onStop()
        mBanner!!.stopAutoPlay()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
    /**
     * Set in init and read by initRecyclerView and requestBannerData. It stays null until init
     * runs.
     */
    var viewHeader: View? = null
    /**
     * Only the search field uses this listener; a click opens HomeGoodsSerchActivity with the
     * argument 2.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tv_serch) {
            HomeGoodsSerchActivity.start(activity, 2)
        }
    }
}
