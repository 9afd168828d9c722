/*
 * Swaps a placeholder pattern inside plain strings or TextView text for a reward unit word.
 * resolveRewardUnit works the unit out once and caches it in a static field. A reward unit set in
 * the SDK scene parameters comes first. Next comes a value tied to one product ID, and otherwise a
 * default.
 */
package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.obraren.step_obraren.StringDecryptor;

public class RewardTextUtils {

    public static final String placeholder = StringDecryptor.decrypt("");
    public static final String unitPrefix = StringDecryptor.decrypt("");
    public static String defaultUnit = StringDecryptor.decrypt("");
    public static String cachedRewardUnit;
    public static String fallbackText = StringDecryptor.decrypt("");
    public static String extraText = StringDecryptor.decrypt("");
    public static String spareText = StringDecryptor.decrypt("");
    public static String reserveText = StringDecryptor.decrypt("");

    public static String replacePlaceholders(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        // replaceAll reads the placeholder as a regular expression, so every match is replaced.
        // Null or empty input is returned unchanged.
        return source.replaceAll(placeholder,resolveRewardUnit());
    }

    public static void replaceTextPlaceholders(TextView view) {
        if (view == null){
            return;
        }
        CharSequence text = view.getText();
        // Only plain String text is rewritten; styled or spanned CharSequence text is left as it
        // is.
        if (text instanceof String) {
            String original = (String) text;
            view.setText(original.replaceAll(placeholder,resolveRewardUnit()));
        }
    }

    public static boolean isSpecialCode() {
        String code = AdCoreSdk.getPrdid();
        try {
            // Example: product ID "14250" parses to 14250 and falls in the range 14000 to 14499,
            // so the result is true. A missing or non-numeric ID throws NumberFormatException and
            // gives false.
            int codeNum = Integer.valueOf(code);
            return 14000 <= codeNum && codeNum <= 14499;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static  String resolveRewardUnit() {
        // An empty result is stored but fails this check, so it is worked out again on the next
        // call. A non-empty unit stays fixed even if the scene parameters change later.
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }
        String code = AdCoreSdk.getPrdid();

        String unit = StringDecryptor.decrypt("");

        String staticRewardUnit = "";
        if (AdCoreSdk.getSceneAdParams()!=null){
            staticRewardUnit = AdCoreSdk.getSceneAdParams().getRewardUnit();
        }
        if (!TextUtils.isEmpty(staticRewardUnit)) {
            unit = staticRewardUnit;
        } else if (StringDecryptor.decrypt("").equals(code)) {
            unit = StringDecryptor.decrypt("");
        }

        // The unit is cached here and reused by both replacement methods.
        cachedRewardUnit = unit;
        return unit;
    }

}
