/*
 * Shows a share card for one goods item passed in the launch intent and lets the user save that
 * card as an image. start puts the item into the intent under the key that init reads back. init
 * fills the text views, builds a QR bitmap on an io thread from the current user's id and the
 * item's id, and sets it on the main thread. Tapping the save card calls saveImg, which asks for
 * storage permissions, renders the card view to a file in the background and hands the file to the
 * media scanner.
 */
package com.yg.shop.info.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.ViewSaveImageUtils
import com.yg.shop.utils.YGUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class MineGoodsOrderShareActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set once in init from the intent extra; when the extra is absent it stays null, and no view
     * is filled and no QR code is built.
     */
    private var goodsBean: GoodListBean? = null

    override fun init() {
        // The !! throws if the activity was started with no extras at all; start always puts one
        // extra, so extras is non-null on that path.
        val serializable = intent.extras!!.getSerializable("itemClickGoods")
        if (serializable != null) {
            goodsBean = serializable as GoodListBean
            initView(goodsBean)
            // Build the share QR code off the main thread, then show it
            Observable.create<Bitmap> { e ->
                val content =
                    "http://www.shop.example/open-h5/#/order-share?userId=" + UserLocalData.getUser(this)?.id + "&orderId=" + goodsBean?.id
                // 300 by 300 is the requested bitmap size.
                val bitmap = YGUtils.getQrBitmap(content, 300, 300)
                if (bitmap != null) {
                    e.onNext(bitmap)
                } else {
                    // A null bitmap goes to onError, so the error handler below shows a toast and
                    // the image view keeps its layout content.
                    e.onError(Exception("生成二维码失败"))
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap -> findViewById<ImageView>(R.id.iv_img).setImageBitmap(bitmap) },
                    { ToastUtils.showSafeToast(this, "生成二维码失败") })

        }

    }


    /**
     * Each line is built by string concatenation, so a null item or a null property shows as the
     * text null after its label.
     */
    private fun initView(item: GoodListBean?) {
        findViewById<CardView>(R.id.cv_save)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_name)?.text = "产品名称：" + item?.name
        findViewById<TextView>(R.id.tv_standards)?.text = "规格参数：" + item?.standards
        findViewById<TextView>(R.id.tv_num)?.text = "采购数量：" + item?.num
        findViewById<TextView>(R.id.tv_phone)?.text = "联系人：" + item?.phone
    }


    fun saveImg() {
        // Counts permission results across emissions of the stream; it is local to saveImg, so
        // each tap starts again from zero.
        var answered = 0
        // requestEach emits one result for each of the two permissions. The save block runs once
        // both have been answered (the image goes to the app's own folder, which needs neither).
        RxPermissions(this).requestEach(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe {
                // Counts answers, not grants: the granted flag of each result is not read, so the
                // save starts after the second answer whatever the user chose.
                answered++
                if (answered == 2) Observable.create<String> {
                    val filePath = ViewSaveImageUtils.viewSaveToImage(findViewById(R.id.cv_img))
                    // A null path from viewSaveToImage goes to onError, which shows the
                    // save-failed toast.
                    if (filePath != null) {
                        it.onNext(filePath)
                    } else {
                        it.onError(Exception("生成二维码失败"))
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Here it is the saved file path emitted above, used to build the file Uri
                        // for the scan broadcast.
                        ToastUtils.showSafeToast(this, "保存成功")
                        // Let the media scanner pick up the saved image
                        sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(File(it))
                            )
                        )
                    }, { ToastUtils.showSafeToast(this, "保存失败") })
            }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cv_save) {
            saveImg()
        }

    }

    override fun getContentResourseId(): Int {
        return R.layout.activity_order_share
    }

    /**
     * start is the entry point; item is stored under the same key that init reads and casts back
     * to GoodListBean.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, item: GoodListBean?) {
            val intent = Intent(context, MineGoodsOrderShareActivity::class.java)
            intent.putExtra("itemClickGoods", item)
            context.startActivity(intent)

        }
    }
}
