/*
 * Mutable holder of a store's details, contact data and reference fields for one user; every
 * property is nullable and starts null, and all but userId are strings.
 */
package com.yg.shop.bean.response.home

class UserStoreSettledBean {
    /**
     * Long here, like TbDetails.userId, not Int as in other beans.
     */
    var userId: Long?= null
    var address: String?= null
    var introduce: String?= null
    var pic: String?= null
    var type: String?= null
    var workTime: String?= null
    var visitingCard: String?= null
    var trade: String?= null
    var phone: String?= null
    var contact: String?= null
    var referenceLevel: String?= null
    var name: String?= null
    var logo: String?= null
    var referenceUser: String?= null
    var email: String?= null
    var addressDetail: String?= null
    var businessLicense: String?= null
    var tangbaobili: String?= null
}
