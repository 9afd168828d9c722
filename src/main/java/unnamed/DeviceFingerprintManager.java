/*
 * Supplies a device ID string (the FMAgent blackBox) to callers through shared static state. init
 * starts the SDK on a worker thread, and a result can then arrive two ways: from the builder's
 * onEvent callback (tagged 0) or from the direct FMAgent.onEvent call after init (tagged 1). Each
 * result is stored in its own Pair and passed to deliverResult. requestDeviceId answers at once
 * with a known or saved ID. When no ID is known and a saved delay is nonzero, it queues the
 * callback instead. Queued callbacks are flushed once on the UI thread, either by the first
 * deliverResult that has a non-empty ID or by the delay timer, and resultDelivered keeps the other
 * path from flushing a second time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 设备指纹获取工具类
 */
public class DeviceFingerprintManager {

    public static final String TAG = StringDecryptor.decrypt("");

    // 记录开始init的开机时长
    public static long startTime = SystemClock.elapsedRealtime();

    // 开始init记录数值为结果1：同盾数据 Integer类型(1表示同盾数据init时回调，0表示onEvent回调)
    public static Pair<String, Integer> initResult;
    // 在同盾onEvent中记录回调数值(1表示同盾数据init时回调，0表示onEvent回调)
    public static Pair<String, Integer> callbackResult;

    // 设备指纹缓存
    private static String cachedId;


    /**
     * Callbacks waiting for an ID. A copy-on-write list lets requestDeviceId add entries from any
     * thread while a UI-thread flush iterates, and each flush clears the list afterwards.
     */
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    // 结果是否已经回调，true表示已经回调，false表示未回调
    private static final AtomicBoolean resultDelivered = new AtomicBoolean(false);

    // 监控上报标记位，true表示已经上报，false表示未上报
    private static final AtomicBoolean uiReported = new AtomicBoolean(false);

    /**
     * 请求结果回调接口
     */
    public interface ResultCallback {
        /**
         * 结果返回
         * @param imei 设备指纹ID
         */
        void onResult(String imei);
    }

    /**
     * 请求设备指纹
     *
     * @param resultCallback 设备指纹回调
     */
    public static void requestDeviceId(ResultCallback resultCallback) {
        String requestMessage = StringDecryptor.decrypt("") + resultCallback;
        // 标记为false，表示未回调
        resultDelivered.set(false);

        // 回调为空的回调对象，直接返回
        if (resultCallback == null) {
            // 标记为true，表示已回调
            resultDelivered.set(true);
            // A null callback is dropped. Because resultDelivered is left true, an
            // earlier-scheduled delayed flush or a later deliverResult will skip callbacks that
            // are already queued.
            return;
        }

        // 上次获取的设备指纹
        String lastId = currentDeviceId();

        // 缓存为空时，从SP读取缓存
        if (TextUtils.isEmpty(lastId)) {
            // 以前保存的timeStamp
            long oldTimeStamp = DeviceStore.getDeviceIdSaveTime();
            // 只使用7天内保存的数据，超过7天的数据认为是无效数据
            if ((System.currentTimeMillis() - oldTimeStamp) < 24 * 60 * 60 * 1000 * 7) {
                // 上次保存的设备指纹ID
                lastId = DeviceStore.getDeviceId();
                // The saved ID is used only if it was stored less than 7 days ago: 24*60*60*1000*7
                // = 604,800,000 ms, which still fits in an int.
                String lastIdMessage = StringDecryptor.decrypt("") + lastId;
            } else {
                StringDecryptor.decrypt("");
            }
        }
        // 上次获取结果的时间戳，用作延迟时长
        long timeStamp = DeviceStore.getTimestamp();
        // This stored value is the delay handed to runInGlobalWorkThreadDelay on the queued path.
        // A value of 0 forces the immediate path.
        String timeStampMessage = StringDecryptor.decrypt("") + timeStamp;

        // 需要下次延迟获取结果
        if (TextUtils.isEmpty(lastId) && timeStamp != 0) {
            // The queue is used only when no ID is known and a delay is stored. For example, an
            // empty lastId with a stored 3000 queues the callback and schedules a flush after that
            // delay. Any non-empty ID, or a stored 0, takes the immediate branch with whatever
            // lastId holds.
            pendingCallbacks.add(resultCallback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                // 当前未回调且回调数量不小于1个
                if (!resultDelivered.get() && pendingCallbacks.size() >= 1) {
                    // The flush is posted to the UI thread, where deliverResult also runs
                    // callbacks. resultDelivered is set before any callback runs so that a later
                    // deliverResult skips its own flush.
                    ThreadUtils.runInUIThread(() -> {
                        // 标记为true，表示已回调
                        resultDelivered.set(true);
                        // 将所有等待中的回调执行回调
                        String id = currentDeviceId();
                        // The ID is re-read at flush time, so one that arrived during the delay is
                        // delivered. If nothing arrived, callbacks still fire with the empty
                        // result.
                        cachedId = id;
                        for (ResultCallback pendingCallback : pendingCallbacks) {
                            pendingCallback.onResult(id);
                        }
                        String resultMessage = StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + pendingCallbacks.size();
                        pendingCallbacks.clear();

                        // 获取结果成功上报
                        StatsReporter.reportResult(!TextUtils.isEmpty(id), -1, SystemClock.elapsedRealtime() - startTime);
                    });
                }
            }, timeStamp);
        } else {
            // 标记为true，表示已回调
            resultDelivered.set(true);
            // The cache is updated even when lastId is empty; in that case the report below
            // carries false.
            cachedId = lastId;
            // 已有设备指纹或无需延迟，直接回调
            resultCallback.onResult(lastId);

            // 上报获取结果成功
            StatsReporter.reportResult(!TextUtils.isEmpty(lastId), -1, SystemClock.elapsedRealtime() - startTime);
            String deliveredMessage = StringDecryptor.decrypt("") + lastId;
        }
    }

    /**
     * 初始化同盾
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        StringDecryptor.decrypt("");
        // 记录开始init时开机时长
        startTime = SystemClock.elapsedRealtime();
        TDOption tdOption;
        // Production mode, with the install-package list and sensor collection turned off. The
        // callback is bound here and fires once the SDK produces a result.
        tdOption = new FMAgent.Builder()
                // 生产环境
                .production(true)
                // 关闭同盾获取安装列表功能
                .disableInstallPackageList()
                // 关闭同盾获取传感器信息功能
                .disableSensor()
                .callback(new FMCallback() {
                    // Callback path, tagged 0. It sets callbackResult, which currentDeviceId
                    // prefers over initResult. It saves a non-empty ID for the 7-day cache and
                    // requests the black package list with the ID, even when the ID is empty.
                    @Override
                    public void onEvent(String blackBox) {
                        StringDecryptor.decrypt("");
                        long callbackStamp = SystemClock.elapsedRealtime() - startTime;
                        String callbackMessage = StringDecryptor.decrypt("") + callbackStamp + StringDecryptor.decrypt("") + blackBox;
                        // 同盾onEvent回调记录
                        callbackResult = new Pair<>(blackBox, 0);
                        // 获取结果成功
                        deliverResult(blackBox, 0, startTime);
                        // 本地保存指纹id
                        if (!TextUtils.isEmpty(blackBox)) {
                            // 保存指纹id
                            DeviceStore.saveDeviceId(blackBox);
                        }
                        // 用设备指纹请求黑名单包
                        new BlackPkgNetController(context).requestBlackPkg(blackBox, null, null);
                    }
                })
                .build();
        // 异步初始化同盾
        ThreadUtils.runInGlobalWorkThread(() -> {
            // Init and the direct FMAgent.onEvent call run off the caller's thread. If init
            // throws, the exception is printed and onEvent is still called.
            try {
                // 同盾初始化
                FMAgent.init(context, tdOption);
            } catch (Exception e) {
                StringDecryptor.decrypt("");
                e.printStackTrace();
            }
            // 获取同盾指纹id
            String blackBox = FMAgent.onEvent(context);
            long initStamp = SystemClock.elapsedRealtime() - startTime;
            String initMessage = StringDecryptor.decrypt("") + initStamp + StringDecryptor.decrypt("") + blackBox;
            // 开始进行同盾初始化，记录回调参数
            initResult = new Pair<>(blackBox, 1);
            // 获取结果回调
            deliverResult(blackBox, 1, startTime);

        });
        StringDecryptor.decrypt("");
    }

    /**
     * 记录结果返回时间时间戳
     * @param timeStamp 时间值
     */
    public static void saveTimestamp(long timeStamp) {
        // 记录上次获取结果的时间戳
        String timeStampMessage = StringDecryptor.decrypt("") + timeStamp;
        // Persists the delay that requestDeviceId reads on later calls. Any nonzero value enables
        // the queued path whenever no ID is known.
        DeviceStore.saveTimestamp(timeStamp);
    }

    /**
     * 调用回调传递结果
     *
     * @param blackBox  设备指纹结果id
     * @param fmEventId 调用的哪一个sdk(1表示同盾数据init时回调，0表示onEvent回调)
     * @param startStamp    开始调用的时间戳
     */
    private static void deliverResult(String blackBox, int fmEventId, long startStamp) {
        // Runs on the UI thread and flushes only when the ID is non-empty, the queue is non-empty
        // and no flush has happened yet. An empty result therefore leaves the queued callbacks to
        // the delay timer, and whichever SDK path first brings a non-empty ID wins.
        ThreadUtils.runInUIThread(() -> {
            // 有返回值且有等待回调,且当前未回调
            if (!TextUtils.isEmpty(blackBox) && pendingCallbacks.size() > 0 && !resultDelivered.get()) {
                // 标记为true，表示已回调
                resultDelivered.set(true);
                cachedId = blackBox;
                // 将所有等待中的回调执行回调
                for (ResultCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onResult(blackBox);
                }
                pendingCallbacks.clear();

                // 获取结果成功上报
                StatsReporter.reportResult(!TextUtils.isEmpty(blackBox), -1, SystemClock.elapsedRealtime() - startStamp);
                String deliverMessage = StringDecryptor.decrypt("") + blackBox + StringDecryptor.decrypt("") + fmEventId;
            }

            // 上报监控只执行一次
            if (uiReported.get()) {
                // uiReported is never reset here, so reportStart fires once per process. It
                // carries the fmEventId of the first deliverResult call, even if that call flushed
                // nothing.
                return;
            }
            // 标记为true，表示已上报
            uiReported.set(true);
            // 上报开始获取结果时间
            StatsReporter.reportStart(false, SystemClock.elapsedRealtime() - startStamp, fmEventId);

        });
    }

    /**
     * 返回当前设备指纹结果
     */
    private static String currentDeviceId() {
        // The onEvent result wins over the init result. Each call reports true for the chosen
        // source even if its ID is empty, so requestDeviceId and the delayed flush each add one
        // report.
        if (callbackResult != null) {
            // 上报获取结果成功
            StatsReporter.reportResult(true, callbackResult.second, SystemClock.elapsedRealtime() - startTime);
            return callbackResult.first;
        }
        if (initResult != null) {
            // 上报获取结果成功
            StatsReporter.reportResult(true, initResult.second, SystemClock.elapsedRealtime() - startTime);
            return initResult.first;
        }
        // Neither SDK path has answered yet, and requestDeviceId treats this value as having no
        // ID.
        return "";
    }
}
