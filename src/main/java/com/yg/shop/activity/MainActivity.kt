/*
 * Hosts three tab fragments in main_content with one FragmentManager transaction per switch, and
 * opens a publish menu. selectTab adds a fragment the first time its tab is chosen, then shows and
 * hides fragments after that. Hidden fragments are capped at STARTED, and the shown one is allowed
 * RESUMED. Tab requests from ToShoppingCartEvent wait in mPendingTab until the screen is resumed.
 * The chosen tab survives recreation through the saved state key.
 */
package com.yg.shop.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.yg.shop.R
import com.yg.shop.bean.event.ToShoppingCartEvent
import com.yg.shop.fragment.HomeFragment
import com.yg.shop.fragment.MineFragment
import com.yg.shop.fragment.ShopCartFragment2
import com.yg.shop.utils.UserLocalData
import com.yg.shop.widget.HomePopwindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main screen: home, cart and mine tabs behind a bottom bar, plus a publish button that opens
 * the HomePopwindow menu. Only the shown tab is resumed, so a tab reloads in its onResume each
 * time it is selected.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * -1 until the first selectTab, so the first call is never skipped as a repeat, even after
     * recreation restores fragments.
     */
    private var mCurrentTab = -1

    /** Tab asked for while the screen was not resumed (ToShoppingCartEvent); applied in onResume. */
    private var mPendingTab = -1

    /**
     * Read before super.onCreate, because BaseActivity.onCreate calls init, which selects this tab
     * right away.
     */
    private var mSavedTab = TAB_HOME

    private lateinit var mTabViews: Array<TextView>

    override fun getContentResourseId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        mSavedTab = savedInstanceState?.getInt(KEY_TAB, TAB_HOME) ?: TAB_HOME
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        EventBus.getDefault().register(this)
        mTabViews = arrayOf(
            findViewById<TextView>(R.id.main_tab_home)!!,
            findViewById<TextView>(R.id.main_tab_cart)!!,
            findViewById<TextView>(R.id.main_tab_mine)!!
        )
        mTabViews.forEach { it.setOnClickListener(this) }
        findViewById<TextView>(R.id.main_tab_publish)!!.setOnClickListener(this)
        selectTab(mSavedTab)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.main_tab_home -> selectTab(TAB_HOME)
            R.id.main_tab_cart -> selectTab(TAB_CART)
            R.id.main_tab_mine -> selectTab(TAB_MINE)
            R.id.main_tab_publish -> showPublish()
        }
    }

    /**
     * Without a stored token the menu is not shown and login opens instead.
     */
    private fun showPublish() {
        // Every publish form reads the logged-in user.
        if (TextUtils.isEmpty(UserLocalData.getToken(this))) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        val bottomBar = findViewById<View>(R.id.main_bottom_bar)!!
        // Anchored to the bottom bar and offset by its height, so the menu opens just above the
        // bar.
        HomePopwindow(this).showAtLocation(
            bottomBar,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            bottomBar.height
        )
    }

    /** Goods bought from a details page land in the cart: show the cart tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ToShoppingCartEvent) {
        // A switch from a stopped screen is put off and done by onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            selectTab(TAB_CART)
        } else {
            mPendingTab = TAB_CART
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared before selectTab, so the pending switch runs only once.
        if (mPendingTab >= 0) {
            val tab = mPendingTab
            mPendingTab = -1
            selectTab(tab)
        }
    }

    private fun selectTab(tab: Int) {
        // Reselecting the current tab changes nothing, so the shown fragment is not resumed again.
        if (tab == mCurrentTab) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (i in TAGS.indices) {
            // Fragments restored after recreation are found by tag, so no duplicate is added for
            // them.
            val fragment = fm.findFragmentByTag(TAGS[i])
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.main_content, newFragment(i), TAGS[i])
                } else {
                    transaction.show(fragment)
                    // Capping hidden tabs at STARTED means a tab goes through onResume each time
                    // it is shown again.
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                }
            } else if (fragment != null) {
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        // Runs synchronously and is allowed after state save, so the fragments match mCurrentTab
        // as soon as this returns.
        transaction.commitNowAllowingStateLoss()
        mCurrentTab = tab
        updateBar()
    }

    /**
     * Any index other than cart or mine builds the home fragment.
     */
    private fun newFragment(tab: Int): Fragment = when (tab) {
        TAB_CART -> ShopCartFragment2()
        TAB_MINE -> MineFragment()
        else -> HomeFragment()
    }

    private fun updateBar() {
        val selected = ContextCompat.getColor(this, R.color.colorPrimary)
        // The publish button is not in mTabViews, so it never takes the selected color.
        for (i in mTabViews.indices) {
            val tv = mTabViews[i]
            tv.isSelected = i == mCurrentTab
            tv.setTextColor(if (i == mCurrentTab) selected else Color.GRAY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves home if no tab has been selected yet.
        outState.putInt(KEY_TAB, if (mCurrentTab >= 0) mCurrentTab else TAB_HOME)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val TAB_HOME = 0
        const val TAB_CART = 1
        const val TAB_MINE = 2
        private const val KEY_TAB = "main_tab"
        /**
         * Index order must match TAB_HOME, TAB_CART and TAB_MINE, since selectTab uses the tab
         * number as the index.
         */
        private val TAGS = arrayOf("tab_home", "tab_cart", "tab_mine")
    }
}
