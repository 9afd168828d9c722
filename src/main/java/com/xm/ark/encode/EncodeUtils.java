/*
 * Bridges to a native library that is loaded when the class is first initialised. It exposes the
 * encode, decode and signing routines implemented there. buildSign and buildOpenSign collect an
 * operation string, a device id and a timestamp from JSON and pass them to the native signers.
 */
package com.xm.ark.encode;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class EncodeUtils {

    static {
        // If the library is missing, class initialisation fails and every later use of this class
        // fails with it.
        System.loadLibrary("scenesdk-native-lib");
    }

    public static native String aEn2(String data);

    public static String encodeWithB(String data) {
        return aEn2(data);
    }

    public static native String aDe2(String data);


    public static native String aEn3(String data);

    public static String encodeWithC(String data) {
        return aEn3(data);
    }

    public static native String aDe3(String data);

    public static String decodeWithC(String data) {
        return aDe3(data);
    }

    /**
     * When deviceId is empty but signatureD is present, the id is recovered with AESUtils.decrypt.
     * A missing timestamp becomes 0 via optLong. Any exception, including a failed decrypt or a
     * native error, yields an empty signature.
     */
    public static String buildOpenSign(@NonNull JSONObject params) {
        try {
            String operation = params.optString("");
            String deviceId = params.optString("deviceId");
            if (TextUtils.isEmpty(deviceId) && params.has("signatureD")) {
                String signD = params.optString("signatureD");
                deviceId = AESUtils.decrypt(signD);
            }
            long ts = params.optLong("timestamp");
            return doOpenSign(operation, deviceId, ts);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Same field handling as buildOpenSign, but signs with doSign.
     */
    public static String buildSign(@NonNull JSONObject params) {
        try {
            String operation = params.optString("");
            String deviceId = params.optString("deviceId");
            if (TextUtils.isEmpty(deviceId) && params.has("signatureD")) {
                String signD = params.optString("signatureD");
                deviceId = AESUtils.decrypt(signD);
            }
            long ts = params.optLong("timestamp");
            return doSign(operation, deviceId, ts);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * The inputs are not checked on the Java side.
     */
    public static native String doSign(String operation, String deviceId, long timestamp);
    public static native String doOpenSign(String operation, String deviceId, long timestamp);

    public static native String aDe1(String data);

    public static native String aEn1(String data);

    public static native String decryptByPublic(String data);

    public static native String signRequestBody(String data);

}
