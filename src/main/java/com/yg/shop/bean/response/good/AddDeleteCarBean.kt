/*
 * Mutable holder of nullable cart-item fields; every field starts null except num, which starts at
 * 1.
 */
package com.yg.shop.bean.response.good

class AddDeleteCarBean {
    var carUuid:String ?=null
    var storeId:String ?=null
    var itemPrice :String ?=null
    var paymentAmount :String ?=null
    var status:Int ?=null
    var num:Int ?=1
    var userId: Long? =null
    var goodsId : String ?=null
    var type : Int ?=null
}
