/*
 * Pairs a nullable integer user id with a nullable order number string.
 */
package com.yg.shop.bean.response.good

class UpdateExpress {
    var userId: Int? =null
    var orderNo :String ?=null
}
