/*
 * Wraps one page of GoodListBean items; getData returns the stored list, possibly null.
 */
package com.yg.shop.bean.good;

import java.util.List;

/**
 * 商品分页结果（/api/goods/pageList 的 data）。
 */
public class GoodBean {

    private List<GoodListBean> data;

    public List<GoodListBean> getData() {
        return data;
    }
}
