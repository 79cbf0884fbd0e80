/*
 * Read-only id and name pair with no setter or constructor, so either field can be null.
 */
package com.yg.shop.bean;

/**
 * 品牌/行业条目（/api/brand/pageList 返回的 BrandBean.data 中的元素）。
 */
public class PageList {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
