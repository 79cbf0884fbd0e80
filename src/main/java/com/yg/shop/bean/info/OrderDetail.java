/*
 * Immutable request body; the constructor sets both ids, and no getter or setter exposes them.
 */
package com.yg.shop.bean.info;

/**
 * 订单详情请求（/api/order/detail）。
 */
public class OrderDetail {

    private String userId;
    private String orderId;

    public OrderDetail(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }
}
