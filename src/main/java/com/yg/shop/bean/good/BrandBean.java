/*
 * Wraps the PageList entries; getData returns the stored list itself, or null when absent.
 */
package com.yg.shop.bean.good;

import com.yg.shop.bean.PageList;

import java.util.List;

/**
 * 品牌/行业列表（/api/brand/pageList 的 data）。
 */
public class BrandBean {

    private List<PageList> data;

    public List<PageList> getData() {
        return data;
    }
}
