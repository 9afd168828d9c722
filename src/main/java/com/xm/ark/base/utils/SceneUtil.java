/*
 * Creates a fresh random UUID string for each new statistics session.
 */
package com.xm.ark.base.utils;

import java.util.UUID;

/**
 * 统计会话
 */
public class SceneUtil {

    /** 新的会话 id */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
