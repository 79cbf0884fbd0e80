/*
 * Mutable, serializable cart holding a uuid, a store id, a zone type and CarList rows. Every field
 * has a getter and a setter, so a single-item order can be assembled by hand.
 */
package com.yg.shop.bean.info;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车（/api/goods/goodsCarList 的 data），也用于“立即购买”时组装一单传给下单页，所以可序列化。
 */
public class ShopCart implements Serializable {

    /**
     * A fixed version id keeps the cart readable after it passes through an Intent.
     */
    private static final long serialVersionUID = 1L;

    /** 购物车 uuid */
    private String uuid;
    /**
     * A String here, although CarList.getStoreId returns an Integer, so copying between the two
     * needs a conversion.
     */
    private String storeId;
    /** 商品区类型 */
    private Integer type;
    private List<CarList> data;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<CarList> getData() {
        return data;
    }

    /**
     * Stores the given list reference; for the cart to serialize, the list must be a serializable
     * implementation such as ArrayList.
     */
    public void setData(List<CarList> data) {
        this.data = data;
    }
}
