package com.yg.shop.adapter.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yg.shop.R
import com.yg.shop.bean.info.CarList
import com.yg.shop.utils.GlideUtils
import com.yg.shop.utils.ToastUtils
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.YGUtils

/**
 * Cart lines: picture, name, price, quantity, a check box and plus/minus buttons.
 *
 * The check box flips the line's isClickSta; plus and minus change the quantity on the server
 * through [HomeCartGoodsNumAction] with the cart uuid from YGUtils.getUUID. Both end in [mAction],
 * which redraws the list and then runs the action given to [setAction].
 */
class HomeCartAdapter :
    BaseQuickAdapter<CarList, BaseViewHolder>(R.layout.item_home_cart), LoadMoreModule {

    /** Runs after a line's selection or quantity changed, with the line's quantity. */
    var mAction: YGAction.One<Int>? = null

    init {
        setAction(null)
    }

    fun setAction(action: YGAction.One<Int>?) {
        mAction = object : YGAction.One<Int>() {
            override fun invoke(arg: Int?) {
                notifyDataSetChanged()
                action?.invoke(arg)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: CarList) {
        GlideUtils.load(context, item.mainPic, holder.getView<ImageView>(R.id.iv_pic))
        holder.setText(
            R.id.tv_name,
            if (TextUtils.isEmpty(item.title)) "" + (item.name ?: "") else "" + item.title
        )
        holder.setText(R.id.tv_price, "¥" + (item.itemPrice ?: item.price ?: 0))
        holder.setText(R.id.tv_num, "" + (item.num ?: 0))

        val check = holder.getView<CheckBox>(R.id.cb_check)
        check.isChecked = item.isClickSta
        check.setOnClickListener {
            item.isClickSta = !item.isClickSta
            mAction?.invoke(item.num ?: 0)
        }

        holder.getView<android.view.View>(R.id.tv_add).setOnClickListener {
            changeNum(item, (item.num ?: 0) + 1)
        }
        holder.getView<android.view.View>(R.id.tv_sub).setOnClickListener {
            val num = item.num ?: 0
            if (num <= 1) {
                ToastUtils.showSafeToast(context, "数量不能小于1")
            } else {
                changeNum(item, num - 1)
            }
        }
    }

    private fun changeNum(item: CarList, value: Int) {
        val activity = findActivity(context) ?: return
        YGUtils.getUUID(activity, HomeCartGoodsNumAction(this, item, value))
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
