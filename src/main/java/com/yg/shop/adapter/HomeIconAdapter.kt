package com.yg.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.home.HomeIcon

/**
 * Icon strip of the home page header (icon and label); each item's tap is handled by a
 * [HomeIconClickListener]. Items are a fifth of the screen wide, so five columns show at once.
 */
class HomeIconAdapter : BaseQuickAdapter<HomeIcon, BaseViewHolder>(R.layout.item_home_icon) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        viewHolder.itemView.layoutParams?.let {
            it.width = viewHolder.itemView.resources.displayMetrics.widthPixels / 5
            viewHolder.itemView.layoutParams = it
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeIcon) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_key, item.key)
        holder.itemView.setOnClickListener(HomeIconClickListener(this, item))
    }
}
