/*
 * Encodes each byte as two lowercase hex digits, high nibble first; for example, the byte -1
 * becomes ff.
 */
package com.obraren.tool.utils;

/**
 * 字节数组转十六进制字符串
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
