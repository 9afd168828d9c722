package unnamed;

import android.content.Context;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;

import java.util.List;
import java.util.Map;

/**
 * Asks the backend which permissions to guide on this device's ROM (its id from RomInfoManager).
 * The answer maps a list name to permission types; a failed or empty answer hands the caller's
 * default map back.
 */
public class RomMatchChecker {
    static final String CONFIG_PATH = "rommatch/permission/config";

    public interface ConfigCallback {
        void onLoaded(ConfigResult result);
    }

    public static class ConfigResult {
        private final Map<String, List<Integer>> configMap;

        ConfigResult(Map<String, List<Integer>> configMap) {
            this.configMap = configMap;
        }

        public Map<String, List<Integer>> getConfigMap(Map<String, List<Integer>> defaultMap) {
            return configMap == null || configMap.isEmpty() ? defaultMap : configMap;
        }
    }

    public static void loadPermissionConfig(Context context, ConfigCallback callback) {
        int romId = RomInfoManager.getInstance(context).getRomId(false);
        Network.post(CommonParams.buildUrl(CONFIG_PATH)).addParam("romId", romId)
            .execute(new IResponse<Map<String, List<Integer>>>() {
                @Override
                public void onSuccess(Map<String, List<Integer>> map) {
                    // an answer whose values are not lists is no permission config (fastjson makes a map of any object)
                    boolean isConfig = map != null && map.values().stream().allMatch(value -> value instanceof List);
                    callback.onLoaded(new ConfigResult(isConfig ? map : null));
                }

                @Override
                public void onFailure(String code, String msg) {
                    ImLog.logErrorTagged("RomMatchChecker", "permission config failed: " + code + " " + msg);
                    callback.onLoaded(new ConfigResult(null));
                }
            });
    }
}
