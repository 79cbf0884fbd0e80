/*
 * Binds each circulation-center goods row to its four text fields and opens the share page on tap.
 * The goods name comes from GodesAdapter.goodsName. The adapter takes on load-more support by
 * mixing in LoadMoreModule.
 */
package com.yg.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.good.GoodListBean
import com.yg.shop.info.view.MineGoodsOrderShareActivity

/**
 * Goods of the 流通中心 (name, standards, quantity, contact). A tap opens the goods' share page.
 */
class HomeDealAdapter :
    BaseQuickAdapter<GoodListBean, BaseViewHolder>(R.layout.item_home_deal), LoadMoreModule {

    /**
     * Null fields print as empty text or 0 after their labels, so a row never shows "null".
     */
    override fun convert(holder: BaseViewHolder, item: GoodListBean) {
        holder.setText(R.id.tv_name, "产品名称：" + GodesAdapter.goodsName(item))
        holder.setText(R.id.tv_standards, "规格参数：" + (item.standards ?: ""))
        holder.setText(R.id.tv_num, "采购数量：" + (item.num ?: 0))
        holder.setText(R.id.tv_phone, "联系人：" + (item.phone ?: ""))
        // The listener is set on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener {
            MineGoodsOrderShareActivity.start(context, item)
        }
    }
}
