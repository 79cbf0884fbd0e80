/*
 * Holds two public strings, url and pic, with no logic.
 */
package com.yg.shop.bean.home;

public class HomeWx {//首页微信

    public String url;
    public String pic;
}
