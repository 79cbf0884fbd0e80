/*
 * Holds one nullable integer value, which stays null until it is set.
 */
package com.yg.shop.bean.response.good

class UserStoreInfoBean {
    var value :Int ?=null
}
