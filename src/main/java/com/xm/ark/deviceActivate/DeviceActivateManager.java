/*
 * Activates the device with the backend once the permission result arrives. It posts the common
 * header parameters plus a granted flag; a 200 reply marks the device activated in
 * ActivationPrefs, and every outcome, success or failure, is handed to DeviceOperationManager.
 */
package com.xm.ark.deviceActivate;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.CommonParams;
import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.deviceActivate.operation.DeviceOperationManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivationPrefs;

/**
 * 设备激活：拿到激活所需权限的结果后向服务端激活，应答交给 DeviceOperationManager
 */
public class DeviceActivateManager {
    static final String ACTIVATE_PATH = "device/activate";
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public boolean isActivated() {
        return ActivationPrefs.isActivated();
    }

    /** 回到前台：激活只随权限结果发起，这里无事可做 */
    public void onAppForeground() {
    }

    /**
     * @param result 1 已授权（或无需授权），2 未授权
     */
    public void onPermissionResult(int result) {
        JSONObject params = CommonParams.getHeaderJson(AdCoreSdk.getAppContext());
        try {
            // Any value other than 1, not only 2, is sent as not granted.
            params.put("permissionGranted", result == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a network failure the handler receives null, so handleActivateResponse must accept a
        // null bean.
        SecurityNetRequest.requestBuilder(AdCoreSdk.getAppContext()).Url(CommonParams.buildUrl(ACTIVATE_PATH)).Json(params)
                .Success(response -> {
                    // fastjson parses the reply into DeviceActivateBean; fields missing from the
                    // reply keep their default values.
                    DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    if (bean.code == 200) {
                        ActivationPrefs.setActivated(true);
                    }
                    // This is called for non-200 codes too, so the handler sees every parsed
                    // reply.
                    DeviceOperationManager.getInstance().handleActivateResponse(bean);
                })
                .Fail(error -> DeviceOperationManager.getInstance().handleActivateResponse(null))
                .build().request();
    }
}
