/*
 * Wraps the one key passed to the constructor in a nullable mutable property.
 */
package com.yg.shop.bean.response.good

class SysConfigBean  constructor(key :String){
    var key:String ? =null

    init {
        this.key = key
    }
}
