/*
 * Mutable, serializable goods record with a getter and setter for every one of its fields. Numeric
 * fields are boxed, so an unset value stays null rather than 0, which lets callers tell "not
 * provided" apart from zero. price is an Integer while applyPrice is text, so the two prices need
 * different handling before they are compared or summed.
 */
package com.yg.shop.bean.good;

import java.io.Serializable;

/**
 * 商品信息：列表、详情、发布（/api/goods/addOrUpdate 的请求体）共用。
 * 经 Intent 传给详情页和分享页，所以可序列化；字段都用包装类型，未赋值的字段不会出现在请求 JSON 中。
 */
public class GoodListBean implements Serializable {

    /**
     * A fixed version id lets an instance passed through an Intent extra deserialize as long as
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 商品 id */
    private Integer id;
    /** 商品名称 */
    private String name;
    /** 标题 */
    private String title;
    /** 售价 */
    private Integer price;
    /** 供应价（发布时填写） */
    private String applyPrice;
    /** 主图 */
    private String mainPic;
    /** 详情图（img 标签） */
    private String detailPic;
    /** 规格参数 */
    private String standards;
    /** 品牌/行业名称 */
    private String category;
    /** 商品区：1 购物区，2 唐宝区，3 唐呗区，4 流通中心 */
    private Integer type;
    /** 列表点击时带入的区类型，决定详情页显示“加入购物车”还是“立即购买” */
    private Integer goodType;
    /** 支付类型 */
    private Integer payType;
    /** 流通中心商品图片类型（图一/图二） */
    private Integer subType;
    /** 状态 */
    private Integer status;
    /** 所属商家 id */
    private Integer storeId;
    /** 发布者用户 id */
    private String userId;
    /** 数量 */
    private Integer num;
    /** 联系电话 */
    private String phone;
    /** 发布时间，毫秒 */
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a boxed Integer that is null if the price was never set, so unboxing it for
     * arithmetic throws NullPointerException; check it first.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * Unlike price, this is text; Integer.parseInt or Double.parseDouble throws
     * NumberFormatException on an empty or non-numeric value.
     */
    public String getApplyPrice() {
        return applyPrice;
    }

    public void setApplyPrice(String applyPrice) {
        this.applyPrice = applyPrice;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public String getStandards() {
        return standards;
    }

    public void setStandards(String standards) {
        this.standards = standards;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Kept separate from getType, so setting one never changes the other; whoever opens the detail
     * screen must set goodType on the instance beforehand.
     */
    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    /**
     * The publisher id is a String here, whereas StoreListBean.getUserId returns an Integer, so
     * comparing the two needs a conversion first.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Boxed like the other numbers, so a missing quantity is null rather than 0.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * A boxed Long that may be null; check it before unboxing into a millisecond value for date
     * formatting.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
