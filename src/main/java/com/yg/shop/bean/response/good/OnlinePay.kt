/*
 * Holds a payment amount, goods id and user id as nullable strings, all null by default.
 */
package com.yg.shop.bean.response.good

class OnlinePay {
    var paymentAmount:String ?=null
    var goodsId:String ?=null
    var userId: String ? =null
}
