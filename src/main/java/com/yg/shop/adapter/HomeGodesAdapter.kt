package com.yg.shop.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.activity.GoodsDetailsActivity
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.utils.GlideUtils

/**
 * Goods cards of the home page grid (picture, name, price). A tap opens the goods detail with the
 * goods' goodType set to this adapter's type.
 */
class HomeGodesAdapter(private val goodType: Int) :
    BaseQuickAdapter<GoodListBean, BaseViewHolder>(R.layout.item_home_goods), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GoodListBean) {
        GlideUtils.load(context, item.mainPic, holder.getView<ImageView>(R.id.iv_pic))
        holder.setText(R.id.tv_name, GodesAdapter.goodsName(item))
        holder.setText(R.id.tv_price, GodesAdapter.priceText(goodType, item))
        holder.itemView.setOnClickListener {
            item.goodType = goodType
            GoodsDetailsActivity.start(context, item)
        }
    }
}
