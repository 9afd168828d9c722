package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.tongdun.android.shell.inter.FMCallback;

/**
 * Stand-in for the device-fingerprint SDK (cn.tongdun, not served). init() builds a fingerprint
 * of this device from its Android id and build fields (a SHA-256 in hex, the same on every run
 * of one device) and hands it to the option's callback; onEvent() returns it, or "" before init.
 */
public class FMAgent {
    private static volatile String blackBox = "";

    public static void init(Context context, TDOption option) {
        blackBox = fingerprint(context);
        if (option != null && option.callback != null) {
            option.callback.onEvent(blackBox);
        }
    }

    public static String onEvent(Context context) {
        return blackBox;
    }

    private static String fingerprint(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {
        private boolean production;
        private boolean installPackageList = true;
        private boolean sensor = true;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            this.installPackageList = false;
            return this;
        }

        public Builder disableSensor() {
            this.sensor = false;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageList, sensor, callback);
        }
    }
}
