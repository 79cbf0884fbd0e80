/*
 * Hosts MineOrderFragment in fl_content and hands it the launch type, which defaults to 0 when
 * absent. Type 5 also replaces the toolbar title.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.widget.EnjoyshopToolBar

class MineOrderActivity : BaseActivity() {
    override fun init() {
        if (this.intent.getIntExtra("type", 0) == 5) {
            findViewById<EnjoyshopToolBar>(R.id.toolbar).setTitle("线下订单")
        }
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = MineOrderFragment()
        val bundle = Bundle()
        // The fragment reads the type from its arguments bundle, so start(context) without a type
        // gives it 0.
        bundle.putInt("type", this.intent.getIntExtra("type", 0))
        fragment.arguments = bundle
        // replace clears whatever fragment fl_content already holds before adding the new one.
        transaction.replace(R.id.fl_content, fragment)
        transaction.commit()
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_mine_order
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MineOrderActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, MineOrderActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
