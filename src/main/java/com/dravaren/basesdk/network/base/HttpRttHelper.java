/*
 * Holds one process-wide instance, created on first use through the nested holder, that passes
 * round-trip times to a single settable listener; notifying does nothing until setRttListener
 * supplies one.
 */
package com.dravaren.basesdk.network.base;

import androidx.annotation.Nullable;

import java.util.List;

public class HttpRttHelper {

    private static final String TAG = HttpRttHelper.class.getSimpleName();
    private List<IHttpRttListener> observers;
    private StringBuilder sbLog;
    private IHttpRttListener mRttListener;

    private HttpRttHelper() {}

    public static class SingletonHolder {
        private static final HttpRttHelper sInstance = new HttpRttHelper();
    }

    public static HttpRttHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    @Nullable
    public IHttpRttListener getRttListener() {
        return mRttListener;
    }

    /**
     * Calls onRttTime on the caller's thread; setting a new listener replaces the previous one.
     */
    public void notifyObserver(long rtt) {
        if (mRttListener != null) {
            mRttListener.onRttTime(rtt);
        }
    }

    public void setRttListener(IHttpRttListener mRttListener) {
        this.mRttListener = mRttListener;
    }

}
