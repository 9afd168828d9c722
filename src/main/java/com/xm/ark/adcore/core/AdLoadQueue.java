/*
 * Merges ad loads for workers that share a vAdPosId. The first worker registered for an id becomes
 * the loader, and later workers are queued to wait. The loader gets a listener when it registers.
 * On success the listener hands the loader's current AdLoader to each waiting worker through
 * loadWithLoader. On failure it passes the error to each waiter's ad listener. Either way the id's
 * queue is then dropped, so the next requestLoad for that id starts a fresh load. A single
 * process-wide instance holds a concurrent map of copy-on-write lists.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecryptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * Pending queue for ad workers that share a vAdPosId while one of them is loading
 */
class AdLoadQueue {

    /**
     * Maps a vAdPosId to its entries. The loader's own entry is added first, when the list is
     * still empty.
     */
    private final Map<String, CopyOnWriteArrayList<PendingWorker>> pendingWorkers = new ConcurrentHashMap<>();

    /**
     * Removes the given worker's entry from its id's list and returns the same live list, not a
     * copy. For example, [L, W1, W2] called with L gives [W1, W2]. Returns null if the id is null
     * or there is no non-empty list.
     */
    private List<PendingWorker> takePendingWorkers(AdWorker worker) {
        String vadId = worker.getVAdPosId();
        if (vadId == null) {
            return null;
        }
        if (pendingWorkers.containsKey(vadId)) {
            CopyOnWriteArrayList<PendingWorker> list = pendingWorkers.get(vadId);
            //noinspection ConstantConditions
            if (list != null && !list.isEmpty()) {
                // A bare lookup entry is enough, because PendingWorker equality compares only the
                // worker.
                PendingWorker pendingWorker = new PendingWorker();
                pendingWorker.worker = worker;
                list.remove(pendingWorker);
                return list;
            }
        }
        return null;
    }

    /**
     * The Holder class creates the instance on first use.
     */
    public static AdLoadQueue getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers the worker for the given vAdPosId. The first worker loads the ad,
     * workers registered after it wait for its result.
     *
     * @param adWorker AdWorker
     * @return true if the worker was queued to wait, false if it may load by itself
     */
    public boolean requestLoad(String vadId, AdWorker adWorker) {
        if (TextUtils.isEmpty(vadId)) {
            return false;
        }

        CopyOnWriteArrayList<PendingWorker> workers;
        if (pendingWorkers.containsKey(vadId)) {
            workers = pendingWorkers.get(vadId);
            if (workers == null) {
                workers = new CopyOnWriteArrayList<>();
            }
        } else {
            workers = new CopyOnWriteArrayList<>();
            pendingWorkers.put(vadId, workers);
        }

        PendingWorker newWorker = new PendingWorker();
        newWorker.worker = adWorker;
        // Nobody is loading this id yet: this worker loads, the ones queued later wait for its result
        if (workers.isEmpty()) {
            newWorker.isLoader = true;
            // LoadCallback carries the loader worker, so the callbacks can find its id and its
            // current loader.
            adWorker.addListener(new LoadCallback(adWorker) {
                @Override
                public void onAdFailed(String error) {
                    List<PendingWorker> list = takePendingWorkers(worker);
                    if (list == null) {
                        return;
                    }

                    for (PendingWorker pendingWorker : list) {
                        pendingWorker.worker.getAdListener().onAdFailed(error);
                    }

                    // The queue is removed only after every waiter has been told.
                    pendingWorkers.remove(worker.getVAdPosId());
                }

                @Override
                public void onAdLoaded() {
                    List<PendingWorker> list = takePendingWorkers(worker);
                    if (list == null) {
                        return;
                    }

                    // All waiters share this one loader. The cache quote count goes up once per
                    // waiter, so two waiters give two increments.
                    AdLoader loader = worker.getCurrentLoader();
                    if (loader != null) {
                        loader.setVADPosIdRequest();
                        for (PendingWorker pendingWorker : list) {
                            loader.addCacheQuoteCount();
                            pendingWorker.worker.loadWithLoader(loader);
                        }

                        pendingWorkers.remove(worker.getVAdPosId());
                    } else {
                        // With no loader to share, the success is turned into a failure for the
                        // waiters.
                        onAdFailed(StringDecryptor.decrypt(""));
                    }
                }
            });
            adWorker.mark();
            workers.add(newWorker);
            // False tells the caller to load by itself as the loader.
            return false;
        }

        // contains matches on worker equality. If the entry is this same instance, no second entry
        // is added. If it is an equal but different worker that is the loader, the call also
        // returns false.
        if (workers.contains(newWorker)) {
            PendingWorker queuedWorker = workers.get(workers.indexOf(newWorker));
            if (queuedWorker.worker == adWorker) {
                return false;
            } else if (queuedWorker.isLoader) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                return false;
            }
        }
        workers.add(newWorker);
        return true;
    }

    /**
     * Checks whether the worker may request an ad: not while its loader is cached
     * or shared for the vAdPosId and has not been shown yet.
     *
     * @param worker AdWorker
     * @return true if the worker may request an ad
     */
    public boolean isLoadAllowed(AdWorker worker) {
        StringDecryptor.decrypt("");
        String tag = AdLoadQueue.this + StringDecryptor.decrypt("");
        String vAdPosId = worker == null ? null : worker.getVAdPosId();
        if (vAdPosId == null) {
            return true;
        }
        AdLoader loader = worker.getCurrentLoader();
        if (loader != null && !loader.isHasTransferShow()) {
            if (loader.isCache()) {
                StringDecryptor.decrypt("");
                String rejectMsg = loader + StringDecryptor.decrypt("");
                return false;
            }

            if (loader.isVADPosIdRequest()) {
                StringDecryptor.decrypt("");
                String rejectMsg = loader + StringDecryptor.decrypt("");
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the worker from the queue of its vAdPosId.
     *
     * @return true if the worker was queued
     */
    public boolean remove(AdWorker worker) {
        String vadId = worker == null ? null : worker.getVAdPosId();
        List<PendingWorker> list = vadId == null ? null : pendingWorkers.get(vadId);
        if (list == null) {
            return false;
        }
        PendingWorker pendingWorker = new PendingWorker();
        pendingWorker.worker = worker;
        // The id's list stays in the map even if this leaves it empty.
        return list.remove(pendingWorker);
    }

    /**
     * Fails every other queued worker for the id with a fixed message. It then drops the id's
     * queue whether or not any worker was waiting.
     */
    public void failPendingWorkers(AdWorker worker) {
        String vadId = worker == null ? null : worker.getVAdPosId();
        if (vadId == null) {
            return;
        }

        List<PendingWorker> list = takePendingWorkers(worker);
        if (list != null) {
            for (PendingWorker pendingWorker : list) {
                pendingWorker.worker.getAdListener().onAdFailed(StringDecryptor.decrypt(""));
            }
        }
        pendingWorkers.remove(vadId);
    }

    private static class Holder {
        private static final AdLoadQueue INSTANCE = new AdLoadQueue();
    }

    /**
     * Lets the anonymous listener in requestLoad reach the worker it was registered for.
     */
    private static class LoadCallback extends AdLoadListener {
        final AdWorker worker;

        public LoadCallback(AdWorker worker) {
            this.worker = worker;
        }
    }

    /**
     * equals and hashCode use only the worker, so isLoader is ignored and a lookup entry matches
     * the stored one.
     */
    private static class PendingWorker {
        private AdWorker worker;
        private boolean isLoader;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PendingWorker)) {
                return false;
            }
            PendingWorker that = (PendingWorker) o;
            return worker.equals(that.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }
}
