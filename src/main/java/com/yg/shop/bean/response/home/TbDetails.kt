/*
 * Nullable type, page and user id, each starting null.
 */
package com.yg.shop.bean.response.home

class TbDetails {
    var type: Int?= null
    var page: Int?= null
    var userId: Long?= null//用户id
}
