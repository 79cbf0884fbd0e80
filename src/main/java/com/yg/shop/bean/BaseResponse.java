package com.yg.shop.bean;

/**
 * 接口统一返回结构：{"code":"B00000","msg":"","data":…}。
 * code 为 "B00000" 时表示成功，其它值为业务错误，msg 是可展示给用户的说明。
 *
 * @param <T> data 的类型，由 ResponseCallback 的类型参数决定
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
