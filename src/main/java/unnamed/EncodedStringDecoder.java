/*
 * Turns an encoded string into text: it is Base64-decoded through StringTransformer with flag 2,
 * run through KeyedCipher.decrypt with the fixed key, and the resulting bytes are read as UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * 字符串解密工具类
 */
public final class EncodedStringDecoder {

    private static final String privateKey = "1480040552";

    public static final KeyedCipher cipher = new KeyedCipher();


    /**
     * 字符串解密
     *
     * @param toDecrypt 待解密字符串
     * @return 字符串
     */
    public static String decode(String toDecrypt) {
        String val = "";
        try {
            val = new String(KeyedCipher.decrypt(StringTransformer.decodeBase64(toDecrypt, 2), privateKey), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform default charset is used only if UTF-8 is reported as unsupported.
            val = new String(KeyedCipher.decrypt(StringTransformer.decodeBase64(toDecrypt, 2), privateKey));
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return val;
    }

}
