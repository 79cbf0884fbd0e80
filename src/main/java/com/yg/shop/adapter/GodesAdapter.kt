package com.yg.shop.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.activity.GoodsDetailsActivity
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.utils.GlideUtils

/**
 * Goods list rows (picture, name, price). A tap opens the goods detail with the goods' goodType set
 * to the area of [goodsType], which the search screen changes as the user switches areas.
 */
class GodesAdapter(type: Int) :
    BaseQuickAdapter<GoodListBean, BaseViewHolder>(R.layout.item_goods), LoadMoreModule {

    var goodsType: Int = type

    override fun convert(holder: BaseViewHolder, item: GoodListBean) {
        GlideUtils.load(context, item.mainPic, holder.getView<ImageView>(R.id.iv_pic))
        holder.setText(R.id.tv_name, goodsName(item))
        holder.setText(R.id.tv_price, priceText(areaType(), item))
        holder.itemView.setOnClickListener {
            item.goodType = areaType()
            GoodsDetailsActivity.start(context, item)
        }
    }

    /** The search screen hands 4 for its 唐呗 area, where the zone lists hand 3. */
    private fun areaType(): Int = if (goodsType == 4) 3 else goodsType

    companion object {
        /** The goods' title, or its name when it has no title. */
        fun goodsName(item: GoodListBean): String =
            if (TextUtils.isEmpty(item.title)) "" + (item.name ?: "") else "" + item.title

        /** Price with the unit of the area: 唐宝 for type 2, 唐呗 for type 3, yuan otherwise. */
        fun priceText(type: Int, item: GoodListBean): String = when (type) {
            2 -> "${item.price ?: 0} 唐宝"
            3 -> "${item.price ?: 0} 唐呗"
            else -> "¥${item.price ?: 0}"
        }
    }
}
