/*
 * Mutable holder of order, item and receipt fields; most start null, while num, chantType and
 * remark have defaults.
 */
package com.yg.shop.bean.response.good

class OrderPrePay {
    var goodsId:String ?=null
    var userId: String ? =null
    var num :Int ?=1
    var storeId : String ? =null
    var paymentAmount:String ?=null
    var orderNo:String ?=null
    var receiptName:String ?=null
    var receiptAddress:String ?=null
    var receiptPhone:String ?=null
    var province:String ?=null
    var itemPrice:String ?=null
    var type:String ?= null
    /**
     * Defaults to the string "1", not an integer like num.
     */
    var chantType :String ?="1"
    /**
     * Starts as an empty string rather than null.
     */
    var remark : String ?=""
}
