/*
 * Binds image URL strings to itme_good_img rows, loading each string into the row's tv_pic
 * ImageView through GlideUtils; LoadMoreModule adds load-more support.
 */
package com.yg.shop.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.utils.GlideUtils

class GoodsImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.itme_good_img), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: String) {
        val ivPic = holder.getView<ImageView>(R.id.tv_pic)
        GlideUtils.load(context, item, ivPic)
    }
}
