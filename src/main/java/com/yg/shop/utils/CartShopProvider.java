/*
 * Keeps the Context passed to its constructor in a final field and does nothing else with it.
 */
package com.yg.shop.utils;

import android.content.Context;

/**
 * 购物车数据提供者。购物车由服务器保存（/api/goods/goodsCarList、/api/goods/addOrDeleteCar），
 * 商品详情页只创建它，不读写本地数据。
 */
public class CartShopProvider {

    private final Context mContext;

    public CartShopProvider(Context context) {
        mContext = context;
    }
}
