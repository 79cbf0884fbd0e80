/*
 * Immutable request body whose pay password and user id are fixed at construction, with no
 * accessors.
 */
package com.yg.shop.bean.info;

/**
 * 支付密码校验请求（/api/user/validPay），payPassword 为 MD5 值。
 */
public class PwdValidPay {

    private String payPassword;
    private String userId;

    public PwdValidPay(String payPassword, String userId) {
        this.payPassword = payPassword;
        this.userId = userId;
    }
}
