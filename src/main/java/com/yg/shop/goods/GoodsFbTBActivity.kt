/*
 * Runs the screen for publishing one goods item. The launch "type" extra sets the toolbar title
 * and the value later sent as both type and payType. Tapping a picture sets mType and opens the
 * picker, and onActivityResult hands each chosen file to setGridImagePic, which uploads it and
 * stores the returned URL in the bean field for that slot. Tapping the type row fills the
 * category. Any other registered click submits: commitData checks both pictures and three text
 * fields, compares the prices, drops fast repeat taps, fills the bean from the stored user and
 * posts it, closing the screen on success.
 */
package com.yg.shop.goods

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qiniu.android.storage.UploadManager
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.PageList
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback
import com.yg.shop.utils.view.AddressUtils
import com.yg.shop.widget.EnjoyshopToolBar

import kotlin.jvm.JvmStatic

/**
 * 商品发布（唐宝区/唐呗区）
 */
class GoodsFbTBActivity : BaseActivity(), View.OnClickListener {

    private var uploadManager: UploadManager? = null
    private var mType = ""
    /**
     * Overwritten in initView with the launch type, then written to both type and payType of the
     * bean on submit.
     */
    private var mPayType = 1
    /**
     * The default is replaced in initView, and getIntExtra returns 1 when the extra is absent, so
     * a launch without it gets the non-2 title.
     */
    private var mGoodsType = 2
    /**
     * One bean is filled step by step: the category on selection, the pictures as uploads finish,
     * and the text fields and ids only on submit.
     */
    private var goodsBean: GoodListBean = GoodListBean()
    /**
     * Kept so the anonymous network callback can pass the activity to the toasts, where this would
     * mean the callback.
     */
    private var mActivity: Activity = this


    override fun getContentResourseId(): Int = R.layout.activity_goods_fb_tb

    override fun init() {
        initView()
    }

    private fun initView() {
        // Example: start(context, 2) gives the first title and mPayType 2, while a type of 3 gives
        // the other title and mPayType 3.
        mGoodsType = intent.getIntExtra("type", 1)
        mPayType = mGoodsType
        if (mGoodsType == 2) {
            findViewById<EnjoyshopToolBar>(R.id.toolbar).setTitle("发布商品-唐宝区")
        } else {
            findViewById<EnjoyshopToolBar>(R.id.toolbar).setTitle("发布商品-唐呗区")
        }
        findViewById<ImageView>(R.id.iv_mainPic).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_detailPic).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_type).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_comtin).setOnClickListener(this)
        AddressUtils.getInstance().initJsonData(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_mainPic) {
            // mType remembers which picture the picker was opened for. Each upload keeps the
            // value it had when the picture was picked.
            mType = "mainPic"
            YGUtils.showSwPicDialog(this)
        } else if (v?.id == R.id.iv_detailPic) {
            mType = "detailPic"
            YGUtils.showSwPicDialog(this)
        } else if (v?.id == R.id.ll_type) {
            // The picked entry's name goes to both the bean's category and the tv_type label, so a
            // null result clears both.
            YGUtils.getBrandPageList(activity, object : YGAction.One<PageList>() {
                override fun invoke(it: PageList?) {
                    goodsBean.category = it?.name
                    findViewById<TextView>(R.id.tv_type).text = it?.name
                }
            })
        } else {
            commitData()
        }
    }

    private fun replaceArrStr(string: String?): String {
        return string!!
    }

    private fun commitData() {
        // The pictures are checked first because they are set by asynchronous uploads, not read
        // from fields.
        if (TextUtils.isEmpty(goodsBean.mainPic)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return
        }
        if (TextUtils.isEmpty(goodsBean.detailPic)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return
        }
        // Each field is checked with isFilled before it is read, so the first empty one stops the
        // submit with a toast.
        if (!isFilled(findViewById(R.id.et_title))) return
        goodsBean.title = findViewById<EditText>(R.id.et_title).text.toString()
        if (!isFilled(findViewById(R.id.tv_gyj))) return
        goodsBean.applyPrice = findViewById<EditText>(R.id.tv_gyj).text.toString()
        if (!isFilled(findViewById(R.id.et_price))) return
        goodsBean.price = findViewById<EditText>(R.id.et_price).text.toString().toInt()
        // The supply price is parsed again here. With a price of 80 and a supply price of 100 the
        // submit stops, while equal values pass.
        if (goodsBean.price < findViewById<EditText>(R.id.tv_gyj).text.toString().toInt()) {
            ToastUtils.showSafeToast(this, "供应价不能高于商品售价")
            return
        }

        // When isFastClick(5000) reports a fast repeat, the submit is dropped with a wait toast
        // before anything is posted.
        if (YGUtils.isFastClick(5000)) {
            Toast.makeText(activity, "请稍等", Toast.LENGTH_SHORT).show()
            return
        }
        // Status is always 1. The store id and user id come from the locally stored user.
        goodsBean.status = 1
        goodsBean.type = mPayType
        goodsBean.storeId = UserLocalData.getUser(activity).storeId
        goodsBean.payType = mPayType
        goodsBean.userId = UserLocalData.getUser(activity).id.toString()
        HttpUtils.post(goodsBean, "http://www.shop-server.example/api/goods/addOrUpdate", object : ResponseCallback<StoreBean>() {
            override fun onSuccess(data: StoreBean?) {
                ToastUtils.showSafeToast(mActivity, "提交成功")
                finish()
            }

            // On error the screen stays open with the bean intact, so the user can submit again.
            override fun onError(code: String?) {
                ToastUtils.showSafeToast(mActivity, "提交失败")
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // picture selector request code
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // A null or empty selection returns without starting any upload.
                    if (selectList == null || selectList.size == 0)
                        return
                    // Each item prefers its compressed path and falls back to the original path.
                    // Items with neither are skipped. All items in one result upload for the same
                    // slot, so whichever callback finishes last sets that slot.
                    for (media in selectList) {
                        if (!TextUtils.isEmpty(media?.compressPath)) {
                            setGridImagePic(media?.compressPath)
                        } else if (!TextUtils.isEmpty(media?.path)) {
                            setGridImagePic(media?.path)
                        }
                    }
                }
            }
        }
    }

    private fun setGridImagePic(uploadFilePath: String?) {
        val type = mType
        YGUtils.uploadImg(uploadFilePath, object : YGAction.One<String>() {
            override fun invoke(it: String?) {
            if ("mainPic" == type) {
                goodsBean.mainPic = it

                GlideUtils.load(activity, it, findViewById(R.id.iv_mainPic))
            } else if ("detailPic" == type) {
                // The detail picture is stored as an HTML img tag with a fixed 500 by 542 size,
                // while mainPic holds the bare URL. Both previews load the bare URL.
                goodsBean.detailPic = "<img src= ${it} width=\"500\" height=\"542\">"
                GlideUtils.load(activity, it, findViewById(R.id.iv_detailPic))
            }
        }
        })
    }

    /**
     * Shows the shared empty-info toast and returns false only when the field has no text, so
     * whitespace-only input counts as filled.
     */
    private fun isFilled(editText: EditText): Boolean {
        if (TextUtils.isEmpty(editText.text)) {
            ToastUtils.showSafeToast(this, "信息不能为空")
            return false
        }
        return true
    }


    companion object {
        //type 2：唐宝区 其他：唐呗区
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, GoodsFbTBActivity::class.java).apply {
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }


}
