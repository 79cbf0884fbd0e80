/*
 * An event carrying one integer type code, set when it is built.
 */
package com.yg.shop.bean.event;

public class WXPayS {
    public int type;
    public WXPayS(int type) {
        this.type = type;
    }
}
