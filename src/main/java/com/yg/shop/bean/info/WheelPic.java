/*
 * Read-only banner record. open is a primitive int, so a missing value reads as 0 and falls into
 * the no-action case, while id is boxed and may be null.
 */
package com.yg.shop.bean.info;

/**
 * 首页轮播图（/api/system/getWheelPic 的列表元素）。
 */
public class WheelPic {

    private Integer id;
    /** 图片地址 */
    private String picture;
    /** 点击行为：1 打开商品详情（id 为商品 id），3 打开网页（title, url），其它无动作 */
    private int open;
    private String title;
    private String url;

    public Integer getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public int getOpen() {
        return open;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
