/*
 * Adapts an RxJava Observer for responses wrapped in BaseEntityT into two callbacks, onSuccess and
 * onFailure. onSubscribe stamps a start time, and onNext measures the elapsed milliseconds and
 * passes them to onSuccess when the body code is 0. A nonzero body code goes to onFailure with the
 * body's message. Stream errors are mapped to numeric codes by exception type before reaching the
 * same onFailure, so subclasses handle body codes and transport codes in one method.
 */
package com.dravaren.basesdk.network.base;

import android.accounts.NetworkErrorException;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.basesdk.service.base.BaseEntityT;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseEntityT<T>> {
    private static final String TAG = BaseObserver.class.getSimpleName();
    /**
     * Both are epoch milliseconds: start is written on subscribe, end on each onNext.
     */
    private long startAtMillis = 0L;
    private long endAtMills = 0L;

    /**
     * Checks run in order and the first match wins: a SocketTimeoutException yields 122, while an
     * exception of no listed type, such as a plain IOException, falls through to
     * HttpErrCode.UNKNOWN. A Retrofit HttpException, raised for a non-2xx status, maps to 126
     * whatever the status.
     */
    private void handleThrowable(Throwable throwable) {
        String msg = throwable.getMessage();
        int httpCode;
        if (throwable instanceof HttpException) {
            httpCode = 126;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            httpCode = 125;
        } else if (throwable instanceof ConnectException) {
            httpCode = 121;
        } else if (throwable instanceof TimeoutException
                || throwable instanceof SocketTimeoutException) {
            httpCode = 122;
        } else if (throwable instanceof NetworkErrorException) {
            httpCode = 123;
        } else if (throwable instanceof UnknownHostException) {
            httpCode = 124;
        } else if (throwable instanceof SSLHandshakeException) {
            httpCode = HttpErrCode.SSL_HANDSHAKE;
        } else {
            httpCode = HttpErrCode.UNKNOWN;
        }
        LogUtils.d(TAG, "code:"+httpCode + " msg:" + msg);
        onFailure(httpCode, msg);
    }
    public long getStartAtMillis() {
        return startAtMillis;
    }

    @Override
    public void onError(Throwable e) {
        handleThrowable(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        startAtMillis = System.currentTimeMillis();
    }

    @Override
    public void onNext(BaseEntityT<T> entity) {
        // The elapsed time is end minus start: subscribing at 1000 and receiving at 1250 gives 250
        // ms. It is measured even when the body code is nonzero.
        endAtMills = System.currentTimeMillis();
        if (entity.getCode() == 0) {
            onSuccess(entity, endAtMills - startAtMillis);
        } else {
            onFailure(entity.getCode(), entity.getMsg());
        }

    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(BaseEntityT<T> data, long costTimes);

    public abstract void onFailure(int httpCode, String error);

}
