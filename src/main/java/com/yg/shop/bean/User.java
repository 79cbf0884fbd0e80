package com.yg.shop.bean;

/**
 * 用户（MineFragment 只把它当作参数类型，未读取任何字段；登录用户的数据见 bean.info.UserInfo）。
 */
public class User {
}
