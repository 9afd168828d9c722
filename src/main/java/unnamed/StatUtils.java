/*
 * Builds statistics records and the JSON upload payload for a batch of them, and offers helpers
 * for background handlers and for parsing a name list from a response. createStat stamps each
 * record with a new session id and a cache time. buildUploadPayload later merges batch-wide fields
 * into each record and adds the time elapsed since the record was cached.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecryptor.decrypt;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {

    /**
     * The body is empty, so errors passed here are not logged.
     */
    public static void logError(String msg) {
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject properties) {
        Stat stat = new Stat();
        stat.sessionId = SceneUtil.newSessionId();
        stat.eventName = eventName;
        // Null properties become an empty string, which buildUploadPayload turns back into an
        // empty JSON object.
        stat.content = properties == null ? "" : properties.toString();
        stat.statCacheTime = TimeCompat.currentTimeMillis();
        // New records start neither enabled for upload nor marked as uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    @NonNull
    public static Handler createHandlerThread(@NonNull String tag, @Nullable Handler.Callback callback) {
        // Each call starts its own HandlerThread; the returned Handler runs the callback and any
        // posted work on that thread.
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }

    @NonNull
    public static Handler createHandler(@NonNull String tag) {

        return StatUtils.createHandlerThread(tag, null);
    }

    @Nullable
    public static List<String> parseStringList(JSONObject response) {
        // Returns null for a null response or for a missing or empty array, never an empty list.
        if (response == null) {
            return null;
        }
        JSONArray array = response.optJSONArray(decrypt(""));

        List<String> eventNamesList = null;
        if (array != null && 0 != array.length()) {
            eventNamesList = new ArrayList<>(array.length());

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                String statName = object.optString(decrypt(""));
                eventNamesList.add(statName);
            }

        }

        return eventNamesList;
    }

    @Nullable
    public static JSONObject buildUploadPayload(List<Stat> stats, long currSystemTime) {

        JSONObject requestJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // One timestamp and one new session id are shared by every record in the batch. Each
            // record's elapsed value is currTime minus its statCacheTime; for example, a record
            // cached at 1000 ms and sent at 4500 ms gives 3500.
            long currTime = TimeCompat.currentTimeMillis();
            String sessionId = SceneUtil.newSessionId();
            for (Stat stat : stats) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(decrypt(""), stat.eventName);
                jsonObject.put(decrypt(""), stat.sessionId);

                // Stored content is reparsed so batch fields can be merged into the record's own
                // properties; invalid content throws JSONException and stops the rest of the
                // batch.
                JSONObject ex = TextUtils.isEmpty(stat.content) ? new JSONObject()
                        : new JSONObject(stat.content);
                ex.put(decrypt(""), sessionId);
                ex.put(decrypt(""), currSystemTime);
                ex.put(decrypt(""), stat.sessionId);

                jsonObject.put(decrypt(""), ex);
                jsonObject.put(decrypt(""), currTime - stat.statCacheTime);
                jsonArray.put(jsonObject);
            }
            requestJson.put(decrypt(""), jsonArray);
        } catch (JSONException e) {
            logError(decrypt("") + e);
        }
        // After a JSONException the error goes to logError; the result is non-null only when
        // requestJson holds the checked key.
        if(requestJson.has(decrypt(""))){
            return requestJson;
        }
        return null;
    }
}
