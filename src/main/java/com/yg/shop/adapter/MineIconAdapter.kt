/*
 * Shows each MineIcon as an image and key label, sending taps to BannerUtils.startMineIcon with
 * the constructor's activity and the item's type.
 */
package com.yg.shop.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.home.MineIcon
import com.yg.shop.utils.BannerUtils

class MineIconAdapter(activity: Activity) : BaseQuickAdapter<MineIcon, BaseViewHolder>(R.layout.item_mine_icon) {
    var mActivity: Activity? = null

    init {
        mActivity = activity
    }

    override fun convert(holder: BaseViewHolder, item: MineIcon) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        ivIcon.setImageResource(item.icon)
        holder.setText(R.id.tv_key, item.key)
        // The listener is reset on every bind, so a recycled row launches its current item's type.
        holder.itemView.setOnClickListener {
            BannerUtils.startMineIcon(mActivity, item.type)
        }
    }
}
