/*
 * Carries a page number and status, copied from the constructor into nullable mutable properties.
 */
package com.yg.shop.bean.response.good

class PageListBean  constructor(page :Int,status :Int){
  var page :Int ?=null
  var status  :Int ?=null
    init {
        this.page = page
        this.status = status
    }
}
