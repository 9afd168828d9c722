/*
 * Builds the absolute file paths where downloaded wallpapers are saved, under the external DCIM or
 * Pictures folder, creating the folders when needed.
 */
package com.quavafen.wallpaper.utils;

import com.blankj.utilcode.util.PathUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FilePathUtils {

    private static final String DCIM_DIR_NAME = StringDecryptor.decrypt("");
    private static final String PICTURES_DIR_NAME = StringDecryptor.decrypt("");
    private static final String VIDEOS_DIR_NAME = StringDecryptor.decrypt("");

    /**
     * The path is the external DCIM root followed by two fixed sub-folder segments, then the
     * wallpaper name plus a fixed suffix.
     */
    public static String getDcimFilePath(String wallpaperName) {
        File destDir = new File(PathUtils.getExternalDcimPath() +
                File.separator +
                StringDecryptor.decrypt("") +
                File.separator + 
                StringDecryptor.decrypt(""));
        // Creates every missing parent folder, so callers can write to the returned path; the
        // boolean result is ignored, so a failure here only shows up later when the file is
        // written.
        destDir.mkdirs();

        return destDir.getAbsolutePath() + File.separator + wallpaperName + StringDecryptor.decrypt("");
    }


    /**
     * Same pattern as the DCIM variant, but with a single sub-folder under the external Pictures
     * root.
     */
    public static String getPicturesFilePath(String wallpaperName) {
        File picturesDirectory = new File(PathUtils.getExternalPicturesPath()
                + File.separator
                + StringDecryptor.decrypt(""));
        picturesDirectory.mkdirs();
        return picturesDirectory.getAbsolutePath() + File.separator + wallpaperName + StringDecryptor.decrypt("");
    }
}
