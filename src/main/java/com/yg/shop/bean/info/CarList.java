/*
 * Mutable, serializable cart line. Most fields have a getter and a setter, but type and storeId
 * are read-only. isClickSta is a UI flag stored next to the server fields.
 */
package com.yg.shop.bean.info;

import java.io.Serializable;

/**
 * 购物车中的一行商品（ShopCart.data 的元素）。随 ShopCart 经 Intent 传给下单页，所以可序列化。
 */
public class CarList implements Serializable {

    /**
     * A fixed version id keeps rows readable when the cart is passed through an Intent.
     */
    private static final long serialVersionUID = 1L;

    private Integer goodsId;
    private String name;
    private String title;
    /** 规格参数 */
    private String standards;
    /**
     * The Integer price and the text itemPrice are independent fields, so updating one leaves the
     * other unchanged.
     */
    private Integer price;
    /** 单价文本，结算按它计算合计 */
    private String itemPrice;
    private String mainPic;
    /**
     * Boxed; a line total such as itemPrice "12.5" × num 2 = 25.0 needs itemPrice parsed and num
     * checked for null.
     */
    private Integer num;
    private Integer type;
    /**
     * An Integer here, while ShopCart keeps its storeId as a String.
     */
    private Integer storeId;
    /** 界面上是否勾选（本地状态） */
    private boolean isClickSta;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStandards() {
        return standards;
    }

    public void setStandards(String standards) {
        this.standards = standards;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStoreId() {
        return storeId;
    }

    /**
     * A primitive, so a fresh row starts unchecked; the field is not transient, so the checked
     * state travels with the row when it is serialized.
     */
    public boolean isClickSta() {
        return isClickSta;
    }

    public void setClickSta(boolean clickSta) {
        isClickSta = clickSta;
    }
}
