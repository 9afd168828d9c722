/*
 * Serves ads from a chain of loaders under a cache key built from the pool name, position name and
 * position id. canLoad decides whether the current loader may still serve or the chain must move
 * on, and show goes to the dispatcher.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.obraren.step_obraren.StringDecryptor;

public class CachedAdLoader extends AdLoaderBase {

    public CachedAdLoader(AdLoaderConfig config, PositionConfigBean bean) {
        super(config);

        cacheLoadDone = false;
        cacheKey = StringDecryptor.decrypt("") + poolName + StringDecryptor.decrypt("") + config.getPositionName() + StringDecryptor.decrypt("") + positionId +
                StringDecryptor.decrypt("");
    }

    @Override
    public boolean canLoad() {
        AdLoader loader = getLoader(true);
        if(loader != null){
            // A cache, isVADPosIdRequest or high-eCPM-pool loader whose show was already passed on
            // cannot serve again, so it is marked used and the next loader is started.
            if((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()){
                AdLoader next = getNextLoader(loader.isHighEcpmPoolCache());
                if(next != null){
                    String nextAdResultKey = cacheKey + StringDecryptor.decrypt("") + next.getPositionId();
                    logBuilder.append(StringDecryptor.decrypt(""));
                    markUsed(loader);
                    startLoader(next);
                    // Rechecks so the newly started loader passes through the same rule.
                    return canLoad();
                }
                return false;
            }else{
                return true;
            }
        }
        // With no current loader, the controller decides; with no controller either, the answer is
        // false.
        AdLoadController controller = this.controller;
        if(controller != null) {
            return controller.canLoad();
        }
        return false;

    }

    @Override
    public void show(Activity activity, int showType) {
        dispatcher.show(this, activity, showType);
    }

}
