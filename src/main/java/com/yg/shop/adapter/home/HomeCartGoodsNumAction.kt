/*
 * Changes a cart line's quantity by deleting it and then re-adding it with the new count under the
 * same cart uuid, through two chained posts to addOrDeleteCar with status 0 then 1. The local item
 * and the adapter's mAction are updated only after both posts succeed.
 */
package com.yg.shop.adapter.home

import com.yg.shop.bean.info.CarList
import com.yg.shop.bean.response.good.AddDeleteCarBean
import com.yg.shop.utils.UserLocalData
import com.yg.shop.utils.YGAction
import com.yg.shop.utils.http.HttpUtils
import com.yg.shop.utils.http.ResponseCallback

class HomeCartGoodsNumAction(val adapter: HomeCartAdapter, val item : CarList, val value : Int) : YGAction.One<String>() {

    override fun invoke(uuid: String) {
        //删除
        var bean = AddDeleteCarBean()
        bean.goodsId = "${item.goodsId}"
        var userInfo = UserLocalData.getUser(adapter.context)
        bean.userId = userInfo.id
        bean.status = 0
        bean.carUuid = uuid
        HttpUtils.post(bean, "http://shop.example/api/goods/addOrDeleteCar", object : ResponseCallback<String>() {
            // The add is sent only from inside the delete's success callback. If the delete does
            // not succeed, no add is sent and local state stays as it was.
            override fun onSuccess(data: String?) {
                //添加
                val addDeleteCarBean = AddDeleteCarBean()
                var userInfo = UserLocalData.getUser(adapter.context)
                addDeleteCarBean.userId = userInfo.id
                addDeleteCarBean.goodsId = "" + item.goodsId
                addDeleteCarBean.num = value
                addDeleteCarBean.status = 1
                addDeleteCarBean.type = item.type
                addDeleteCarBean.carUuid = uuid
                addDeleteCarBean.itemPrice = "" + item.itemPrice
                // paymentAmount is set to the unit price alone and is not multiplied by value.
                addDeleteCarBean.paymentAmount = "" + item.itemPrice
                addDeleteCarBean.storeId = "" + item.storeId
                HttpUtils.post(addDeleteCarBean, "http://shop.example/api/goods/addOrDeleteCar", object : ResponseCallback<String>() {
                    override fun onSuccess(data: String?) {
                        // For example, value 3 sets item.num to 3 and passes 3 to mAction. mAction
                        // is nullable, so the call is skipped when it is unset.
                        item.num = value
                        adapter.mAction?.invoke(value)
                    }
                })
            }
        })
    }
}
