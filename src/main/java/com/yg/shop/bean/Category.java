/*
 * Read-only holder of one name; the class has no setter or constructor that assigns it.
 */
package com.yg.shop.bean;

/**
 * 分类，CategoryAdapter 只显示名称。
 */
public class Category {

    private String name;

    public String getName() {
        return name;
    }
}
