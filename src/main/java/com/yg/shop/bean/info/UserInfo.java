/*
 * Only id, nickName, headImg and payPassword have setters; phone, userType and storeId have
 * getters only. A request built from a new instance can therefore carry just those four settable
 * fields, with the rest left null.
 */
package com.yg.shop.bean.info;

/**
 * 登录用户信息（/api/user/getUserInfo 的 data），由 UserLocalData 缓存在本地；
 * 也作为 /api/user/save 的请求体，只带已赋值的字段。
 */
public class UserInfo {

    /** 用户 id，同时也是登录 token */
    private Long id;
    private String phone;
    private String nickName;
    private String headImg;
    /** 用户类型：0/1 普通用户，2 VIP，3 商家 */
    private Integer userType;
    /** 商家 id（商家用户才有） */
    private Integer storeId;
    /** 支付密码（MD5） */
    private String payPassword;

    /**
     * A boxed Long; in Kotlin, "" + id turns a null id into the text "null" instead of failing.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Boxed; in Java, getUserType() == 3 unboxes the value and throws on null, so check for null
     * first or use equals.
     */
    public Integer getUserType() {
        return userType;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
