/*
 * Read-only holder of three amounts kept as strings; parse them before comparing, because text
 * order differs from numeric order ("9" sorts after "10").
 */
package com.yg.shop.bean.info;

/**
 * 用户账户（/api/user/getUserAccount 的 data），数额均为文本。
 */
public class UserAccount {

    /** 可用余额 */
    private String availableAmount;
    /** 唐宝 */
    private String selfTb;
    /** 唐呗 */
    private String seltChant;

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getSelfTb() {
        return selfTb;
    }

    public String getSeltChant() {
        return seltChant;
    }
}
