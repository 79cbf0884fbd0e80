/*
 * A page wrapper whose getData returns the stored list of StoreListBean. The nested class is a
 * serializable store record with getters only, so nothing in this code changes a record after it
 * is built.
 */
package com.yg.shop.bean.good;

import java.io.Serializable;
import java.util.List;

/**
 * 商家分页结果（/api/user/store/pageList 的 data）；单个商家为 StoreListBean。
 */
public class StoreBean {

    private List<StoreListBean> data;

    public List<StoreListBean> getData() {
        return data;
    }

    /**
     * 商家信息，经 Intent 传给线下支付页，所以可序列化。
     */
    public static class StoreListBean implements Serializable {

        /**
         * A fixed version id keeps a store passed through an Intent readable on the receiving
         * screen.
         */
        private static final long serialVersionUID = 1L;

        /** 商家 id */
        private Integer id;
        /** 商家所属用户 id */
        private Integer userId;
        private String name;
        /** 门头照片 */
        private String pic;
        /**
         * The logo is a separate field from pic, the storefront photo, and either may be null.
         */
        private String logo;
        /** 联系人 */
        private String contact;
        private String phone;
        /** 所在地区（省市区） */
        private String address;
        /** 详细地址 */
        private String addressDetail;
        /** 简介 */
        private String introduce;

        public Integer getId() {
            return id;
        }

        /**
         * An Integer here, unlike the String publisher id in GoodListBean.
         */
        public Integer getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getLogo() {
            return logo;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Region and street detail are separate fields, so showing a full address means combining
         * getAddress and getAddressDetail, each of which may be null.
         */
        public String getAddress() {
            return address;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
