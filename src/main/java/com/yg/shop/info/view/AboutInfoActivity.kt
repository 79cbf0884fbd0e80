/*
 * Shows the about screen and opens each of its two text links in LoadWebActivity, passing a
 * toolbar title and a page address.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity

class AboutInfoActivity :BaseActivity(){

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_about_info
    }

    override fun init() {
        // Each tap starts a new LoadWebActivity, and the first argument becomes that screen's
        // toolbar title.
        findViewById<TextView>(R.id.tv_xy).setOnClickListener {
            LoadWebActivity.start(this,"用户协议","http://www.shop.example/open-h5/#/protocols/privacy")
        }
        findViewById<TextView>(R.id.tv_zc).setOnClickListener {
            LoadWebActivity.start(this,"隐私政策","http://www.shop.example/open-h5/#/protocols/privacy")
        }
    }
}
