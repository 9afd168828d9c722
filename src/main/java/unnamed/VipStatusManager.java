/*
 * Process-wide singleton, created lazily through a holder class, that keeps a VIP flag and a
 * timestamp in atomics. Both values are loaded from MMKV when the instance is constructed. setVip
 * updates the in-memory flag and persists it. uploadVipStatus sets the flag to true before sending
 * a JSON request through SensorsDataHelper. A successful response persists true via setVip, while
 * an error resets only the in-memory flag to false. No shown code updates the timestamp after it
 * is loaded.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvCache;
import com.xm.ark.sensorsdata.SensorsDataHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipStatusManager {

    private static final String mmkvName = StringDecryptor.decrypt("");

    private static final String vipKey = StringDecryptor.decrypt("");

    private final AtomicLong cachedTimestamp = new AtomicLong(0);
    
    private final AtomicBoolean vipActive = new AtomicBoolean(false);

    /**
     * The holder class is loaded only on first call, so construction, including the MMKV reads,
     * happens once at that point.
     */
    public static VipStatusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void onRequestError(VolleyError error) {
        // Only the in-memory flag is cleared; the stored MMKV value is left as it was.
        vipActive.set(false);
    }

    public boolean isVip() {
        return vipActive.get();
    }

    public void setVip(boolean member) {
        vipActive.set(member);
        MMKV mmkv = MmkvCache.getMmkv(StringDecryptor.decrypt(""));
        mmkv.encode(vipKey, member);
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public void uploadVipStatus() {
        // The flag is set before the request is sent. A later call made while the request is
        // pending therefore sees VIP and sends nothing.
        if (!VipStatusManager.getInstance().isVip()) {
            vipActive.set(true);
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecryptor.decrypt(""), true);
                SensorsDataHelper.getInstance().sendRequest(
                        params,
                        response -> VipStatusManager.getInstance().setVip(true),
                        error -> onRequestError(error)
                );
            } catch (JSONException e) {
                // A failure building the JSON is rethrown unchecked, with the flag already set to
                // true.
                throw new RuntimeException(e);
            }
        }
    }

    public long getLastUpdateTime() {
        StringDecryptor.decrypt("");
        String cmpKey = StringDecryptor.decrypt("") + cachedTimestamp;
        return cachedTimestamp.get();
    }

    private VipStatusManager() {
        MMKV mmkv = MmkvCache.getMmkv(StringDecryptor.decrypt(""));
        // Defaults of 0 and false apply when the keys are absent from storage.
        cachedTimestamp.set(mmkv.decodeLong(StringDecryptor.decrypt(""), 0L));
        vipActive.set(mmkv.decodeBool(StringDecryptor.decrypt(""), false));
    }

    private static class InstanceHolder {
        private static final VipStatusManager INSTANCE = new VipStatusManager();
    }
}
