/*
 * Mutable, serializable order line whose image URL, count and price all have setters, so callers
 * can build rows by hand.
 */
package com.yg.shop.bean;

import java.io.Serializable;

/**
 * 下单页的一行商品：图片、数量、单价（GoodsOrderAdapter 显示图片并按 数量 × 单价 求和）。
 */
public class ShoppingCart implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized rows readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    /**
     * Count and price are primitives that default to 0, so an unset row adds 0 to a count × price
     * total; for example, 2 × 9.5 gives 19.0.
     */
    private int count;
    private double price;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
