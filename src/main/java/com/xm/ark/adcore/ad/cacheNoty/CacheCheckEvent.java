package com.xm.ark.adcore.ad.cacheNoty;

public class CacheCheckEvent {
    private final boolean enabled;

    public CacheCheckEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
