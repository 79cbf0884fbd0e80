/*
 * Holds a public integer icon, a text key and an integer value, all set by the constructor.
 */
package com.yg.shop.bean.home;

public class HomeIcon {
    public int icon;
    public String key;
    public int value;

    public HomeIcon(int icon, String key, int value) {
        this.icon = icon;
        this.key = key;
        this.value = value;
    }
}
