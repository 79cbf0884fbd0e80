/*
 * Holds a user id and an amount as nullable strings, both null until set.
 */
package com.yg.shop.bean.response.good

class OrderTransferTbBean {
    var userId: String? =null
    var amount : String ?=null
}
