package com.android.support.json;

/**
 * JSON text of an object's getters, through fastjson.
 */
public class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
