/*
 * Process-wide singleton that holds a float-window A/B grouping config. init must run first: it
 * creates the SharedPreferences-backed storage, then either fetches the config from the network,
 * if none was fetched on the current day of year, or reads the cached JSON. Callbacks added
 * through addCallback while loading is still pending are queued and flushed once with the loaded
 * bean after a fetch succeeds, after a failed fetch falls back to the cache, or after the cache
 * read. Callbacks added later run immediately. The two group-match helpers differ only in how they
 * treat a null bean.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.business.utils.SharedPreferencesHelper;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description: 浮窗入口类，千人千测入口类
 */
public class FloatWindowABManager {

    public static final String configKey = StringDecryptor.decrypt("");
    private static volatile FloatWindowABManager instance;

    private FloatWindowABBean currentBean;

    private FloatWindowABStorage storage;

    /**
     * Holds callbacks added while isLoading is true; notifyCallbacks delivers to each one and then
     * empties the list.
     */
    private List<Callback> pendingCallbacks = new ArrayList<>();

    /**
     * Starts true so that callbacks added before init are queued. Only notifyCallbacks changes it,
     * and it is never set back to true, so after the first load every addCallback gets currentBean
     * at once, even while a repeated init is fetching.
     */
    private boolean isLoading = true;

    private FloatWindowABManager() {
    }

    public static FloatWindowABManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowABManager.class) {
                if (instance == null) {
                    instance = new FloatWindowABManager();
                }
            }
        }
        return instance;
    }

    /**
     * bean为空或分组匹配时返回true
     */
    public boolean matchesGroupOrEmpty(FloatWindowABBean bean) {
        if (bean == null) {
            return true;
        }
        // The match ignores case; a bean whose group is null yields false, because
        // equalsIgnoreCase returns false for a null argument.
        return StringDecryptor.decrypt("").equalsIgnoreCase(bean.getGroup());
    }

    /**
     * 分组匹配时返回true，bean为空时返回false
     */
    public boolean matchesGroup(FloatWindowABBean bean) {
        if (bean == null) {
            return false;
        }
        return StringDecryptor.decrypt("").equalsIgnoreCase(bean.getGroup());
    }

    public void addCallback(Callback callback) {
        if (isLoading) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            pendingCallbacks.add(callback);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(currentBean);
            callback.onLoaded(currentBean);
        }
    }

    public void init(Context context) {
        storage = new FloatWindowABStorage(context.getApplicationContext());

        // The network is hit at most once per stored day; otherwise the cached bean is used
        // without a request.
        if (needsRefresh()) {
            fetchBean(context);
        } else {
            loadCachedBean();
        }
    }

    // ========= internals

    private void saveBean(FloatWindowABBean bean) {
        // A null bean is neither written nor marks the day, so the next init fetches again.
        if (bean == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        sb.append(bean.toJsonString());
        storage.writeBean(bean);
        // The day is marked only after the bean is written; the failure path never reaches here,
        // so the next init retries the fetch.
        storage.markFetchedToday();
    }

    private void loadCachedBean() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        currentBean = storage.readBean();
        notifyCallbacks();
    }

    private void fetchBean(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        FloatWindowABApi.requestConfig(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean data) {
                handleBean(data);

            }

            @Override
            public void onFailure(String code, String msg) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(""));
                sb.append(code);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(msg);
                // On network failure, falls back to the last saved bean, which also releases any
                // queued callbacks.
                loadCachedBean();
            }

            void handleBean(FloatWindowABBean bean) {
                // currentBean is set before notifying, so queued callbacks receive the fresh bean,
                // even when it is null.
                currentBean = bean;
                saveBean(bean);
                notifyCallbacks();
            }
        });
    }

    private void notifyCallbacks() {
        // Cleared before iterating, so a callback that calls addCallback during the loop is
        // invoked directly instead of being appended to the list being iterated, which would throw
        // ConcurrentModificationException.
        isLoading = false;
        if (pendingCallbacks.size() > 0) {
            for (Callback callback : pendingCallbacks) {
                callback.onLoaded(currentBean);
            }
            pendingCallbacks.clear();
        }
    }

    private boolean needsRefresh() {
        return !storage.isFetchedToday();
    }

    public interface Callback {
        void onLoaded(FloatWindowABBean bean);
    }

    private static final class FloatWindowABStorage {

        private static final String dayKey = StringDecryptor.decrypt("");
        private static final String beanKey = StringDecryptor.decrypt("");
        private static final String extraKey = StringDecryptor.decrypt("");
        private SharedPreferencesHelper prefs;

        private FloatWindowABStorage(Context context) {
            prefs = SharedPreferencesHelper.getInstance(context, StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        }

        private FloatWindowABBean readBean() {
            String s = prefs.getString(beanKey, "");
            return FloatWindowABBean.parse(s);
        }

        private boolean isFetchedToday() {
            // Compares the day of year only: a value stored on day 45 of one year equals day 45 of
            // the next. The default of -1 never matches, so a first run with nothing stored always
            // fetches.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            return day == prefs.getInt(dayKey, -1);
        }

        private void markFetchedToday() {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            prefs.putInt(dayKey, day);
            prefs.save();
        }

        private void writeBean(FloatWindowABBean bean) {
            // Stored as the JSON from toJsonString; readBean turns it back into a bean with
            // FloatWindowABBean.parse.
            prefs.putString(beanKey, bean.toJsonString());
            prefs.save();
        }
    }
}
