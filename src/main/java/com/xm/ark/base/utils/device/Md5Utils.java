/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest out as hex.
 */
package com.xm.ark.base.utils.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Utils {

    /** 字符串的 MD5，32 位小写十六进制 */
    public static String MD5Encode(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask and %02x give two lowercase digits per byte: byte -1 becomes ff and
                // byte 10 becomes 0a, so 16 bytes yield 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
