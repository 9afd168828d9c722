/*
 * Static wrapper over PrefsUtils under three fixed keys, so the values persist across app starts.
 */
package unnamed;

import com.obraren.tool.utils.PrefsUtils;

/**
 * The device fingerprint kept across starts, with the time it was saved, and the delay
 * (the last wait for a result) to use before handing out a fingerprint that is not ready yet.
 */
public class DeviceStore {
    static final String KEY_DEVICE_ID = "device_fingerprint_id";
    static final String KEY_DEVICE_ID_TIME = "device_fingerprint_save_time";
    static final String KEY_TIMESTAMP = "device_fingerprint_delay";

    public static void saveDeviceId(String deviceId) {
        PrefsUtils.putString(KEY_DEVICE_ID, deviceId);
        // Saving the id also records the current wall-clock time in milliseconds, which
        // getDeviceIdSaveTime reads back.
        PrefsUtils.putLong(KEY_DEVICE_ID_TIME, System.currentTimeMillis());
    }

    public static String getDeviceId() {
        return PrefsUtils.getString(KEY_DEVICE_ID);
    }

    public static long getDeviceIdSaveTime() {
        // Returns 0 when no id was ever saved.
        return PrefsUtils.getLong(KEY_DEVICE_ID_TIME, 0L);
    }

    public static void saveTimestamp(long timestamp) {
        PrefsUtils.putLong(KEY_TIMESTAMP, timestamp);
    }

    public static long getTimestamp() {
        // Returns 0 when nothing was saved under this key.
        return PrefsUtils.getLong(KEY_TIMESTAMP, 0L);
    }
}
