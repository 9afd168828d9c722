package com.xm.ark.adcore.ad.loader;

/**
 * 包裹一条加载链的加载状态
 */
public class AdLoadState extends AdLoadController {
    private final AdLoadController loadController;

    public AdLoadState(AdLoadController loadController) {
        super(loadController.getAdWorker(), loadController.getListener(), loadController.getPositionId(), loadController.sessionId);
        this.loadController = loadController;
    }

    public AdLoadController getLoadController() {
        return loadController;
    }

    @Override
    public void startLoad() {
        loadController.startLoad();
    }
}
