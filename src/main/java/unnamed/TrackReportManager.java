/*
 * Keeps one process-wide instance whose Delegate handles a web page's request, arriving with a
 * DSBridge CompletionHandler, to open the system content picker for a MIME type. The Delegate
 * takes the current top activity, builds an openable GET_CONTENT intent and starts it. When a
 * handler is given, it answers the page with a JSON object whose launched flag tells whether the
 * start succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 网页文件交互的实际处理者
 */
public class TrackReportManager {
    private static final TrackReportManager INSTANCE = new TrackReportManager();
    private final Delegate delegate = new Delegate();

    public static TrackReportManager getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public static class Delegate {
        static final String KEY_MIME_TYPE = "mimeType";
        static final String KEY_LAUNCHED = "launched";

        /** 按网页给出的 mimeType 打开系统的文件选择页，回调网页是否已打开 */
        public void launchMimeTypeActivity(JSONObject json, CompletionHandler<String> handler) {
            boolean launched = false;
            Activity activity = ActivityUtils.getTopActivity();
            // A null request, or one without mimeType, gives an empty string; that skips the
            // launch and reports launched as false.
            String mimeType = json == null ? "" : json.optString(KEY_MIME_TYPE);
            if (activity != null && !mimeType.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    activity.startActivity(intent);
                    launched = true;
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this MIME type, so the page is told false instead
                    // of the call failing.
                    launched = false;
                }
            }
            if (handler != null) {
                try {
                    // The reply is a JSON string such as {"launched":true}; put declares
                    // JSONException, which is only printed here.
                    handler.complete(new JSONObject().put(KEY_LAUNCHED, launched).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
