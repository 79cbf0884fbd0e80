/*
 * Holds the data of one order: buyer, receipt, store, express and goods details, plus amounts and
 * times. Each is a private field with a plain getter and setter, without checks or derived values.
 * Because it implements Serializable, a whole order can be written out, for example as an Intent
 * extra. Every field except chantAmount is a String or a primitive, so writing fails with
 * NotSerializableException only when chantAmount holds an object that cannot be serialized.
 */
package com.yg.shop.bean.home;

import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * Any int is stored as given; this class gives it no meaning or range.
     */
    private int goodsType;
    /**
     * Stored separately from orderNo; neither is derived from the other.
     */
    private String orderparentno;
    /**
     * A text form stored apart from publishTime; setting one never changes the other.
     */
    private String tv_publishTime;
    private String expressName;
    private String expressStatus;
    private String receiptName;
    private String receiptAddress;
    private String receiptPhone;
    private String storeName;
    private String obtainChant;
    private String obtainTb;
    private String goodsName;
    /**
     * A numeric time, independent of tv_publishTime.
     */
    private long publishTime;
    private String headImg;
    private String nickName;
    private String standards;
    private String mainPic;
    private String orderNo;
    private long orderPaidTime;
    /**
     * Stored as given; zero or negative counts are not rejected.
     */
    private int buyNum;
    /**
     * Held as text, unlike the int tbAmount, so arithmetic on it needs parsing first.
     */
    private String paymentAmount;
    private int tbAmount;
    /**
     * Untyped; its runtime type decides how callers can read it and whether the order serializes.
     */
    private Object chantAmount;
    private String expressNo;
    private String goodsTitle;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getReceiptPhone() {
        return receiptPhone;
    }

    public void setReceiptPhone(String receiptPhone) {
        this.receiptPhone = receiptPhone;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getTv_publishTime() {
        return tv_publishTime;
    }

    public void setTv_publishTime(String tv_publishTime) {
        this.tv_publishTime = tv_publishTime;
    }

    public String getOrderparentno() {
        return orderparentno;
    }

    public void setOrderparentno(String orderparentno) {
        this.orderparentno = orderparentno;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the raw long; any text formatting is left to the caller or to tv_publishTime.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getOrderPaidTime() {
        return orderPaidTime;
    }

    public void setOrderPaidTime(long orderPaidTime) {
        this.orderPaidTime = orderPaidTime;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getTbAmount() {
        return tbAmount;
    }

    public void setTbAmount(int tbAmount) {
        this.tbAmount = tbAmount;
    }

    /**
     * Returns the stored object itself, so callers must cast it to use it.
     */
    public Object getChantAmount() {
        return chantAmount;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setChantAmount(Object chantAmount) {
        this.chantAmount = chantAmount;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStandards() {
        return standards;
    }

    public void setStandards(String standards) {
        this.standards = standards;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getObtainTb() {
        return obtainTb;
    }

    public void setObtainTb(String obtainTb) {
        this.obtainTb = obtainTb;
    }

    public String getObtainChant() {
        return obtainChant;
    }

    public void setObtainChant(String obtainChant) {
        this.obtainChant = obtainChant;
    }
}
