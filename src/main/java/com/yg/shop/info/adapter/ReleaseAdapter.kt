/*
 * Binds each GoodListBean to one row of the release list, loading its main picture into iv_icon
 * and filling in id, creation time, title, specs and price; LoadMoreModule gives the list a
 * load-more footer that the owning screen drives.
 */
package com.yg.shop.info.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.utils.DateTimeUtils
import com.yg.shop.utils.GlideUtils

class ReleaseAdapter :
    BaseQuickAdapter<GoodListBean,BaseViewHolder>(R.layout.itme_info_release), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoodListBean) {
        GlideUtils.load(context, item.mainPic,holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tv_number,""+item.id)
        holder.setText(R.id.tv_tiem, DateTimeUtils.getYMdhm(item.createTime))
        holder.setText(R.id.tv_title,""+item.title)
        // The product-name label falls back to name only when title is null or empty, so a blank
        // title still leaves a readable name.
        if(TextUtils.isEmpty(item.title)){
            holder.setText(R.id.tv_goodsName,"产品名称：" + item.name)
        }else{
            holder.setText(R.id.tv_goodsName,"产品名称：" + item.title)
        }
        holder.setText(R.id.tv_specs,"规格参数：" + item.standards)
        holder.setText(R.id.tv_price,"价格：" + item.price)
    }
}
