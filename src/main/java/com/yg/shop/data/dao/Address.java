/*
 * Read-only address record. The default flag is a primitive boolean, so a missing value reads as
 * false; its getter is named getIsDefaultAddress.
 */
package com.yg.shop.data.dao;

/**
 * 收货地址（AddressListAdapter 显示姓名、电话、地址和是否默认）。
 */
public class Address {

    private String name;
    private String phone;
    private String address;
    private boolean isDefaultAddress;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsDefaultAddress() {
        return isDefaultAddress;
    }
}
