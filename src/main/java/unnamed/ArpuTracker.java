package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuTracker implements EcpmListener {
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String LOG_PREFIX = StringDecoder.decode("");
    private static final String DATE_KEY = StringDecoder.decode("");
    private static final String RECORD_KEY = StringDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();
    }

    private int showCount = 0;
    private BigDecimal accumulatedArpu;
    private BigDecimal cacheDayArpu;
    private String lastDate;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());

    private final MMKV store;

    private ArpuTracker() {
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        String json = store.getString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(json)) {
            ArpuRecord record = JSON.parseObject(json, ArpuRecord.class);
            if (record != null) {
                showCount = record.showCount;
                accumulatedArpu = new BigDecimal(record.accumulativeEcpm);
                cacheDayArpu = new BigDecimal(record.accumulativeArpu);
                lastDate = record.cacheDayArpu;
            }
        }
        if (accumulatedArpu == null) {
            accumulatedArpu = new BigDecimal(0);
        }
        if (cacheDayArpu == null) {
            cacheDayArpu = new BigDecimal(0);
        }
    }

    public static ArpuTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean checkAndMarkToday() {
        String lastTime = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(lastTime)) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return lastTime.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    private boolean isDateToday(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return false;
        } else {
            return lastTime.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    @Override
    public void registerCallback(ShowCallback callback) {

    }

    @Override
    public int getPriority() {
        return 10;
    }

    private static class ArpuRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            ArpuRecord record = new ArpuRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = accumulativeArpu;
            record.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(record);
        }
    }

    private void recordEcpm(String positionId, double ecpm, ShowCallback callback) {
        convertEcpm(ecpm, v -> {
            applyEcpm(positionId, callback, v);
        });
    }

    private void applyEcpm(String positionId, ShowCallback callback, BigDecimal v) {
        lock.writeLock().lock();
        try {
            String positionMessage = StringDecoder.decode("") + positionId;
            String ecpmMessage = StringDecoder.decode("") + v;
            if (!isDateToday(lastDate)) {
                showCount = 0;
                accumulatedArpu = new BigDecimal(0);
                cacheDayArpu = new BigDecimal(0);
            }
            String countMessage = StringDecoder.decode("") + showCount;
            String totalMessage = StringDecoder.decode("") + accumulatedArpu.toString();
            String arpuMessage = StringDecoder.decode("") + cacheDayArpu.toString();
            showCount++;
            accumulatedArpu = accumulatedArpu.add(v);
            String newCountMessage = StringDecoder.decode("") + showCount;
            String newTotalMessage = StringDecoder.decode("") + accumulatedArpu.toString();
            // ARPU = total ecpm * 100 / 1000, rounded up to 3 decimals
            BigDecimal accumulatedCacheDayArpu = accumulatedArpu.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String newArpuMessage = StringDecoder.decode("") + accumulatedCacheDayArpu.toString();
            if (checkAndMarkToday()) {
                StringDecoder.decode("");
                if (accumulatedCacheDayArpu.compareTo(cacheDayArpu) != 0) {
                    StringDecoder.decode("");
                    if (callback != null) {
                        callback.onArpuUpdated(accumulatedCacheDayArpu.toString());
                    }
                }
            } else {
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            cacheDayArpu = accumulatedCacheDayArpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            String json = ArpuRecord.toJson(showCount, accumulatedArpu.toString(), cacheDayArpu.toString(), lastDate);
            store.putString(RECORD_KEY, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void convertEcpm(double ecpm, DecimalCallback callback) {
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    @Override
    public void onEcpmReport(AdLoader loader, ShowCallback callback) {
        if (loader == null) {
            return;
        }
        recordEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    public interface DecimalCallback {
        void onResult(BigDecimal result);
    }
}
