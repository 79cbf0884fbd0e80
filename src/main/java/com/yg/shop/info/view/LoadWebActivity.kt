/*
 * Shows a web page in a Tencent SDK WebView: start packs a title and URL into the Intent, and init
 * reads them back, sets the toolbar title, configures WebSettings and then loads the URL. Settings
 * are assigned in order, so when a property is set more than once, the last assignment is the one
 * in effect.
 */
package com.yg.shop.info.view

import android.content.Context
import android.content.Intent
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.utils.LogUtil
import com.yg.shop.widget.EnjoyshopToolBar

class LoadWebActivity :BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context,title:String,url:String) {
            val intent = Intent(context, LoadWebActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("url",url)
            context.startActivity(intent)
        }
    }

    /**
     * Both fields start empty but become null in init if the launching Intent lacks the extra.
     */
    var mTitle: String? = ""
    var mUrl: String? = ""

    override fun getContentResourseId(): Int {
        return R.layout.activity_load_web
    }

    override fun init() {
        mTitle = intent.getStringExtra("title")
        // The safe call skips the title rather than failing when the layout has no toolbar with
        // this id.
        findViewById<EnjoyshopToolBar>(R.id.toolbar)?.apply {
            this.setTitle(mTitle)
        }
        mUrl = intent.getStringExtra("url")

        //获取WebSettings
        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings

//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.javaScriptEnabled = true

        //支持通过JS打开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // 不允许访问本地文件
        webSettings.allowFileAccess = false
        // 设置支持缩放
        webSettings.setSupportZoom(true)
        // 设置出现缩放工具
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        //支持多窗口
        webSettings.setSupportMultipleWindows(true)
        //设置编码
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        //自适应屏幕
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        // This overrides the earlier true, so built-in zoom controls end up off.
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        // The page is fetched from the network rather than from any cache, even though app cache
        // is enabled above.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.savePassword = false


        findViewById<WebView>(R.id.webView).setVerticalScrollBarEnabled(false); //垂直不显示
        findViewById<WebView>(R.id.webView).setHorizontalScrollBarEnabled(false); //水平不显示


        webSettings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
        webSettings.useWideViewPort = true //设置此属性，可任意比例缩放。大视图模式
        // SINGLE_COLUMN reflows content to the screen width and works with the wide viewport and
        // overview mode set around it.
        webSettings.layoutAlgorithm =  WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局

        webSettings.loadWithOverviewMode = true //缩放至屏幕的大小

        webSettings.loadsImagesAutomatically = true  //自动加载图片
        webSettings.defaultTextEncodingName = "utf-8"  //设置编码格式

        webSettings.setPluginState(WebSettings.PluginState.ON); //启用插件
        webSettings.domStorageEnabled = true  //开启DOM storage API 功能
        findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true); //支持js

        webSettings.setAllowContentAccess(true); //允许内容访问
        webSettings.setDatabaseEnabled(true); //启用数据库
        webSettings.setAppCacheEnabled(true) //启用浏览器缓存
        webSettings.setSaveFormData(false); //不保存表单数据

        LogUtil.d("LoadWebActivity", "mUrl  ${mUrl}")

        // Loading comes last, so the page is requested only after every setting above has been
        // applied.
        findViewById<WebView>(R.id.webView).loadUrl(mUrl)
    }
}
