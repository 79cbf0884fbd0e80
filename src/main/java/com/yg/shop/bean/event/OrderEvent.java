/*
 * An event with no data; only its type carries the signal.
 */
package com.yg.shop.bean.event;

public class OrderEvent {
    public OrderEvent() {
    }
}
