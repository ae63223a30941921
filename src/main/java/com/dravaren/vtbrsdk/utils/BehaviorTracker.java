/*
 * A process-wide singleton that records a start time per page id and, when that page is stopped,
 * logs the elapsed milliseconds. The methods are synchronized, so start and stop may come from
 * different threads.
 */
package com.dravaren.vtbrsdk.utils;

import android.util.SparseArray;

/**
 * Tracks how long each page's reading audio plays and logs it.
 */
public class BehaviorTracker {
    private static final String TAG = "BehaviorTracker";
    private static final BehaviorTracker sInstance = new BehaviorTracker();

    private final SparseArray<Long> mPageAudioStarts = new SparseArray<>();

    public static BehaviorTracker getInstance() {
        return sInstance;
    }

    public synchronized void startPageAudio(int id) {
        // A second start for the same id replaces the earlier time, so only the latest start is
        // measured.
        mPageAudioStarts.put(id, System.currentTimeMillis());
    }

    public synchronized void stopPageAudio(int id) {
        // A stop without a start, or a second stop, logs nothing. Example: a start at 1000 ms and
        // a stop at 4500 ms log 3500 ms.
        Long start = mPageAudioStarts.get(id);
        if (start != null) {
            mPageAudioStarts.remove(id);
            LogUtils.i(TAG, "page " + id + " audio played " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    /**
     * Drops the open tracks, e.g. when the network is lost.
     */
    public synchronized void stopTrack() {
        // Open tracks are dropped without logging their durations.
        mPageAudioStarts.clear();
    }

    /**
     * Has the same effect as stopTrack.
     */
    public void destroy() {
        stopTrack();
    }
}
