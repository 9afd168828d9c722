/*
 * Symmetric encryption helper that takes the cipher transformation, key algorithm, key and IV as
 * strings. It converts between UTF-8 plaintext and Base64 ciphertext. Both directions return an
 * empty string for empty input. encrypt lets exceptions escape, while decrypt reports any failure
 * as a JSON error event and returns null.
 */
package com.xm.ark.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCipher {

    private static AesCipher instance;

    private AesCipher() {
    }

    /**
     * No locking is used; the class has no fields, so an extra instance created in a race behaves
     * the same.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * Key and IV use the platform default charset. The key length must suit the algorithm and the
     * IV must match the cipher's block size, or init throws.
     */
    public String encrypt(String src, String key, String iv, String type, String algorithm) throws Exception {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(type);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8.name()));

        // NO_WRAP yields a single-line Base64 string with no line breaks.
        byte[] encoded = Base64.encode(encrypted, Base64.NO_WRAP);
        return new String(encoded, StandardCharsets.UTF_8.name()).trim();
    }

    public String decrypt(String src, String key, String iv, String type, String algorithm) throws Exception {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        byte[] rawKey;
        try {
            // The key is read as US-ASCII, while encrypt uses the default charset. The two agree
            // only for ASCII keys.
            rawKey = key.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, algorithm);
            Cipher cipher = Cipher.getInstance(type);
            byte[] ivByteArray = iv.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivByteArray);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            // DEFAULT decoding tolerates line breaks, so both wrapped and NO_WRAP input decode.
            byte[] decrypted = cipher.doFinal(Base64.decode(src, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // 上报数据的aes字段解密异常
            IModuleSceneAdService moduleSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            // The error is reported only when the service is registered. The event carries the
            // exception message and the ciphertext.
            if (moduleSceneAdService != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorMessage", e.getMessage());
                    jsonObject.put("errorSrc", src);
                    moduleSceneAdService.trackError(jsonObject);
                } catch (JSONException jsonException) {
                    // 不上报
                }
            }
            // Returns null on failure, which callers must distinguish from the empty string
            // returned for empty input.
            return null;
        }
    }
}
