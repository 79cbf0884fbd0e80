/*
 * Holds one private buy count, with no accessors or constructor.
 */
package com.yg.shop.bean.good;

public class GoodsCarListBean {//购物车商品信息

    private int buyNum;
}
