/*
 * Holds a single nullable user id string, null until it is assigned.
 */
package com.yg.shop.bean.response.good

class PaidMember {
    var userId: String? =null
}
