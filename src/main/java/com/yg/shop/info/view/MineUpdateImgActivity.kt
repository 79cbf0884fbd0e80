/*
 * Edits a list of image paths passed in by the caller and hands the result back over EventBus. The
 * list lives in mArrayList, which is also the adapter's backing list, so each add or remove is
 * followed by notifyDataSetChanged. The footer starts a picture pick that appends, tapping an item
 * deletes it, and onActivityResult inserts picked paths at mPostion. The toolbar's confirm button
 * posts an UpdateImgEvent with the list and closes the screen.
 */
package com.yg.shop.info.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.qiniu.android.storage.UploadManager
import com.yg.shop.R
import com.yg.shop.activity.BaseActivity
import com.yg.shop.bean.event.UpdateImgEvent
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.LogUtil
import com.yg.shop.utils.YGUtils
import com.yg.shop.widget.EnjoyshopToolBar
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class MineUpdateImgActivity : BaseActivity() {

    override fun getContentResourseId(): Int {
        return R.layout.activity_updata_img_list
    }

    private var mAdatper: ImgAdapter? = null

    /**
     * Starts empty and is filled from the Intent extra in init. setNewInstance hands this same
     * instance to the adapter, and the field is never reassigned.
     */
    private var mArrayList: ArrayList<String>? = ArrayList()
    private lateinit var uploadManager: UploadManager
    /**
     * Index where picked images are inserted. The footer sets it to the list size, and an item tap
     * sets it to the removed index.
     */
    private var mPostion = 0

    companion object {
        fun start(
            context: Context,
            arrayList: ArrayList<String>

        ) {
            val intent = Intent(context, MineUpdateImgActivity::class.java)
            // The list travels under the "arrayList" key that init reads back.
            intent.putStringArrayListExtra("arrayList", arrayList)
            context.startActivity(intent)
        }
    }

    override fun init() {

        findViewById<EnjoyshopToolBar>(R.id.toolbar).rightButtonText = "确定"
        findViewById<EnjoyshopToolBar>(R.id.toolbar)
            .setRightButtonOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Posts the current list in an UpdateImgEvent and finishes with no further
                    // confirmation.
                    EventBus.getDefault().post(UpdateImgEvent(mArrayList))
                    finish()
                }
            })
        val arrayList = intent.getStringArrayListExtra("arrayList")
        mArrayList?.addAll(arrayList)
        initRecyclerView()
    }


    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)

        mAdatper = ImgAdapter()

        val footView = LayoutInflater
            .from(this)
            .inflate(R.layout.item_updata_img_add, null)

        // 点击底部添加项时，新图片追加到列表末尾
        footView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For a list of 3 paths, mPostion becomes 3, the index just past the last item.
                mPostion = mArrayList?.size!!
                YGUtils.showSwPicDialog(this@MineUpdateImgActivity, false)
            }
        })
        mAdatper?.addFooterView(footView)
        // 点击图片即将其从列表中移除
        mAdatper?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // mPostion is also set here, but the footer resets it before the next pick.
                mPostion = position
                mArrayList?.removeAt(mPostion)
                mAdatper!!.notifyDataSetChanged()
            }
        })
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = mAdatper
        mAdatper!!.setNewInstance(mArrayList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList =
                        PictureSelector.obtainMultipleResult(data)
                    // A missing or empty selection leaves the list unchanged.
                    if (selectList == null || selectList.size == 0) {
                        return
                    }
                    // 优先使用压缩后的路径，否则使用原图路径
                    for (media in selectList) {
                        val uploadFilePath =
                            if (!TextUtils.isEmpty(media?.compressPath)) media?.compressPath else if (!TextUtils.isEmpty(
                                    media?.path
                                )
                            ) media?.path else null
                        if (uploadFilePath != null) {
                            setGridImagePic(uploadFilePath)
                        }
                    }


                }
            }
        }
    }

    private fun setGridImagePic(uploadFilePath: String?) {
        // The only caller passes non-null paths, so the !! does not throw here. add shifts the
        // item already at mPostion one place later.
        mArrayList?.add(mPostion, uploadFilePath!!)
        LogUtil.d("aaaaaa", "mArrayList " + mArrayList)
        mAdatper!!.notifyDataSetChanged()
    }


    inner class ImgAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.itme_info_update_img), LoadMoreModule {
        /**
         * Each row loads its path into the iv ImageView with GlideUtils.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            LogUtil.d("aaaaaa", "item " + item)

            GlideUtils.load(
                context,
                item,
                holder.getView<View>(R.id.iv) as ImageView
            )
        }

    }
}
