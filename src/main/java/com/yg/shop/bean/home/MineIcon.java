/*
 * Holds a public integer icon, a text key and an integer type, all set by the constructor.
 */
package com.yg.shop.bean.home;

public class MineIcon {
    public int icon;
    public String key;
    public int type;

    public MineIcon(int icon, String key, int type) {
        this.icon = icon;
        this.key = key;
        this.type = type;
    }
}
