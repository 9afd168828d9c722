/*
 * Base for one loader bound to a single source placement. The constructor fixes the placement id,
 * source and price from the config item and fills the statistics bean. load initialises the source
 * if needed and calls loadAfterInit. Subclasses finish either with onLoadSucceed, or with
 * loadFailStat followed by loadNext. Both results go to the bound AdLoadController, and
 * loadFinished makes the first report the only one. show checks the AdImpressionLimiter cooldown,
 * records the show and calls doShow; the show flag and cacheTime decide whether cache pools keep
 * the loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.UUID;

/**
 * 一个广告源代码位的加载器：加载、展示与缓存状态。子类接入具体的广告源。
 * <p>
 * positionId 是广告源的代码位，sceneAdId 是应用的广告位；价格取自广告位配置项。
 */
public abstract class AdLoader {
    /** 展示冷却期内展示失败的错误码 */
    public static final int ERROR_IN_COOLDOWN = 1001;

    /**
     * Always an application context, so the loader does not hold on to the Activity that created
     * it.
     */
    protected final Context application;
    protected final AdSource source;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String positionId;
    protected String sceneAdId;
    /** 缓存有效期（分钟） */
    protected int mCacheTime = 30;

    /**
     * Public and volatile because pools and AdLoadState read it from other threads. Only
     * onLoadSucceed sets it to true.
     */
    public volatile boolean loadSucceed;
    /**
     * Shared by the success and failure paths, so whichever reports first wins and later reports
     * are ignored.
     */
    private volatile boolean loadFinished;
    private AdLoadController controller;
    private AdWorker targetWorker;
    private AdLoader nextLoader;
    private final StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
    /**
     * Random per instance and fixed for its whole life, unlike sessionId, which the chain assigns.
     */
    private final String sourceSessionId = UUID.randomUUID().toString();
    private String sessionId;
    private String lastError;
    private long cacheTime;
    private int positionType;
    private int cacheQuoteCount;
    private boolean cache;
    private boolean hasTransferShow;
    private boolean highEcpmPoolCache;
    private boolean bottomAdPoolCache;
    private boolean adCodeSharePoolCache;
    private boolean vadPosIdRequest;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener listener, AdWorkerParams params, String sceneAdId) {
        // A null context falls back to the SDK's application context.
        this.application = context != null ? context.getApplicationContext() : AdCoreSdk.getAppContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // A null config item leaves positionId null, and getEcpm, getPriority and getWeight then
        // return 0.
        this.positionId = positionConfigItem != null ? positionConfigItem.getAdId() : null;
        statisticsAdBean.setAdPosId(sceneAdId);
        statisticsAdBean.setPlacementId(positionId);
        statisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        // The configured price is recorded both as the price and as the shown price at
        // construction.
        statisticsAdBean.setAdEcpm(getEcpm());
        statisticsAdBean.setAdEcpmReveal(getEcpm());
        statisticsAdBean.setPriority(String.valueOf(getPriority()));
    }

    /**
     * 开始加载：广告源未初始化时先初始化
     */
    public void load() {
        // The source is initialised only when it is not ready. loadAfterInit is called right after
        // init returns, on the same thread.
        if (source != null && !source.isReady()) {
            source.init(application, AdCoreSdk.getSceneAdParams());
        }
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    /**
     * 展示：展示冷却期内报展示失败
     */
    public void show(Activity activity) {
        // During the cooldown the listener gets ERROR_IN_COOLDOWN, with the seconds value from
        // AdImpressionLimiter as the message. Nothing is recorded and doShow is not called.
        if (AdImpressionLimiter.isInCooldown(this)) {
            if (adListener != null) {
                adListener.onAdShowFailed(new ErrorInfo(ERROR_IN_COOLDOWN, String.valueOf(AdImpressionLimiter.getLimitSeconds(this, false))));
            }
            return;
        }
        // Marked as shown before doShow, so every cache pool drops the loader on its next access
        // and AdLoaderBase stops handing it out.
        hasTransferShow = true;
        AdImpressionLimiter.recordShown(this);
        doShow(activity);
    }

    protected abstract void doShow(Activity activity);

    public boolean isSupportCache() {
        return true;
    }

    public boolean isSupportNativeRender() {
        return false;
    }

    /**
     * 加载成功：记下缓存时间，交给所在加载链
     */
    public void onLoadSucceed() {
        // A duplicate success from the platform is ignored, so the chain is notified only once.
        if (loadFinished) {
            return;
        }
        loadFinished = true;
        loadSucceed = true;
        // Start of the cache lifetime checked by isExpired.
        cacheTime = System.currentTimeMillis();
        if (controller != null) {
            controller.onLoaderLoaded(this);
        }
    }

    /**
     * 本代码位加载失败，由加载链换下一个
     */
    protected void loadNext() {
        // Uses the same flag as success, so a loader that already succeeded cannot also report
        // failure.
        if (loadFinished) {
            return;
        }
        loadFinished = true;
        if (controller != null) {
            // Passes lastError, so loadFailStat must be called first, as AdLoaderCallback does.
            controller.onLoaderFailed(this, lastError);
        }
    }

    protected void loadFailStat(String message) {
        lastError = message;
    }

    protected void loadFailStat(int code, String message) {
        // The code and message are joined with a space: 3 and "timeout" become "3 timeout".
        loadFailStat(code + " " + message);
    }

    public void destroy() {
        // After destroy, results no longer reach a chain, and AdLoaderCallback stops forwarding
        // events.
        controller = null;
    }

    void bindController(AdLoadController controller) {
        this.controller = controller;
    }

    AdLoadController getController() {
        return controller;
    }

    public String getLastError() {
        return lastError;
    }

    /** 缓存已超过有效期 */
    public boolean isExpired() {
        // A cacheTime of 0 means the loader never loaded, and it never expires. With the default
        // 30 minutes, it expires once more than 1,800,000 ms have passed. The long literal keeps
        // the multiplication from overflowing int.
        return cacheTime > 0 && System.currentTimeMillis() - cacheTime > mCacheTime * 60_000L;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        return positionType;
    }

    void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public AdSource getSource() {
        return source;
    }

    public double getEcpm() {
        return positionConfigItem != null ? positionConfigItem.getAdEcpm() : 0;
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    public int getPriority() {
        return positionConfigItem != null ? positionConfigItem.getPriority() : 0;
    }

    public int getWeight() {
        return positionConfigItem != null ? positionConfigItem.getWeight() : 0;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        // Kept in step with the statistics bean so reports carry the chain's session.
        statisticsAdBean.setSessionId(sessionId);
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    void setTargetWorker(AdWorker worker) {
        this.targetWorker = worker;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdInfo getAdInfo() {
        // A new AdInfo is built on each call from the current id, source and price.
        return new AdInfo(positionId, source != null ? source.getSourceType() : null, getEcpm());
    }

    /** 所在分层加载链 */
    public AdLoadController getParentAdLoaderStratifyGroup() {
        return controller;
    }

    public boolean isCache() {
        return cache;
    }

    void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isBottomAdPoolCache() {
        return bottomAdPoolCache;
    }

    public void setBottomAdPoolCache() {
        bottomAdPoolCache = true;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public void setAdCodeSharePoolCache() {
        adCodeSharePoolCache = true;
    }

    public boolean isVADPosIdRequest() {
        return vadPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vadPosIdRequest = true;
    }

    /**
     * Follows isSupportCache unless a subclass overrides it.
     */
    public boolean isEnablePutSharePool() {
        return isSupportCache();
    }

    public boolean isBiddingMode() {
        return false;
    }

    public boolean isMultilevelMode() {
        return false;
    }

    public boolean isBiddingStatusS2sGetPriceSuccess() {
        return false;
    }

    public void addCacheQuoteCount() {
        // Only ever incremented; nothing here resets it.
        cacheQuoteCount++;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + positionId + ", " + getEcpm() + "}";
    }
}
