/*
 * Read-only bill record. billType is a primitive int, so a missing value reads as 0 and is
 * therefore counted as income under the 1-means-expense rule.
 */
package com.yg.shop.bean.good;

/**
 * 唐宝/唐呗/余额明细记录（/api/user/getTbDetails 的列表元素）。
 */
public class TbDetailsBean {

    /** 1 为支出，其它为收入 */
    private int billType;
    /** 说明 */
    private String describe;
    /** 变动数额 */
    private String tbAmount;
    /** 创建时间，毫秒 */
    private Long createTime;

    public int getBillType() {
        return billType;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTbAmount() {
        return tbAmount;
    }

    /**
     * Unlike billType, this is boxed and may be null.
     */
    public Long getCreateTime() {
        return createTime;
    }
}
