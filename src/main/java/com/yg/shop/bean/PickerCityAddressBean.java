/*
 * Nested province, city and district data for a three-column picker. The province object supplies
 * its own first-column label through getPickerViewText, while getCityList and CityBean.getArea
 * feed the second and third columns.
 */
package com.yg.shop.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区选择器的省份条目，由 assets/province.json 解析而来，格式：
 * [{"name":"省","city":[{"name":"市","area":["区", …]}, …]}, …]
 */
public class PickerCityAddressBean implements IPickerViewData {

    /** 省份名称 */
    private String name;
    /** 该省的城市 */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /** 选择器第一列显示的文字：省份名称 */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Static nested, so an instance can be created without any enclosing province object.
     */
    public static class CityBean {
        /** 城市名称 */
        private String name;
        /** 该市的区县，可为空 */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
