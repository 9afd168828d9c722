/*
 * Encrypts and decrypts strings with a javax.crypto Cipher whose transformation and key algorithm
 * names come from StringDecryptor. The key is built from the bytes of a password string, and the
 * IvParameterSpec from the bytes of an iv string. Encrypted bytes become text either by Base64
 * with NO_WRAP or by ByteEncoder, and decrypt reverses the process through Decoder.StringDecoder.
 * encryptDefault calls encryptBase64 with a password and iv also taken from StringDecryptor.
 * Callers get the shared instance from getInstance.
 */
package com.obraren.tool.utils;

import android.os.Build;
import android.util.Base64;

import com.obraren.step_obraren.StringDecryptor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static AesUtils mInstance;

    private AesUtils() {
    }

    /**
     * Creates the shared instance on the first call. The class has no instance fields, so any
     * instance behaves the same.
     */
    public static AesUtils getInstance() {
        if (null == mInstance) {
            mInstance = new AesUtils();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mInstance;
    }

    public String encryptBase64(String content, String charset, String password, String iv) throws Exception {
        Cipher cipher = null;// 创建密码器
        cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        // The key is the password's bytes in the platform default charset. Their length must be
        // one the cipher's key algorithm accepts, or init throws.
        byte[] raw = password.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decrypt(""));

        // The iv string's bytes are used as the IV directly, so their length must match what the
        // chosen transformation expects. Decryption needs the same iv string.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(content.getBytes(charset));// 加密

        // 将密文做Base64编码（NO_WRAP）
        String encodeStr = new String(Base64.encode(encrypted, Base64.NO_WRAP), charset).trim();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return encodeStr;
    }

    public String encryptToString(String content, String charset, String password, String iv) throws Exception {
        Cipher cipher = null;// 创建密码器
        cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        byte[] raw = password.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decrypt(""));

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(content.getBytes(charset));// 加密

        // The text form comes from ByteEncoder rather than Base64. For the same input, this method
        // and encryptBase64 return different strings, and only a matching decoder can read each
        // one.
        String encodeStr = ByteEncoder.encode(encrypted);
        if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("code to eat roast chicken");
        }
        return encodeStr;
    }

    public String encryptDefault(String content, String charset) throws Exception {
        // The key and IV are fixed values from StringDecryptor, so every call with the same
        // content and charset yields the same Base64 text.
        String encryptStr = encryptBase64(content, charset, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }
        return encryptStr;
    }

    public String decrypt(String content, String charset, String password, String iv) throws Exception {
        String originalString;
        try {
            // Unlike the encrypt methods, the key bytes here use a charset named by
            // StringDecryptor. Decryption therefore only matches when both encodings give the same
            // bytes for the password.
            byte[] raw = password.getBytes(StringDecryptor.decrypt(""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecryptor.decrypt(""));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            // The content must be in the text form that Decoder.StringDecoder reads. It has to
            // match how the ciphertext was encoded after encryption.
            byte[] originalBytes = cipher.doFinal(new Decoder.StringDecoder().decode(content));
            originalString = new String(originalBytes, charset);
        } catch (Exception e) {
            if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("code to eat roast chicken");
            }
            // Any failure returns null instead of throwing, including a wrong key or IV, bad
            // padding, undecodable content or an unsupported charset.
            return null;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return originalString;
    }
}
