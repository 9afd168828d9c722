/*
 * Works out a numeric ROM id for the device by checking rule conditions from a loaded config
 * against system properties, Build fields, the SDK level, the app version and the system feature
 * count. getRomId caches the id in adaptId and calls detectRomId again only while the id is still
 * the default or no config version has been recorded. detectRomId returns the id of the first
 * config item whose conditions all pass, else 1000 for a Vivo brand, else the default. matchItem
 * sends each condition to a string or integer comparison chosen by its key and mode.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RomInfoManager {
    /**
     * Default id, returned when no rule or brand check applies; getRomId also treats it as meaning
     * detection has not succeeded yet.
     */
    private int adaptId = 0x386;
    private static RomInfoManager instance;
    private Context context;
    /**
     * Selected Build fields keyed by name, filled by loadBuildInfo the first time a lookup finds
     * the map empty.
     */
    private Map buildProps = new HashMap();
    /**
     * Version of the last loaded config; while it is 0, getRomId runs detection again.
     */
    private byte romType = 0;
    private RomInfoParser romLoader;
    /**
     * Any value other than -1 makes getRomId return this id without detecting.
     */
    private int forcedId = -1;

    /**
     * Keeps the application context when there is one, falling back to the context given and, for
     * null, to the app-wide holder.
     */
    private RomInfoManager(Context context) {
        if (context == null) {
            this.context = com.test.rommatch.util.AppContextHolder.getInstance().getContext();
        } else if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        this.romLoader = RomInfoParser.getInstance(this.context);
    }

    /**
     * Creates the shared instance on the first call; any context passed on later calls is ignored.
     */
    public static RomInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RomInfoManager(context);
        }
        return instance;
    }

    /**
     * Only keys that start with "ro." are read as system properties; any other key yields an empty
     * string.
     */
    public static String getRomProperty(String rule) {
        return rule.startsWith("ro.") ? SystemPropertyReader.get(rule, "") : "";
    }

    /**
     * Tests device OP rule, with defProperty the device value and property the rule value: for
     * mode ge, rule 23 and device 28, 28 >= 23 gives true. An empty or unknown mode gives false.
     */
    private boolean compareInt(int property, int defProperty, String mod) {
        boolean result = false;
        if (mod.isEmpty()) {
            result = false;
        } else if (mod.equals("ne")) {
            result = defProperty != property;
        } else if (mod.equals("equal")) {
            result = defProperty == property;
        } else if (mod.equals("ge")) {
            result = defProperty >= property;
        } else if (mod.equals("greater")) {
            result = defProperty > property;
        } else if (mod.equals("le")) {
            result = defProperty <= property;
        } else if (mod.equals("less")) {
            result = defProperty < property;
        }
        return result;
    }

    /**
     * Both strings are lowercased first. ne means the property does not contain the rule, not that
     * they differ; lfm and rfm test prefix and suffix. Example: rule miui with property MIUI_V12
     * passes contain and lfm but not rfm. The mode contain must be lowercase, while the other
     * modes are matched ignoring case. Null or empty input gives false.
     */
    private boolean matchString(String rule, String property, String mod) {
        if (rule == null || property == null || mod == null || rule.isEmpty() || property.isEmpty() || mod.isEmpty()) {
            return false;
        }
        rule = rule.toLowerCase();
        property = property.toLowerCase();
        if (mod.equals("contain")) {
            return property.contains(rule);
        }
        if (mod.equalsIgnoreCase("equal")) {
            return property.equals(rule);
        }
        if (mod.equalsIgnoreCase("lfm")) {
            return property.startsWith(rule);
        }
        if (mod.equalsIgnoreCase("ne")) {
            return property.indexOf(rule) < 0;
        }
        if (mod.equalsIgnoreCase("rfm")) {
            return property.endsWith(rule);
        }
        return false;
    }

    /**
     * An unknown key returns an empty string, which matchString then treats as no match.
     */
    private String getBuildProp(String rule) {
        if (this.buildProps.isEmpty()) {
            loadBuildInfo();
        }
        Object value = this.buildProps.get(rule);
        return value == null ? "" : (String) value;
    }

    /**
     * Same comparison as compareInt, here for the system feature count: mode less, rule 100 and a
     * device count of 80 give true.
     */
    private boolean compareIntFeature(int property, int defProperty, String mod) {
        boolean result = false;
        if (mod.isEmpty()) {
            result = false;
        } else if (mod.equals("ne")) {
            result = defProperty != property;
        } else if (mod.equals("equal")) {
            result = defProperty == property;
        } else if (mod.equals("ge")) {
            result = defProperty >= property;
        } else if (mod.equals("greater")) {
            result = defProperty > property;
        } else if (mod.equals("le")) {
            result = defProperty <= property;
        } else if (mod.equals("less")) {
            result = defProperty < property;
        }
        return result;
    }

    private void loadBuildInfo() {
        String sdkver = "";
        try {
            sdkver = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
        this.buildProps.put("BRAND", Build.BRAND);
        this.buildProps.put("DEVICE", Build.DEVICE);
        this.buildProps.put("DISPLAY", Build.DISPLAY);
        this.buildProps.put("ID", Build.ID);
        this.buildProps.put("MANUFACTURER", Build.MANUFACTURER);
        this.buildProps.put("RELEASE", Build.VERSION.RELEASE);
        this.buildProps.put("SDK_INT", sdkver);
        this.buildProps.put("PRODUCT", Build.PRODUCT);
    }

    /**
     * The operands run the other way from compareInt's parameters but give the same device OP
     * rule: for mode le, app version 120 and rule 130 give true. ne is not handled here and gives
     * false.
     */
    private boolean matchVersion(int property, int defProperty, RomRule.RuleCondition item) {
        boolean result = false;
        String mode = item.getMode();
        if (TextUtils.isEmpty(mode)) {
            return false;
        }
        if (mode.equals("greater")) {
            result = property > defProperty;
        } else if (mode.equals("equal")) {
            result = property == defProperty;
        } else if (mode.equals("less")) {
            result = property < defProperty;
        } else if (mode.equals("le")) {
            result = property <= defProperty;
        } else if (mode.equals("ge")) {
            result = property >= defProperty;
        }
        return result;
    }

    /**
     * A rule value that is not an integer makes the SDK_INT, APP_VERSION and features checks fail
     * instead of throwing.
     */
    private boolean matchItem(RomRule.RuleCondition item) {
        if (item == null) {
            return false;
        }
        boolean matched;
        if (item.getKey().startsWith("ro.")) {
            if (matchString(item.getValue(), getRomProperty(item.getKey()), item.getMode())) {
                return true;
            }
            return false;
        } else if (item.getKey().equals("SDK_INT")) {
            int sdkver = Build.VERSION.SDK_INT;
            try {
                matched = compareInt(Integer.parseInt(item.getValue()), sdkver, item.getMode());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!matched) {
                return false;
            }
            return true;
        } else if (TextUtils.equals("APP_VERSION", item.getKey())) {
            int version = com.test.rommatch.util.DeviceInfo.getVersionCode(this.context);
            int ruleVersion;
            try {
                ruleVersion = Integer.parseInt(item.getValue());
            } catch (Exception e) {
                return false;
            }
            ImLog.logInfoTagged("RomInfoManager", "-- version = " + version + ", sdkVersion = " + ruleVersion + ", featureItem = " + item.getValue());
            return matchVersion(version, ruleVersion, item);
        } else if (TextUtils.equals("features", item.getKey())) {
            int count = com.test.rommatch.util.DeviceInfo.getSystemFeatureCount(this.context);
            int ruleCount;
            try {
                ruleCount = Integer.parseInt(item.getValue());
            } catch (Exception e) {
                return false;
            }
            return compareIntFeature(ruleCount, count, item.getMode());
        } else {
            try {
                matched = matchString(item.getValue(), getBuildProp(item.getKey()), item.getMode());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!matched) {
                return false;
            }
            return true;
        }
    }

    /**
     * A failed config load leaves romType at 0, so detection is tried again on the next call. Any
     * Throwable keeps the previous id.
     */
    public synchronized int getRomId(boolean reload) {
        try {
            if (this.forcedId != -1) {
                this.adaptId = this.forcedId;
            } else if (this.adaptId == 0x386 || this.romType == 0) {
                this.adaptId = detectRomId();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        ImLog.logDebugTagged("RomInfoManager", "getRomId=" + this.adaptId);
        return this.adaptId;
    }

    public int detectRomId() {
        RomFeatureConfig config = null;
        int result = 0x386;
        try {
            config = this.romLoader.getConfig();
            ImLog.logDebugTagged("RomInfoManager", "--- default adapt id = " + result);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        if (config != null) {
            // Recording the config version lets getRomId keep a non-default id later without
            // detecting again.
            this.romType = (byte) config.getVersion();
            // The first item whose conditions all match supplies the ROM id
            for (RomItem item : config.getFeatures().values()) {
                if (item != null) {
                    RomRule rule = item.getRule();
                    if (rule != null) {
                        List<RomRule.RuleCondition> list = rule.getConditions();
                        if (list != null) {
                            // An empty condition list leaves allMatched true, so that item matches
                            // any device. Items with a null rule or null list are skipped. When
                            // several items match, the map's iteration order decides which one
                            // wins.
                            boolean allMatched = true;
                            for (RomRule.RuleCondition featureItem : list) {
                                allMatched = matchItem(featureItem);
                                if (!allMatched) {
                                    break;
                                }
                            }
                            if (allMatched) {
                                return item.getId();
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        // The brand check runs only when there is no config or no item matched; an empty brand
        // keeps the default.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return result;
        }
        byte b = -1;
        // Switches on the hash of the upper-cased brand and then confirms with equals, so another
        // brand with the same hash is not taken for Vivo.
        switch (brand.toUpperCase().hashCode()) {
            case 2634924:
                if (brand.toUpperCase().equals("VIVO")) {
                    b = 0;
                    break;
                }
                break;
        }
        switch (b) {
            case 0:
                VivoHelper.init();
                return 1000;
            default:
                return result;
        }
    }
}
