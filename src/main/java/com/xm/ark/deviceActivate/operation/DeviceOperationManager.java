/*
 * Decides whether a caller's operation is intercepted, based on a stored notice flag,
 * account-cancel flags and the device activation response. requestOperation answers at once when
 * stored state decides it, opening the stop-notice page or the logout hint and reporting true.
 * Otherwise it parks the callback in pendingCallbacks until handleActivateResponse arrives, which
 * saves the new state, may open a page, and answers every parked callback with one result.
 * Callbacks in waitingCallbacks, or a deferred activity and privacy listener, are released by
 * finishPending once the user decides.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;

import com.xm.ark.adcore.ad.controller.CancelAccountController;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateBean;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.privacyAgreement.PrivacyAgreementListener;
import com.obraren.step_obraren.StringDecryptor;
import com.quavafen.stepaward.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceOperationManager {

    /**
     * Created lazily on the first getInstance call, which also loads the saved flags.
     */
    private static DeviceOperationManager instance;
    /**
     * cancelAccount and canCancel start from preferences and are then replaced in memory by
     * updateCancelStatus.
     */
    private boolean cancelAccount;
    private boolean canCancel;
    private boolean noticeShown = false;
    /**
     * Set true whenever a page is launched; cleared by AppStopOperationActivity.onDestroy or
     * setNavigating.
     */
    private boolean navigating = false;
    /**
     * pendingCallbacks wait for the activation response. waitingCallbacks wait for finishPending,
     * which calls onProceed.
     */
    private List<OperationCallback> pendingCallbacks;
    private List<OperationCallback> waitingCallbacks;
    /**
     * Non-null only after a response with code 200. From then on, requestOperation no longer
     * queues callbacks.
     */
    private DeviceActivateBean activateBean;
    private Activity activity;
    private PrivacyAgreementListener privacyListener;
    private static final String tag = StringDecryptor.decrypt("");

    private DeviceOperationManager() {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreSdk.getAppContext(), StringDecryptor.decrypt(""));
        noticeShown = sharePrefenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        sharePrefenceUtils = new SharePrefenceUtils(AdCoreSdk.getAppContext(), StringDecryptor.decrypt(""));
        cancelAccount = sharePrefenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        canCancel = sharePrefenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        waitingCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    public static DeviceOperationManager getInstance() {
        if (instance == null) {
            synchronized (DeviceOperationManager.class) {
                if (instance == null) {
                    instance = new DeviceOperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only code 200 is accepted; a null bean or any other code answers all pending callbacks with
     * false. applyCancelState runs before the branch, so canCancel below is the value from this
     * response. Example: isShowNotice false, isCancelAccount true, canCancel true: pending
     * callbacks are copied to waitingCallbacks, the logout hint opens, each pending callback gets
     * onResult(true), and the list is emptied.
     */
    public void handleActivateResponse(DeviceActivateBean bean) {
        StringDecryptor.decrypt("");
        if (bean != null && bean.code == 200) {
            activateBean = bean;
            saveNoticeState(activateBean.isShowNotice);
            applyCancelState(activateBean);
            // Pages open only if a request was waiting. Otherwise the state is just stored for
            // later requestOperation calls.
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                if (activateBean.isShowNotice) {
                    startAppStopPage();
                } else if (activateBean.isCancelAccount) {
                    if (canCancel) {
                        for (OperationCallback callback : pendingCallbacks) {
                            waitingCallbacks.add(callback);
                        }
                    }
                    startLogoutHint();
                }

                flushCallbacks(activateBean.isShowNotice || activateBean.isCancelAccount);
            }
        } else {
            flushCallbacks(false);
            String message = StringDecryptor.decrypt("") + (bean != null ? bean.code : null);
        }
    }

    /**
     * With agree true and a deferred activity, the privacy check runs and waiting callbacks get no
     * onProceed. With agree false, callbacks are dropped unanswered. Either way the waiting state
     * is reset.
     */
    public void finishPending(boolean agree) {
        if (agree) {
            if (activity != null) {
                PrivacyManager.getInstance().checkPrivacy(activity, privacyListener);
            } else {
                for (OperationCallback callback : waitingCallbacks) {
                    callback.onProceed();
                }
            }
        }

        waitingCallbacks.clear();
        activity = null;
        privacyListener = null;
    }

    /**
     * Each pending callback is answered exactly once, because the list is cleared afterwards.
     */
    private void flushCallbacks(boolean result) {
        for (OperationCallback callback : pendingCallbacks) {
            callback.onResult(result);
        }
        pendingCallbacks.clear();
    }

    /**
     * Reads activateBean, so it must run after activateBean is assigned.
     */
    private void saveNoticeState(boolean isShowNotice) {
        noticeShown = isShowNotice;

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdCoreSdk.getAppContext(), StringDecryptor.decrypt(""));
        sharePrefenceUtils.putBoolean(StringDecryptor.decrypt(""), isShowNotice);

        sharePrefenceUtils.putString(StringDecryptor.decrypt(""), activateBean.noticeTitle);
        sharePrefenceUtils.putString(StringDecryptor.decrypt(""), activateBean.noticeContent);
    }

    private void startLogoutHint() {
        StringDecryptor.decrypt("");
        navigating = true;
        LogoutHintActivity.start(AdCoreSdk.getAppContext());
    }

    private void startAppStopPage() {
        StringDecryptor.decrypt("");
        navigating = true;
        AppStopOperationActivity.start(AdCoreSdk.getAppContext());
    }

    private void applyCancelState(DeviceActivateBean bean) {
        // A missing apply time is passed on as 0.
        updateCancelStatus(bean.isCancelAccount, bean.isCanCancel, bean.applyCancelTime != null ? bean.applyCancelTime.longValue() : 0L);
    }

    public void setNavigating(boolean isNavigating) {
        this.navigating = isNavigating;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Only the in-memory fields change here; the controller receives the same three values.
     */
    public void updateCancelStatus(boolean cancelAccount, boolean canCancel, long applyTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;

        CancelAccountController.getInstance(AdCoreSdk.getAppContext()).updateStatus(cancelAccount, canCancel, applyTime);
    }

    /**
     * Stores the activity and listener only when no notice is shown and cancelling is allowed.
     * finishPending(true) then runs the privacy check against them.
     */
    public void deferPrivacyDialog(Activity activity, PrivacyAgreementListener listener) {
        if (noticeShown) {
            return;
        }

        if (!canCancel) {
            return;
        }

        this.activity = activity;
        this.privacyListener = listener;
    }

    /**
     * Checks run in order: stored notice, then account cancel, then already activated, then
     * offline, response already received or privacy already agreed. Only when none apply is the
     * callback queued. Example: not activated, network up, no response yet, privacy not agreed, so
     * the callback waits.
     */
    public void requestOperation(OperationCallback callback) {
        String message = StringDecryptor.decrypt("") + noticeShown;
        if (noticeShown) {
            startAppStopPage();
            callback.onResult(true);
            return;
        }

        if (cancelAccount) {
            // Without canCancel the hint still opens and the result is still true, but this
            // callback will never get onProceed.
            if (canCancel) {
                waitingCallbacks.add(callback);
            }

            startLogoutHint();
            callback.onResult(true);
        } else if (DeviceActivateManager.getInstance().isActivated()) {
            StringDecryptor.decrypt("");
            callback.onResult(false);
        } else if (!DeviceUtils.isNetworkConnected(AdCoreSdk.getAppContext().getApplicationContext()) || activateBean != null || PrivacyManager.getInstance().isAgreed()) {
            StringDecryptor.decrypt("");
            callback.onResult(false);
        } else {
            // Wait for the activation response before answering
            pendingCallbacks.add(callback);
            StringDecryptor.decrypt("");
        }
    }
}
