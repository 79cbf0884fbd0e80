/*
 * Carries page, type and user id as nullable values, each starting null.
 */
package com.yg.shop.bean.response.home

class HomeOrderBean {
    var page: Int? = null
    var type: Int? = null
    var userId: Int? = null
}
