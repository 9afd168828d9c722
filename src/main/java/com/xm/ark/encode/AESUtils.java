/*
 * decrypt passes its input unchanged to EncodeUtils.aDe1 and returns that result.
 */
package com.xm.ark.encode;

/**
 * 解密签名参数中的设备 id（由本地库完成，与 aDe1 相同）
 */
public class AESUtils {

    public static String decrypt(String data) {
        return EncodeUtils.aDe1(data);
    }
}
