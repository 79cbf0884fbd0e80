/*
 * Pairs a nullable uuid string with a nullable integer user id, both initially null.
 */
package com.yg.shop.bean.response.good

class ShopCartBean {
    var uuid: String? = null
    var userId: Int? = null
}
