package com.quavafen.stepaward.base.utils

import java.io.File

/**
 * 文件工具
 */
object FileUtils {

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
