/*
 * Keeps one process-wide registry of ad sources, built once from SceneAdParams through the
 * double-checked getInstance; requireInstance fails until that has happened. The constructor runs
 * initSources, which passes each platform's credentials to registerSource. registerSource creates
 * a source through the loader factory and stores it in adSources, and records the upper-cased key
 * in enabledKeys when the source is supported. registerConfiguredSources later adds platforms from
 * AdConfigRegistry that are not yet enabled. initAllSources then calls init once on the sources
 * named in sourceKeys.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.AdSourceVersions;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.PreloadedAdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdConfigRegistry;

/**
 * <p>
 * 广告源管理器，管理注册广告源
 * </p>
 */
public class AdSourceManager {
    private static volatile AdSourceManager instance;
    /**
     * Class lookup used by registerConfiguredSources and instantiateSource; only the static block
     * writes to it, and there it starts empty.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses;
    /**
     * Keys whose sources initAllSources initialises eagerly; keys with no registered source are
     * skipped.
     */
    private final String[] sourceKeys = {
            StringDecryptor.decrypt("")
    };

    private SceneAdParams params;
    /**
     * Upper-cased keys of sources that passed registration, exposed read-only through
     * getEnabledKeys.
     */
    private Set<String> enabledKeys;

    /**
     * Key-to-source map read by getSource. registerSource stores under the key it was given, while
     * addSourceInstance and instantiateSource store under the instance's getSourceType().
     */
    private Map<String, AdSource> adSources;
    /**
     * Makes initAllSources run once; set only after the whole loop completes.
     */
    private boolean initialized = false;

    private AdSourceManager(SceneAdParams sceneAdParams) {
        this.params = sceneAdParams;
        this.enabledKeys = new HashSet<>();
        initSources();
    }

    /**
     * Returns false without touching any map if a credential is blank. Otherwise the source is
     * always stored, a NamedAdSource placeholder included, and only supported sources are added to
     * enabledKeys.
     */
    private boolean registerSource(String sourceKey, String... params) {
        if (hasEmptyValue(params)) {
            return false;
        }
        boolean result = isSourceSupported(sourceKey);
        // checkSdkVersion either returns true or throws, so this condition comes down to result.
        if (result && checkSdkVersion(sourceKey)) {
            this.enabledKeys.add(sourceKey.toUpperCase());
        }
        return result;
    }

    static {
        sourceClasses = new HashMap<>();
    }

    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            return instance;
        }
    }

    /**
     * Supported means the factory built a real source; createSource falls back to NamedAdSource
     * when it cannot.
     */
    private boolean isSourceSupported(String sourceKey) {
        AdSource adSource = createSource(sourceKey);
        adSources.put(sourceKey, adSource);
        return !(adSource instanceof NamedAdSource);
    }

    /**
     * Creates the instance through the class's no-arg constructor. If that fails, the stack trace
     * is printed and nothing is registered.
     */
    private void addSourceInstance(String name, Class<? extends AdSource> clazz) {
        AdSource instance = null;
        try {
            instance = clazz.newInstance();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (instance != null) {
            adSources.put(instance.getSourceType(), instance);
            this.enabledKeys.add(name.toUpperCase());
        }
    }

    /**
     * An unknown key throws IllegalArgumentException, while blank credentials make it return
     * quietly, so the two cases behave differently for callers.
     */
    private void instantiateSource(String sourceKey, String... params) {
        Class<? extends AdSource> clazz = sourceClasses.get(sourceKey);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (hasEmptyValue(params)) {
            String message = StringDecryptor.decrypt("") + clazz.getSimpleName() + StringDecryptor.decrypt("");
            return;
        }

        AdSource instance = null;
        try {
            instance = clazz.newInstance();
        } catch (Exception exception) {
            exception.printStackTrace();
            String message = clazz.getSimpleName() + StringDecryptor.decrypt("");
        }

        if (instance != null) {
            adSources.put(instance.getSourceType(), instance);
            this.enabledKeys.add(sourceKey.toUpperCase());
            String message = StringDecryptor.decrypt("") + instance.getClass().getSimpleName();
        }
    }

    private void initSources() {
        // Reuses and clears an existing map, so repeating this leaves only what the calls below
        // register.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        registerSource(StringDecryptor.decrypt(""), params.getGdtAppId());
        registerSource(StringDecryptor.decrypt(""), params.getCsjAppId());
        registerSource(StringDecryptor.decrypt(""), params.getCsjMediationAppId());
        registerSource(StringDecryptor.decrypt(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getTongWanAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getAdTalkAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getKuaiShouAppId());
        registerSource(StringDecryptor.decrypt(""), params.getSigmobAppId(), params.getSigmobAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getPlbAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        registerSource(StringDecryptor.decrypt(""), params.getHongYiAppId());
        registerSource(StringDecryptor.decrypt(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        registerSource(StringDecryptor.decrypt(""), params.getOneWayAppId());
        registerSource(StringDecryptor.decrypt(""), params.getTuiaAppKey());
        registerSource(StringDecryptor.decrypt(""), params.getBaiduAppId());
        registerSource(StringDecryptor.decrypt(""), params.getWangMaiAppKey(),
                params.getWangMaiApptoken());
        registerSource(StringDecryptor.decrypt(""), params.getKleinAppId());
        registerSource(StringDecryptor.decrypt(""), params.getMustangAppId());
        registerSource(StringDecryptor.decrypt(""), params.getInmobiAppId());
        registerSource(StringDecryptor.decrypt(""), params.getBingomobiAppId());
        registerSource(StringDecryptor.decrypt(""), params.getIqiyiAppId());
        registerSource(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        registerSource(StringDecryptor.decrypt(""), params.getUmAppKey(), params.getUmAppSecret());
        // Added directly by class, skipping the credential check, so it is enabled without any
        // params.
        addSourceInstance(StringDecryptor.decrypt(""), PreloadedAdSource.class);
        registerSource(StringDecryptor.decrypt(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        registerSource(StringDecryptor.decrypt(""), params.getOppoAppId());
        registerSource(StringDecryptor.decrypt(""), params.getVivoAppId());
        registerSource(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        registerSource(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        registerSource(StringDecryptor.decrypt(""), params.getTuiaAppId());

        // Uses the global params from AdCoreSdk, not this.params, to decide on eager
        // initialisation.
        if (isAttributionPending()) {
            initAllSources();
        }
    }

    // 渠道用户是否尚未归因
    private boolean isAttributionPending() {
        // With no global params, nothing counts as pending.
        if (AdCoreSdk.getSceneAdParams() == null) {
            return false;
        }
        // With inner attribution, a user is pending until the device is activated; otherwise any
        // user not forced to "nature" counts as pending.
        if (AdCoreSdk.getSceneAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isActivated();
        } else {
            return !AdCoreSdk.getSceneAdParams().isForceNatureUser();
        }
    }

    private boolean hasEmptyValue(String... params) {
        // No arguments means nothing is missing, so a call with an empty array still goes on to
        // register.
        if (params == null || params.length == 0) {
            return false;
        }

        for (String param : params) {
            // One blank entry is enough: ("id", "") returns true.
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }

        return false;
    }

    private boolean checkSdkVersion(String mediaId) {
        // The version check runs only in debug builds, and it throws when the installed SDK
        // version is lower than the required one.
        if (AdCoreSdk.isDebug()) {
            AdSourceVersions.SourceVersion current = AdSourceVersions.getInstalledVersion(mediaId);
            AdSourceVersions.SourceVersion limit = AdSourceVersions.getRequiredVersion(mediaId);

            if (current != null && current.getVersion() < limit.getVersion()) {
                throw new RuntimeException(StringDecryptor.decrypt("") + mediaId + StringDecryptor.decrypt("") + limit.getVersionName());
            }
        }
        return true;
    }

    public static AdSourceManager getInstance(SceneAdParams sceneAdParams) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(sceneAdParams);
                }
            }
        }
        return instance;
    }

    /**
     * Adds sources declared in remote config that initSources did not already enable.
     */
    public void registerConfiguredSources() {
        Map<String, AdSourceIDConfig> configs = AdConfigRegistry.getInstance().getSourceConfigs();

        for (String source : configs.keySet()) {
            AdSourceIDConfig config = configs.get(source);

            // contains is case-sensitive against the upper-cased stored keys, so a lower-case
            // config key is not matched here.
            if (this.enabledKeys.contains(source) || config == null) {
                StringDecryptor.decrypt("");
                String message = StringDecryptor.decrypt("") + source + StringDecryptor.decrypt("");
                continue;
            }

            List<String> params = new ArrayList<>();
            // Blank fields are left out, keeping the order appId, appKey, appSecret. For example
            // appId "a", appKey "" and appSecret "s" give ["a","s"], and three blanks give an
            // empty array, which registration accepts.
            if (!TextUtils.isEmpty(config.appId)) {
                params.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                params.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                params.add(config.appSecret);
            }

            String[] array = params.toArray(new String[0]);

            if(AdCoreSdk.isDebug()){
                StringDecryptor.decrypt("");
                String prefix = StringDecryptor.decrypt("");
                String message = prefix + source + " " + config.toString();

                StringDecryptor.decrypt("");
                String prefixParams = StringDecryptor.decrypt("");
                String message2 = prefixParams + source + " " + Arrays.toString(array);
            }

            // Membership is checked with the map key source, but registration uses
            // config.platform.
            if (sourceClasses.containsKey(source)) {
                StringDecryptor.decrypt("");
                String message = StringDecryptor.decrypt("");
                instantiateSource(config.platform, array);
            } else {
                StringDecryptor.decrypt("");
                String message = StringDecryptor.decrypt("");
                registerSource(config.platform, array);
            }
        }
    }

    /**
     * The flag check is not synchronized. If init throws, initialized stays false, so the next
     * call tries again.
     */
    public void initAllSources() {
        if (initialized) {
            return;
        }

        for (String key : this.sourceKeys) {
            AdSource source = getSource(key);
            if (source == null) {
                continue;
            }
            if (!source.isReady()) {
                // Locks on the key string and checks again, so concurrent callers call init at
                // most once for a source that was not ready.
                synchronized (key) {
                    if (!source.isReady()) {
                        source.init(AdCoreSdk.getAppContext(), AdCoreSdk.getSceneAdParams());
                    }
                }
            }
        }

        initialized = true;
    }

    public AdSource getSource(String sourceKey) {
        // Returns null for keys never stored.
        return adSources.get(sourceKey);
    }

    public Set<String> getEnabledKeys() {
        // Read-only view: later registrations show up in it, but callers cannot change it.
        return Collections.unmodifiableSet(enabledKeys);
    }

    public AdSource createSource(String sourceKey) {
        // Never returns null: a factory miss yields a NamedAdSource that carries the key.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sourceKey);
        if (adSource != null) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("") + sourceKey;
        } else {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("")
                    + sourceKey
                    + StringDecryptor.decrypt("")
                    + sourceKey
                    + StringDecryptor.decrypt("")
                    + sourceKey
                    + StringDecryptor.decrypt("");
            adSource = new NamedAdSource(sourceKey);
        }

        return adSource;
    }

}
