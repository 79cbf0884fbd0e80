/*
 * Shows the cart items of an order as images loaded through GlideUtils. It also sums the order
 * total from the list reference the adapter was built with.
 */
package com.yg.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yg.shop.EnjoyshopApplication;
import com.yg.shop.R;
import com.yg.shop.bean.ShoppingCart;
import com.yg.shop.utils.GlideUtils;

import java.util.List;

public class GoodsOrderAdapter extends BaseQuickAdapter<ShoppingCart, BaseViewHolder> {

    private List<ShoppingCart> mDatas;

    public GoodsOrderAdapter(List<ShoppingCart> list) {
        super(R.layout.template_order_goods, list);
        // The same reference the adapter was given; getTotalPrice reads only this one.
        mDatas = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCart item) {
        GlideUtils.load(EnjoyshopApplication.sContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_view));
    }

    /**
     * Adds count times price for each item, e.g. 2 at 3.5 plus 1 at 4.0 gives 11.0, and returns 0
     * for a null or empty list.
     */
    public float getTotalPrice() {
        float sum = 0;
        if (!hasData()) {
            return sum;
        }
        for (ShoppingCart cart : mDatas) {
            sum += cart.getCount() * cart.getPrice();
        }
        return sum;
    }

    private boolean hasData() {
        if (mDatas == null || mDatas.size() <= 0)
            return false;
        return true;
    }

}
