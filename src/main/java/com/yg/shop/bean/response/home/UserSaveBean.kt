/*
 * Mutable holder of a user's profile, contact and company fields, password and codes included;
 * every property is nullable and starts null, so an unset field stays apart from an empty string
 * or zero.
 */
package com.yg.shop.bean.response.home

class UserSaveBean {
    var address: String?= null
    var company: String?= null
    var companyAddress: String?= null
    var createTime: String?= null
    var detailAddress: String?= null
    var email: String?= null
    var headImg: String?= null
    var inviteId: Int?= null
    var nickName: String?= null
    var password: String?= null
    var phone: String?= null
    var position: String?= null
    var post: String?= null
    var realName: String?= null
    var sex: Int?= null
    var trade: String?= null
    var visitingCard: String?= null
    var wxAuthCode: String?= null
    var wxNickName: String?= null
    var userType: Int?= null
}
