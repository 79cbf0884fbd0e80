/*
 * Holds amount, user, goods, store and type as nullable integers, all null by default.
 */
package com.yg.shop.bean.response.good

class PayOfflineUnion {
    var amount:Int ?=null
    var userId: Int ? =null
    var goodsId : Int ?=null
    var storeId : Int ?=null
    var type : Int ?=null
}
