/*
 * Singleton holding the audit-mode state. When bit 1 of flags is set, setAuditMode is ignored, and
 * only notifyAuditResult updates the state and passes the result once to the audit handler in
 * SceneAdParams. Going from audit to non-audit calls AdCoreSdk.deprecatedNoop.
 */
package com.xm.ark.adcore.core;

import com.obraren.step_obraren.StringDecryptor;

/**
 * <p>
 * 审核模式状态控制器
 * </p>
 */
public class AuditModeController {

    private int flags = 0;
    private boolean auditEnabled;

    //回调是否待执行
    private boolean callbackPending;

    public static AuditModeController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AuditModeController() {
        auditEnabled = false;
        callbackPending = true;
    }

    public void setAuditMode(boolean isAudit) {
        if((flags & 1) != 0){
            StringDecryptor.decrypt("");
            return;
        }

        setAuditState(isAudit);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Does nothing unless bit 1 is set, for example flags 3 acts and flags 2 does not. Clearing
     * callbackPending before calling the handler means later results update the state but are not
     * passed on again.
     */
    public void notifyAuditResult(boolean isAudit) {
        if((flags & 1) != 0){
            setAuditState(isAudit);

            SceneAdParams params = AdCoreSdk.getSceneAdParams();
            ResultCallback<Boolean> handler = params == null ? null : params.getAuditModeHandler();

            if (callbackPending && handler != null) {
                callbackPending = false;
                handler.onResult(isAudit);
            }
        }

    }

    private void setAuditState(boolean isAudit) {
        boolean needProcess = false;
        if (!isAudit && auditEnabled) {
            needProcess = true;
        }
        auditEnabled = isAudit;

        if (needProcess) {
            AdCoreSdk.deprecatedNoop();
        }
    }

    private static class SingletonHolder {

        private static final AuditModeController INSTANCE = new AuditModeController();
    }
}
