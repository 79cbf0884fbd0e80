package com.yg.shop.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * JSON 与对象互转。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();
    /** 不转义 HTML 字符（< > = & 等原样输出） */
    private static final Gson GSON_NO_ESCAPING = new GsonBuilder().disableHtmlEscaping().create();

    private GsonUtils() {
    }

    /** 对象转 JSON，值为 null 的字段省略 */
    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /** 同 beanToJson，但不转义 HTML 字符 */
    public static String beanToJson1(Object bean) {
        return GSON_NO_ESCAPING.toJson(bean);
    }

    /** JSON 转对象 */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * JSON 数组转 List，listClass 为结果的集合类型（如 List.class）；
     * 元素按 Gson 的默认类型解析：字符串为 String，数字为 Double，对象为 Map。
     */
    public static List<?> json2List(String json, Class<? extends List> listClass) {
        return GSON.fromJson(json, listClass);
    }
}
