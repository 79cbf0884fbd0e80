/*
 * Holds user id, amount, phone and type as nullable strings, all initially null.
 */
package com.yg.shop.bean.response.good

class TransferTbOfChant {
    var userId: String? =null
    var amount : String ?=null
	var phone :String ?=null
	var type : String ?=null

}
