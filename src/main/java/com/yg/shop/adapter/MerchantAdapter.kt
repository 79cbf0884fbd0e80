/*
 * Binds each settled store row to its logo, name and address and opens the store page on tap.
 * Images load through GlideUtils. The adapter takes on load-more support by mixing in
 * LoadMoreModule.
 */
package com.yg.shop.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.activity.BusinessDetailsActivity
import com.yg.shop.bean.good.StoreBean
import com.yg.shop.utils.GlideUtils

/**
 * Settled stores (logo, name, address). A tap opens the store page of the store's user.
 */
class MerchantAdapter :
    BaseQuickAdapter<StoreBean.StoreListBean, BaseViewHolder>(R.layout.item_merchant), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: StoreBean.StoreListBean) {
        GlideUtils.load(context, item.logo, holder.getView<ImageView>(R.id.iv_logo))
        holder.setText(R.id.tv_name, "" + (item.name ?: ""))
        // Address and addressDetail are joined with no separator; either one missing adds nothing.
        holder.setText(R.id.tv_address, "地址：" + (item.address ?: "") + (item.addressDetail ?: ""))
        holder.itemView.setOnClickListener {
            // The store page is keyed by the store's userId, not the store's own id; a null userId
            // opens it with 0.
            BusinessDetailsActivity.start(context, (item.userId ?: 0).toInt())
        }
    }
}
