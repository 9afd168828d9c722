/*
 * Stateless helper that derives a file name from a URL.
 */
package com.quavafen.wallpaper.utils;

/**
 * 链接工具
 */
public class UrlUtils {

    /**
     * 取链接最后一段路径作为文件名，去掉查询串和扩展名
     */
    public static String getFileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // For "a/b/pic.jpg?x=1" this gives "pic"; a name that starts with its only dot, such as
        // ".png", is kept whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
