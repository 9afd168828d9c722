/*
 * Throttles ad impressions with two static maps shared by every caller: one holds the last time an
 * ad was shown, keyed by position id, and the other holds limit rules, keyed by position type and
 * then platform name. loadConfig replaces the rules, and recordShown stamps the current time for a
 * position. isInCooldown reads that stamp and asks getLimitSeconds for the loader's limit in
 * seconds, using 0 when no rule applies. A position counts as cooling down only after recordShown
 * has run for it.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.step_obraren.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdImpressionLimiter {
    private static final String logTag = StringDecryptor.decrypt("");
    /**
     * Values are SystemClock.elapsedRealtime() readings, which count from boot, so changes to the
     * wall clock do not shift a cooldown.
     */
    private static final Map<String, Long> lastShownTimes = new HashMap<>();
    /**
     * The inner map is keyed by platform name, so a rule is found by position type first and
     * platform second.
     */
    private static final Map<String, Map<String, GlobalConfigBean.LimitedPlatform>> limitRules = new HashMap<>();

    /**
     * Passes false so that no messages are built; the result is true only when getLimitSeconds
     * finds a rule that applies.
     */
    public static boolean hasLimitRule(AdLoader adLoader) {
        return getLimitSeconds(adLoader, false) != null;
    }

    public static void loadConfig(GlobalConfigBean bean) {
        StringDecryptor.decrypt("");
        // Clearing first means a null bean or a null list leaves no rules at all.
        limitRules.clear();
        if (bean != null) {
            List<GlobalConfigBean.ImpressionLimit> impressionLimits = bean.impressionLimits;
            if (impressionLimits != null) {
                for (GlobalConfigBean.ImpressionLimit limit : impressionLimits) {
                    Map<String, GlobalConfigBean.LimitedPlatform> platformLimits = new HashMap<>();
                    for (GlobalConfigBean.LimitedPlatform limitedPlatform : limit.platformLimits) {
                        // If a platform name repeats within one entry, the later entry replaces
                        // the earlier one.
                        platformLimits.put(limitedPlatform.platformName, limitedPlatform);
                    }
                    String positionType = limit.adPositionType;
                    String ruleDesc = StringDecryptor.decrypt("") + positionType;
                    // If a position type repeats, its later entry replaces the whole platform map
                    // of the earlier one.
                    limitRules.put(limit.adPositionType, platformLimits);
                }
            }
        }
    }

    /**
     * Returns null when no rules are loaded, when the position type or platform has no rule, or
     * when the rule excludes bidding and the loader bids; otherwise it returns the rule's
     * limitedTime.
     */
    public static Integer getLimitSeconds(AdLoader adLoader, boolean printNull) {
        if (isLimitConfigEmpty()) {
            if (printNull) {
                String nullMsg = StringDecryptor.decrypt("")
                        + adLoader.getSceneAdId() + StringDecryptor.decrypt("") + adLoader.getPositionId();
            }
            return null;
        }
        // Converts the position type to text so it matches the string keys from the config; for
        // example, type 3 looks up "3".
        String positionType = String.valueOf(adLoader.getPositionType());
        String platformName = adLoader.getSource().getSourceType();
        boolean isHighLevelBidding = adLoader.isBiddingMode() || adLoader.isMultilevelMode();
        Map<String, GlobalConfigBean.LimitedPlatform> platformLimits = limitRules.get(positionType);
        if (platformLimits == null || platformLimits.size() == 0) {
            if (printNull) {
                String nullMsg = StringDecryptor.decrypt("") + positionType
                        + StringDecryptor.decrypt("")
                        + adLoader.getSceneAdId() + StringDecryptor.decrypt("") + adLoader.getPositionId();
            }
            return null;
        } else {
            GlobalConfigBean.LimitedPlatform platformLimit = platformLimits.get(platformName);
            if (platformLimit == null) {
                if (printNull) {
                    String nullMsg = StringDecryptor.decrypt("") + positionType
                            + StringDecryptor.decrypt("") + platformName
                            + StringDecryptor.decrypt("")
                            + adLoader.getSceneAdId() + StringDecryptor.decrypt("")
                            + adLoader.getPositionId();
                }
                return null;
            }
            // A rule with limitedBidding false applies only to loaders that are neither bidding
            // nor multilevel, while true applies to every loader.
            if (!platformLimit.limitedBidding && isHighLevelBidding) {
                if (printNull) {
                    String nullMsg = StringDecryptor.decrypt("") + positionType
                            + StringDecryptor.decrypt("") + platformName
                            + StringDecryptor.decrypt("")
                            + adLoader.getSceneAdId() + StringDecryptor.decrypt("")
                            + adLoader.getPositionId();
                }
                return null;
            } else {
                if (printNull) {
                    String nullMsg = StringDecryptor.decrypt("") + positionType
                            + StringDecryptor.decrypt("") + platformName
                            + StringDecryptor.decrypt("") + platformLimit.limitedTime
                            + StringDecryptor.decrypt("") + adLoader.getSceneAdId();
                }
                return platformLimit.limitedTime;
            }
        }
    }

    private static boolean isLimitConfigEmpty() {
        return limitRules.size() == 0;
    }

    public static boolean isInCooldown(AdLoader adLoader) {
        // The lookup uses the position id, but the limit comes from the position type and
        // platform.
        Long lastShown = lastShownTimes.get(adLoader.getPositionId());
        if (lastShown == null) {
            String message = StringDecryptor.decrypt("") + adLoader.getSceneAdId()
                    + StringDecryptor.decrypt("") + adLoader.getPositionId()
                    + StringDecryptor.decrypt("") + adLoader.getPositionType()
                    + StringDecryptor.decrypt("");
            return false;
        }

        Integer limitSeconds = getLimitSeconds(adLoader, true);
        // The limit is configured in seconds; elapsed time is measured in milliseconds
        long limitMillis = limitSeconds != null ? limitSeconds.intValue() * 1000L : 0L;
        long elapsed = SystemClock.elapsedRealtime() - lastShown;
        // Uses <=, so with no rule (limit 0) only an elapsed time of 0 counts as cooldown; an
        // elapsed time of 12000 against 30000 is true.
        boolean inCooldown = elapsed <= limitMillis;
        String message = StringDecryptor.decrypt("") + adLoader.getSceneAdId()
                + StringDecryptor.decrypt("") + adLoader.getPositionId()
                + StringDecryptor.decrypt("") + adLoader.getPositionType()
                + StringDecryptor.decrypt("") + elapsed
                + StringDecryptor.decrypt("") + limitMillis
                + StringDecryptor.decrypt("") + inCooldown;
        return inCooldown;
    }

    public static void recordShown(AdLoader adLoader) {
        // Overwrites any earlier time, so the cooldown always counts from the most recent show.
        lastShownTimes.put(adLoader.getPositionId(), SystemClock.elapsedRealtime());
    }
}
