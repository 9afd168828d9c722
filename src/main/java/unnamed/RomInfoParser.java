/*
 * Loads a ROM matching configuration from JSON into a RomFeatureConfig held by a lazily created
 * single instance. getConfig calls loadConfig on first use and again while no config is held.
 * loadConfig prefers a file in external storage and falls back to a bundled copy. It then walks
 * the JSON with a streaming reader, building ROM items and their rule conditions. A state field
 * tracks the load and blocks reloading while it is disabled or loading.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;

import com.blankj.utilcode.util.CloseUtils;
import com.fenberen.ringshow.accessibilitysuper.util.StorageUtil;
import com.test.rommatch.util.AppContextHolder;

import java.io.IOException;
import java.util.LinkedHashMap;

public class RomInfoParser {

    private static RomInfoParser instance;

    /**
     * Starts idle; loadConfig moves it to loading and then to loaded or failed.
     */
    private int state = LoadState.IDLE;

    private RomFeatureConfig config;
    private String TAG = "RomInfoParser";

    /**
     * Keeps the application context when one is available, rather than the caller's context.
     */
    private Context context;

    private RomInfoParser(Context context) {
        if (context != null) {
            if (context.getApplicationContext() != null) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
        } else {
            this.context = AppContextHolder.getInstance().getContext();
        }
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static RomInfoParser getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new RomInfoParser(context);
        return instance;
    }

    protected int loadConfig() {
        // While disabled or already loading, this returns the current state and leaves the stored
        // config untouched.
        if (this.state == LoadState.DISABLED || this.state == LoadState.LOADING) {
            return state;
        }
        // The old config is cleared first, so a failed reload leaves getConfig returning null
        // rather than the earlier data.
        this.config = null;
        state = LoadState.LOADING;
        // An external copy, when it opens, is used instead of the bundled one.
        JsonReader reader = JsonFileLoader.openExternal(StorageUtil.getExternalDir(), "rom_match_config.json");
        if (reader == null) {
            ImLog.logErrorTagged(TAG, "permisison.json no found in sd card");
            reader = JsonFileLoader.openBundled(context, "rom_match_config.json");
            ImLog.logErrorTagged(TAG, "rom_match_config.json");
        }
        // If neither source opens, the load is marked failed without any parsing.
        if (reader == null) {
            state = LoadState.FAILED;
        } else {
            try {
                reader.beginObject();
                RomFeatureConfig configInfo = new RomFeatureConfig();
                // Only the version and rom_items keys are read at the top level; any other key is
                // skipped with its value.
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("version".equals(name)) {
                        configInfo.setVersion(reader.nextInt());
                    } else if ("rom_items".equals(name)) {
                        //解析rom_items
                        reader.beginArray();
                        // Items are keyed by id; an item whose id repeats an earlier one replaces
                        // it but keeps the earlier position in iteration order.
                        LinkedHashMap<Integer, RomItem> romMap = new LinkedHashMap<Integer, RomItem>();
                        while (reader.hasNext()) {
                            reader.beginObject();
                            RomItem romItem = new RomItem();
                            while (reader.hasNext()) {
                                String itemName = reader.nextName();
                                if ("".equals(itemName)) {
                                    romItem.setId(reader.nextInt());
                                } else if ("".equals(itemName)) {
                                    romItem.setName(reader.nextString());
                                } else if ("feature_items".equals(itemName)) {
                                    //解析feature_items
                                    reader.beginArray();
                                    // Each feature_items array becomes one rule, with one
                                    // condition per object built from its key, value and condition
                                    // mode.
                                    RomRule romRule = new RomRule();
                                    while (reader.hasNext()) {
                                        reader.beginObject();
                                        RomRule.RuleCondition ruleCondition = new RomRule.RuleCondition();
                                        while (reader.hasNext()) {
                                            String propertyName = reader.nextName();
                                            if ("key".equals(propertyName)) {
                                                ruleCondition.setKey(reader.nextString());
                                            } else if ("value".equals(propertyName)) {
                                                ruleCondition.setValue(reader.nextString());
                                            } else if ("condition".equals(propertyName)) {
                                                ruleCondition.setMode(reader.nextString());
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                        reader.endObject();
                                        romRule.addCondition(ruleCondition);
                                    }
                                    reader.endArray();
                                    romItem.setRule(romRule);
                                } else {
                                    reader.skipValue();
                                }
                            }
                            romMap.put(romItem.getId(), romItem);
                            reader.endObject();
                            // The map is set after each item, so an empty rom_items array never
                            // calls this and leaves the features null.
                            configInfo.setFeatures(romMap);
                        }
                        reader.endArray();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // The config is published only after the whole object has parsed; any IOException
                // leaves it null and the state failed.
                this.config = configInfo;
                this.state = LoadState.LOADED;
            } catch (IOException e) {
                e.printStackTrace();
                this.state = LoadState.FAILED;
            } finally {
                // The reader is closed on both success and failure.
                CloseUtils.closeIOQuietly(reader);
            }
        }
        return state;
    }

    /**
     * Loads on demand while the config is null, so each call after a failed load tries again;
     * while loading or disabled, it returns null.
     */
    public RomFeatureConfig getConfig() {
        if (config == null) {
            loadConfig();
        }
        return config;
    }
}
