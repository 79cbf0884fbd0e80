/*
 * Mutable holder of paging, search and store values, all nullable.
 */
package com.yg.shop.bean.response.home

class GoodsPageListBean {
    var address: String?= null
    var id: Int?= null
    var page: Int?= null
    var recommand: Int?= null
    var rows: Int?= null
    var search: String?= null
    var storeName: String?= null
    /**
     * Defaults to 1, the only field here that does not start null.
     */
    var status: Int?= 1
    var tradeId: String?= null
    var type: Int?= null
    var userId: Int?= null
}
