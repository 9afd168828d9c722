/*
 * Two small helpers: one reads a whole text file into a string, the other returns the last piece
 * of a string split by a separator taken from StringDecryptor.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 读取文本文件
     */
    public static String readFileToString(String fileName) {
        File file = new File(fileName);
        String text = "";
        InputStream inputStream = null;
        // A path that is a directory skips reading entirely, and the method returns "".
        if (!file.isDirectory()) {
            try {
                // If the file is missing or a read fails, the exception is swallowed. The method
                // then returns whatever text was gathered so far, which may be "".
                inputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bf = new BufferedReader(inputStreamReader);
                String str;
                while ((str = bf.readLine()) != null) {
                    // Every line gets "\n" appended, so the result ends with a newline even if the
                    // file did not. "\r\n" line endings come back as "\n", and decoding uses the
                    // platform default charset.
                    text = text + str + "\n";
                }

            } catch (Exception e) {
                StringDecryptor.decrypt("");
                e.getMessage();
            } finally {
                if (inputStream != null) {
                    try {
                        // Closing the underlying stream releases the file. The reader wrapping it
                        // is not closed separately.
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("code to eat roast chicken");
        }
        return text;
    }

    /**
     * 拆分字符串并返回最后一段
     */
    public static String getLastSegment(String fileName) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces. A name ending in the separator therefore gives the piece before it, and "" gives
        // an array holding "".
        String[] split = fileName.split(StringDecryptor.decrypt(""));
        // split never returns null, but an input made only of separators gives an empty array.
        // That case falls through to return null.
        if (split != null && split.length > 0) {
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            return split[split.length - 1];
        } else {
            for (int i = 0; i < 10; i++) {
            }
        }
        return null;
    }
}
