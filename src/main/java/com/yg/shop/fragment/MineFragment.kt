/*
 * Shows the signed-in user's profile screen, fetches their profile and account balances, and opens
 * other screens from its tiles. init() wires the pull-to-refresh, the three-column icon grid and
 * the click listeners, and onResume() then calls initData() so the data is fetched again each time
 * the fragment resumes. initData() sends two independent POSTs with the same token bean. The
 * profile reply stores the user locally, fills the header and rebuilds the shared icon list, and
 * the account reply fills the three balance fields. onClick() reads the stored user to decide
 * which restricted screens a user may open.
 */
package com.yg.shop.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.yg.shop.R
import com.yg.shop.adapter.MineIconAdapter
import com.yg.shop.bean.User
import com.yg.shop.bean.home.MineIcon
import com.yg.shop.bean.info.UserAccount
import com.yg.shop.bean.info.UserInfo
import com.yg.shop.bean.response.good.UserStoreInfoBean
import com.yg.shop.bean.view.m.DensityUtil
import com.yg.shop.bean.view.m.SpacesItemDecoration
import com.yg.shop.info.view.MineGoodsOrderShareActivity
import com.yg.shop.info.view.MineInfoNewActivity
import com.yg.shop.info.view.MineOrderActivity
import com.yg.shop.info.view.MineReleaseActivity
import com.yg.shop.info.view.MineTBDetailActivity
import com.yg.shop.info.view.MineTBMoenyActivity
import com.yg.shop.info.view.MineWithdrawActivity
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), View.OnClickListener {
    // Replaced by a new adapter on every profile reply or error, so it is null until the first
    // reply arrives.
    var iconAdapter: MineIconAdapter? = null
    // Reused across refreshes: each callback clears it before adding icons, so repeated refreshes
    // never pile up duplicates.
    val listIcon: ArrayList<MineIcon> = arrayListOf()

    // Runs before any data is loaded; the refresh listener routes pull-to-refresh into the same
    // initData() that onResume() uses.
    override fun init() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        swipeLayout.setOnRefreshListener {
            initData()
        }
        val gridLayoutManager = GridLayoutManager(activity, 3)
        rv_list?.layoutManager = gridLayoutManager
        // The item gap is converted from 10dp to pixels so the spacing is the same across screen
        // densities.
        rv_list?.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(activity, 10f)))
        ll_info.setOnClickListener(this)
        bd_fb.setOnClickListener(this)
        ll_order1.setOnClickListener(this)
        ll_order2.setOnClickListener(this)
        ll_order3.setOnClickListener(this)
        ll_order4.setOnClickListener(this)
        ll_order5.setOnClickListener(this)
        cv_tx.setOnClickListener(this)
        cv_show.setOnClickListener(this)
        ll_ye1.setOnClickListener(this)
        ll_taobao1.setOnClickListener(this)
        ll_taobei.setOnClickListener(this)
        cv_cz.setOnClickListener(this)
    }

    private fun showUser(user: User?) {
    }

    // Either callback may run after the user has left the screen, so each one checks view before
    // touching any widget.
    override fun initData() {
        // With no stored token there is nothing to request, but the spinner must still be stopped
        // or a pull-to-refresh would spin forever.
        if (TextUtils.isEmpty(UserLocalData.getToken(activity))) {
            swipeLayout.isRefreshing = false
            return
        }
        val bean = UserStoreInfoBean()
        val token = UserLocalData.getToken(activity)
        // The token is sent as an integer inside the bean, and both requests below reuse this same
        // bean.
        bean.value = token.toInt()
        HttpUtils.post(
            bean,
            "https://shop.example/api/user/getUserInfo",
            object : ResponseCallback<UserInfo?>() {
                override fun onSuccess(data: UserInfo?) {
                    if (view == null) return // the screen was left before the answer came
                    // Only the profile callbacks stop the spinner; the account reply never touches
                    // it.
                    swipeLayout.isRefreshing = false
                    // Saving the user here is what onClick() later reads for its permission
                    // checks, so those checks use the last successful profile reply.
                    UserLocalData.putUser(activity, data)
                    GlideUtils.load(activity, data?.headImg, img_head)
                    // An empty nickname leaves whatever text the label already had.
                    if (!TextUtils.isEmpty(data?.nickName)) {
                        tv_name.text = "昵称：${data?.nickName}"
                    }
                    tv_id.text = "用户ID：${data?.id}"
                    listIcon.clear()
                    // The icon set follows userType. With 0 or 1 it holds six icons with codes
                    // 101, 103, 108, 110, 113 and 112. With 2 it holds seven icons: 101, 114, 103,
                    // 110, 105, 113 and 112. With 3 it holds eight: 101, 114, 103, 110, 109, 105,
                    // 113 and 112. Any other value, including a null reply, leaves the list empty
                    // and the badge images unchanged.
                    if ((data?.userType == 1)||(data?.userType == 0)){
                        iv_js.setImageResource(R.drawable.mine_vip)
                        iv_js_bg.setImageResource(R.drawable.mine_pg_vip_bg)
                        listIcon.add(MineIcon(R.drawable.mine_yqm, "邀请好友", 101))
                        listIcon.add(MineIcon(R.drawable.mine_tuandui, "我的团队", 103))
                        listIcon.add(MineIcon(R.drawable.mine_huiyuan, "成为VIP", 108))
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_dingdanmingxi,
                                "线下联盟订单",
                                110
                            )
                        )
                        listIcon.add(MineIcon(R.drawable.mine_mima, "设置密码", 113))
                        listIcon.add(MineIcon(R.drawable.mine_guangyuwomen, "关于我们", 112))
                    }else if (data?.userType == 2){
                        iv_js.setImageResource(R.drawable.mine_viphuiyuan)
                        iv_js_bg.setImageResource(R.drawable.mine_pg_vip_bg)
                        listIcon.add(MineIcon(R.drawable.mine_yqm, "邀请好友", 101))
                        listIcon.add(MineIcon(R.drawable.mine_shangjia, "商家", 114))
                        listIcon.add(MineIcon(R.drawable.mine_tuandui, "我的团队", 103))
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_dingdanmingxi,
                                "线下联盟订单",
                                110
                            )
                        )
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_tangbeizhuanyuer,
                                "发布流通中心商品",
                                105
                            )
                        )
                        listIcon.add(MineIcon(R.drawable.mine_mima, "设置密码", 113))
                        listIcon.add(MineIcon(R.drawable.mine_guangyuwomen, "关于我们", 112))
                    }else if (data?.userType == 3){
                        listIcon.add(MineIcon(R.drawable.mine_yqm, "邀请好友", 101))
                        listIcon.add(MineIcon(R.drawable.mine_shangjia, "商家", 114))
                        listIcon.add(MineIcon(R.drawable.mine_tuandui, "我的团队", 103))
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_dingdanmingxi,
                                "线下联盟订单",
                                110
                            )
                        )
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_tangbeizhuanyuer,
                                "唐呗转余额",
                                109
                            )
                        )
                        listIcon.add(
                            MineIcon(
                                R.drawable.mine_fabu,
                                "发布流通中心商品",
                                105
                            )
                        )
                        listIcon.add(MineIcon(R.drawable.mine_mima, "设置密码", 113))
                        listIcon.add(MineIcon(R.drawable.mine_guangyuwomen, "关于我们", 112))
                        iv_js.setImageResource(R.drawable.mine_icon_shangjia)
                        iv_js_bg.setImageResource(R.drawable.mine_pg_vip_bg)
                    }

                    // A fresh adapter is built for each reply and handed the shared list, and the
                    // grid is then pointed at it.
                    iconAdapter = MineIconAdapter(activity!!)
                    iconAdapter?.setNewInstance(listIcon)
                    rv_list?.adapter = iconAdapter
                }

                // A failed profile request still stops the spinner and shows a fixed three-icon
                // fallback (codes 101, 103, 108), so the grid is never left empty after an error.
                override fun onError(code: String?) {
                    super.onError(code)
                    if (view == null) return
                    swipeLayout.isRefreshing = false
                    listIcon.clear()
                    listIcon.add(MineIcon(R.drawable.mine_yqm, "邀请好友", 101))
                    listIcon.add(MineIcon(R.drawable.mine_tuandui, "我的团队", 103))
                    listIcon.add(MineIcon(R.drawable.icon_mine_info_wdxx, "成为VIP", 108))

                    iconAdapter = MineIconAdapter(activity!!)
                    iconAdapter?.setNewInstance(listIcon)
                    rv_list?.adapter = iconAdapter
                }
            })
        HttpUtils.post(
            bean,
            "https://shop.example/api/user/getUserAccount",
            object : ResponseCallback<UserAccount?>() {
                // Each balance field falls back to "0.0" when its value is null or empty, since
                // TextUtils.isEmpty treats null as empty; otherwise the server string is shown as
                // received.
                override fun onSuccess(data: UserAccount?) {
                    if (view == null) return
                    if (TextUtils.isEmpty(data?.availableAmount)) {
                        tv_availableAmount1.text = "0.0"
                    } else {
                        tv_availableAmount1.text = data?.availableAmount
                    }
                    if (TextUtils.isEmpty(data?.selfTb)) {
                        tv_selfTb1.text = "0.0"
                    } else {
                        tv_selfTb1.text = data?.selfTb
                    }
                    if (TextUtils.isEmpty(data?.seltChant)) {
                        tv_seltChant1.text = "0.0"
                    } else {
                        tv_seltChant1.text = data?.seltChant
                    }
                }
            })
    }

    override fun getContentResourseId(): Int {
        return R.layout.fragment_mine
    }

    // A null view gives a null id, which matches no branch, so the click does nothing.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_info -> {
                MineInfoNewActivity.start(activity)
            }
            // All five order tiles open the same order screen with no argument.
            R.id.ll_order1 -> {

                MineOrderActivity.start(activity!!)
            }
            R.id.ll_order2 -> {

                MineOrderActivity.start(activity!!)
            }
            R.id.ll_order3 -> {

                MineOrderActivity.start(activity!!)
            }
            R.id.ll_order4 -> {

                MineOrderActivity.start(activity!!)
            }
            R.id.ll_order5 -> {

                MineOrderActivity.start(activity!!)
            }
            R.id.cv_show -> {
                //分享详情
                MineGoodsOrderShareActivity.start(activity!!, null)
            }
            // The same detail screen is opened with a different integer for each tile: 2 for
            // ll_taobei, 1 for ll_taobao1 and 3 for ll_ye1.
            R.id.ll_taobei -> {
                MineTBDetailActivity.start(activity!!, 2)
            }
            R.id.ll_taobao1 -> {
                MineTBDetailActivity.start(activity!!, 1)
            }
            R.id.ll_ye1 -> {
                MineTBDetailActivity.start(activity!!, 3)
            }
            // This is blocked only for userType 1. Every other stored type, including 0, 2 and 3,
            // opens the screen.
            R.id.cv_cz -> {
                //唐呗转余额
                val user = UserLocalData.getUser(activity)
                if (user.userType == 1) {
                    ToastUtils.showSafeToast(activity, "暂无权限")
                }else{
                    MineTBMoenyActivity.start(activity!!)
                }
            }
            // This has the same rule as cv_cz: only userType 1 is refused.
            R.id.bd_fb -> {
                //发布
                val user = UserLocalData.getUser(activity)
                if (user.userType == 1) {
                    ToastUtils.showSafeToast(context, "暂无权限")
                } else {
                    MineReleaseActivity.start(activity!!)
                }
            }
            // This is the reverse of the two checks above: only userType 3 may open withdrawal,
            // and every other type gets the no-permission toast.
            R.id.cv_tx -> {
                //提现
                val user = UserLocalData.getUser(activity)
                if (user.userType == 3) {
                    MineWithdrawActivity.start(activity!!)
                }else{
                    ToastUtils.showSafeToast(activity, "暂无权限")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Refetching here means that coming back from any screen opened in onClick() reloads the
    // profile, icons and balances.
    override fun onResume() {
        super.onResume()
        initData()
    }
}
