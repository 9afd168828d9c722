/*
 * Shared constants; the classes cannot be instantiated because their constructors are private.
 */
package com.xm.ark.base.common;

import android.os.Environment;

/**
 * 公共常量
 */
public final class BaseConstants {

    private BaseConstants() {
    }

    /**
     * Holds the standard Downloads directory name from Environment, not a full file path.
     */
    public static final class Path {
        /** 下载的安装包所在的公共目录 */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;

        private Path() {
        }
    }
}
