/*
 * Two constructors build the two request shapes: the send form leaves code null, and the int type
 * is boxed into the Integer field.
 */
package com.yg.shop.bean.info;

/**
 * 短信验证码请求：发送（phone, type）与校验（phone, code, type）。type 4 为登录。
 */
public class SendMessage {

    private String phone;
    private String code;
    private Integer type;

    public SendMessage(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    public SendMessage(String phone, String code, int type) {
        this.phone = phone;
        this.code = code;
        this.type = type;
    }
}
