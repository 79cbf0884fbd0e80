/*
 * Holds an integer user id plus amount, account and name strings, all nullable.
 */
package com.yg.shop.bean.response.good

class WithdrawRecord {
    var userId: Int? =null
    var amount :String ?=null
    var withdrawAccount :String ?=null
    var withdrawName :String ?=null
}
