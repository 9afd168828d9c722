package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (not served here). Objects added with addJavascriptObject are
 * reached from the page through the "_dsbridge" interface: call("namespace.method", args) finds the
 * object's @JavascriptInterface method taking (data, CompletionHandler), passes the "data" of args
 * and, when the method completes, hands the value to the page's callback named in args "_dscbstub".
 */
public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) throws JSONException {
            int dot = methodName.lastIndexOf('.');
            Object target = objects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = new JSONObject(argStr);
            String callback = args.optString("_dscbstub");
            Method method = find(target, name);
            if (method == null) {
                return new JSONObject().put("code", -1).toString();
            }
            CompletionHandler<String> handler = value -> post(() -> evaluateJavascript(
                    callback + "(" + JSONObject.quote(value) + ")", null));
            try {
                method.invoke(target, args.optJSONObject("data"), handler);
            } catch (ReflectiveOperationException e) {
                return new JSONObject().put("code", -1).toString();
            }
            return new JSONObject().put("code", 0).toString();
        }

        private Method find(Object target, String name) {
            if (target == null) {
                return null;
            }
            for (Method method : target.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == 2
                        && method.isAnnotationPresent(JavascriptInterface.class)) {
                    return method;
                }
            }
            return null;
        }
    }
}
