package com.yg.shop.info.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.home.OrderBean
import com.yg.shop.info.view.MineOrderDetailActivity
import com.yg.shop.utils.GlideUtils

/**
 * The user's orders (picture, name, amount, status). Type 5 lists offline (union) orders, which
 * are named by their store. A tap opens the order's detail.
 */
class OrderAdapter(private val type: Int?) :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        GlideUtils.load(context, item.mainPic, holder.getView<ImageView>(R.id.iv_pic))
        val name = if (type == 5 && !TextUtils.isEmpty(item.storeName)) {
            item.storeName
        } else if (!TextUtils.isEmpty(item.goodsName)) {
            item.goodsName
        } else {
            item.goodsTitle
        }
        holder.setText(R.id.tv_name, "" + (name ?: ""))
        holder.setText(R.id.tv_amount, "支付金额：" + (item.paymentAmount ?: "0"))
        // Same reading of expressStatus as the detail screen.
        holder.setText(
            R.id.tv_status, when (item.expressStatus) {
                "1" -> "待发货"
                "2" -> "已发货"
                else -> "已完成"
            }
        )
        holder.itemView.setOnClickListener {
            MineOrderDetailActivity.start(context, item.orderNo ?: "")
        }
    }
}
