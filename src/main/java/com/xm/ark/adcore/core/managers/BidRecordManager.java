/*
 * Keeps an in-memory log of recent ad load outcomes, each with success, session ids, ad and
 * position ids, ecpm, source and time. One shared instance is reached through getInstance.
 * notifyLoaded appends a record and drops the oldest beyond 50, and getRecords hands out a
 * snapshot copy.
 */
package com.xm.ark.adcore.core.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 竞价记录：每次加载完成的一条记录，保留最近的若干条
 */
public final class BidRecordManager {
    private static final BidRecordManager INSTANCE = new BidRecordManager();
    private static final int MAX_RECORDS = 50;

    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    private BidRecordManager() {
    }

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public void notifyLoaded(boolean success, String sessionId, String sourceSessionId, String adPosId, String positionId,
                             int positionType, double trueEcpm, String sourceId, boolean bidding, long time) {
        Record record = new Record();
        record.success = success;
        record.sessionId = sessionId;
        record.sourceSessionId = sourceSessionId;
        record.adPosId = adPosId;
        record.positionId = positionId;
        record.positionType = positionType;
        record.trueEcpm = trueEcpm;
        record.sourceId = sourceId;
        record.bidding = bidding;
        record.time = time;
        records.add(record);
        // Trims from the front, so the oldest records go first; with 50 stored, adding the 51st
        // removes index 0 and the size returns to 50.
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    public List<Record> getRecords() {
        // The copy is made while holding the list's own lock, so a concurrent add cannot change
        // the list mid-copy; callers may read or change the returned copy freely.
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static class Record {
        public boolean success;
        public String sessionId;
        public String sourceSessionId;
        public String adPosId;
        public String positionId;
        public int positionType;
        public double trueEcpm;
        public String sourceId;
        public boolean bidding;
        public long time;
    }
}
