/*
 * An Error, not an Exception, so catch (Exception e) blocks do not intercept it.
 */
package com.xm.ark.debug.check;

/**
 * 广告源 SDK 版本低于要求
 */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
