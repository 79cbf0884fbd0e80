/*
 * Price, quantity, name and selection fields are nullable but start as zero, empty or false
 * instead of null.
 */
package com.yg.shop.bean.response.home

/**
 * 购物车实体类
 */
class HomeCartBean {
    //价格
    var jiage: Double? = 0.0

    //数量
    var shuliang: Int? = 0

    //商品名称
    var shop_name: String? = ""

    var shop_doe: String? = ""

    //标记是否选中
    var isClick: Boolean? = false
}
