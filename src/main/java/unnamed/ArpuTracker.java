/*
 * Adds up the ad eCPM values reported through onEcpmReport for each day, derives a daily ARPU
 * figure from that total and saves the running state as JSON in MMKV. One lazily created instance
 * is shared, and its constructor restores the count, the totals and the last-update date from
 * storage. Each report passes synchronously through convertEcpm into applyEcpm. Under a write
 * lock, applyEcpm resets the counters when the saved date is not today, adds the new value,
 * recomputes ARPU, notifies the callback when the rounded figure changed and writes the record
 * back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuTracker implements EcpmListener {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String LOG_PREFIX = StringDecryptor.decrypt("");
    private static final String DATE_KEY = StringDecryptor.decrypt("");
    private static final String RECORD_KEY = StringDecryptor.decrypt("");

    /**
     * Only the write side is used: it keeps applyEcpm's read-modify-write of count, total, ARPU
     * and date together so concurrent reports cannot interleave.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees the constructor runs exactly once even under concurrent first calls.
     */
    private static class InstanceHolder {
        private static final ArpuTracker INSTANCE = new ArpuTracker();
    }

    private int showCount = 0;
    /**
     * Sum of today's eCPM values. It is non-null once the constructor finishes, which applyEcpm
     * relies on for add.
     */
    private BigDecimal accumulatedEcpm;
    private BigDecimal cacheDayArpu;
    /**
     * Formatted date of the last applied report. It is null until the first report unless restored
     * from the stored record's cacheDayARPU field.
     */
    private String lastDate;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());

    private final MMKV store;

    private ArpuTracker() {
        store = MMKVUtils.mmkvWithID(StringDecryptor.decrypt(""));
        String json = store.getString(StringDecryptor.decrypt(""), null);
        if (!TextUtils.isEmpty(json)) {
            ArpuRecord record = JSON.parseObject(json, ArpuRecord.class);
            if (record != null) {
                showCount = record.showCount;
                accumulatedEcpm = new BigDecimal(record.accumulativeEcpm);
                cacheDayArpu = new BigDecimal(record.accumulativeArpu);
                lastDate = record.cacheDayArpu;
            }
        }
        // Falls back to zero when nothing was stored, so the add in applyEcpm and the compareTo
        // there have operands.
        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (cacheDayArpu == null) {
            cacheDayArpu = new BigDecimal(0);
        }
    }

    public static ArpuTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Writes today's formatted date under DATE_KEY when no date is stored or the stored one
     * differs, leaving an equal date untouched.
     */
    private boolean checkAndMarkToday() {
        String lastTime = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(lastTime)) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else if (!lastTime.equals(dateFormat.format(System.currentTimeMillis()))) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return true;
        }
    }

    /**
     * A null or empty date counts as not today, which makes applyEcpm reset the counters on the
     * very first report.
     */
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

    /**
     * Shape of the persisted JSON. The annotations fix the key names, so renaming these Java
     * fields does not change stored data.
     */
    private static class ArpuRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Despite the key name, this holds the last-update date: applyEcpm passes lastDate as the
         * fourth toJson argument, and the constructor reads it back into lastDate.
         */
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
            String positionMessage = StringDecryptor.decrypt("") + positionId;
            String ecpmMessage = StringDecryptor.decrypt("") + v;
            // Day rollover: if the last report was on an earlier date, today's first report starts
            // from a count of 0 and zero totals before adding its value.
            if (!isDateToday(lastDate)) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                cacheDayArpu = new BigDecimal(0);
            }
            String countMessage = StringDecryptor.decrypt("") + showCount;
            String totalMessage = StringDecryptor.decrypt("") + accumulatedEcpm.toString();
            String arpuMessage = StringDecryptor.decrypt("") + cacheDayArpu.toString();
            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(v);
            String newCountMessage = StringDecryptor.decrypt("") + showCount;
            String newTotalMessage = StringDecryptor.decrypt("") + accumulatedEcpm.toString();
            // ARPU = total ecpm * 100 / 1000, rounded up to 3 decimals
            BigDecimal newDayArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            String newArpuMessage = StringDecryptor.decrypt("") + newDayArpu.toString();
            if (checkAndMarkToday()) {
                StringDecryptor.decrypt("");
                // No callback fires when rounding hides the change. For example, a total of 10.001
                // gives 1.001, and adding 0.001 gives 1.0002, which rounds up to 1.001 again.
                if (newDayArpu.compareTo(cacheDayArpu) != 0) {
                    StringDecryptor.decrypt("");
                    if (callback != null) {
                        callback.onArpuUpdated(newDayArpu.toString());
                    }
                }
            } else {
                StringDecryptor.decrypt("");
            }
            StringDecryptor.decrypt("");
            // The cache and date are updated only after the comparison, so the next report
            // compares against this one.
            cacheDayArpu = newDayArpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            // The accumulativeARPU key receives the day ARPU and the cacheDayARPU key receives the
            // date, matching how the constructor reads them back.
            String json = ArpuRecord.toJson(showCount, accumulatedEcpm.toString(), cacheDayArpu.toString(), lastDate);
            store.putString(RECORD_KEY, json);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its
     * binary expansion. The callback runs synchronously on the caller's thread.
     */
    public void convertEcpm(double ecpm, DecimalCallback callback) {
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    @Override
    public void onEcpmReport(AdLoader loader, ShowCallback callback) {
        // A null loader is ignored, so nothing is counted or saved.
        if (loader == null) {
            return;
        }
        recordEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    public interface DecimalCallback {
        void onResult(BigDecimal result);
    }
}
