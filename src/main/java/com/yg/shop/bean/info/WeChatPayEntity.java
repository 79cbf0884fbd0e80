/*
 * Read-only container for the seven values a WeChat pay request needs, all of them strings,
 * including timestamp.
 */
package com.yg.shop.bean.info;

/**
 * 微信支付下单结果，字段对应 PayReq 的各项。
 */
public class WeChatPayEntity {

    private String appid;
    private String partnerid;
    private String prepayid;
    /** 对应 PayReq.packageValue */
    private String packageSign;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * The name differs from PayReq.packageValue, so it must be copied across explicitly rather
     * than matched by name.
     */
    public String getPackageSign() {
        return packageSign;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
