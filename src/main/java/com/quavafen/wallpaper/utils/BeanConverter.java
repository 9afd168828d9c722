/*
 * Deep-copies an object into an instance of the target class by serializing it to a JSON string
 * with fastjson and parsing that string back.
 */
package com.quavafen.wallpaper.utils;

import com.alibaba.fastjson.JSON;

public class BeanConverter {

    public static <T> T convert(Object source, Class<T> targetClass) {
        return JSON.parseObject(JSON.toJSONString(source), targetClass);
    }
}
