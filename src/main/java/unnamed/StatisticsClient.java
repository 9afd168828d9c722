/*
 * A lazy singleton that uploads statistics events in batches. uploadEvent filters and wraps an
 * event and queues it on one daemon worker thread, which owns the pending list. send drains that
 * list into one payload and posts it. The network callbacks hand their outcome back to the same
 * worker, so the list is only touched on that thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.tool.network.CommonParams;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.support.EventFilter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 统计事件的上传：事件在后台线程排队，成批提交给服务端；提交失败的留到下次 flush
 */
public class StatisticsClient {
    static final String UPLOAD_PATH = "statistics/upload";
    static final String EVENT_DEVICE_INFO = "device_info";
    private static volatile StatisticsClient instance;
    private final Context context;
    /**
     * A single thread makes every access to pending serial, so the plain ArrayList needs no lock.
     */
    private final Executor worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "statistics-upload");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Stat> pending = new ArrayList<>();
    private volatile EventFilter filter;

    private StatisticsClient(Context context) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    public static StatisticsClient getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsClient.class) {
                if (instance == null) {
                    instance = new StatisticsClient(context);
                }
            }
        }
        return instance;
    }

    /** 上传一个事件（过滤器拦下的不上传） */
    public void uploadEvent(String eventName, JSONObject data) {
        EventFilter eventFilter = filter;
        // When data is null, the filter sees an empty object.
        if (eventFilter != null && eventFilter.shouldFilter(eventName, data == null ? new JSONObject() : data)) {
            return;
        }
        Stat stat = StatUtils.createStat(eventName, data);
        stat.uploadEnable = true;
        worker.execute(() -> {
            pending.add(stat);
            // Each event triggers a send at once, so a batch holds whatever built up meanwhile,
            // plus any events from earlier failed sends.
            send();
        });
    }

    /** 立即提交还没有上传成功的事件 */
    public void flush() {
        worker.execute(this::send);
    }

    /** 设置事件过滤器，并上传设备信息 */
    public void uploadDeviceInfo(EventFilter eventFilter) {
        // The filter is set before the device info is uploaded, so it judges that event as well.
        filter = eventFilter;
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent(EVENT_DEVICE_INFO, info);
    }

    private void send() {
        if (pending.isEmpty()) {
            return;
        }
        // The batch is a copy taken before the list is cleared, so events queued meanwhile go with
        // a later send.
        List<Stat> batch = new ArrayList<>(pending);
        pending.clear();
        JSONObject payload = StatUtils.buildUploadPayload(batch, System.currentTimeMillis());
        // A null payload drops the batch: it is neither sent nor put back.
        if (payload == null) {
            return;
        }
        SecurityNetRequest.requestBuilder(context).Url(CommonParams.buildUrl(UPLOAD_PATH)).Json(payload)
                .Success(response -> worker.execute(() -> {
                    for (Stat stat : batch) {
                        stat.uploadSuccess = true;
                    }
                }))
                .Fail(error -> worker.execute(() -> pending.addAll(0, batch)))
                .build().request();
    }
}
