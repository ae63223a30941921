/*
 * Relays log uploads from LogService to the caller's UploadLogCallback. Each upload overload
 * subscribes to the Observable that LogService returns and hands the failure code and message, or
 * the success entity and cost time, to the callback. A null callback is allowed and the result is
 * then dropped.
 */
package com.dravaren.basesdk.service.log.impl;

import android.content.Context;

import com.dravaren.basesdk.network.base.BaseObserver;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.log.IUploadLogCloudService;
import com.dravaren.basesdk.service.log.callback.UploadLogCallback;
import com.dravaren.basesdk.service.log.impl.apiservice.LogService;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public class UploadLogCloudService implements IUploadLogCloudService {

    /**
     * Built with the instance, so each UploadLogCloudService has its own HTTP client; stop reaches
     * only the calls made through this one.
     */
    private LogService mLogService = new LogService();

    @Override
    public void stop() {
        // Cancels the requests queued or running in LogService's HTTP client. The subscriptions
        // made below are not kept.
        mLogService.cancelAll();

    }

    @Override
    public void uploadLog(File logFile, UploadLogCallback uploadCallback) {
        // The single file goes out as one multipart part; the subscription is not stored, so
        // nothing here can dispose it later.
        mLogService.uploadLog(logFile).subscribe(new BaseObserver<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (uploadCallback != null) uploadCallback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(BaseEntityT<Object> tBaseEntity, long costTimes) {
                if (uploadCallback != null) uploadCallback.onSuccess(tBaseEntity, costTimes);
            }
        });

    }

    /**
     * The whole list is sent as one request, not one per file, so a single success or failure
     * covers every file in it.
     */
    @Override
    public void uploadLog(List<File> logList, UploadLogCallback uploadCallback) {
        mLogService.uploadLog(logList).subscribe(new BaseObserver<Object>() {
            @Override
            public void onFailure(int code, String msg) {
                if (uploadCallback != null) uploadCallback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(BaseEntityT<Object> tBaseEntity, long costTimes) {
                // costTimes is forwarded exactly as BaseObserver reports it.
                if (uploadCallback != null) uploadCallback.onSuccess(tBaseEntity, costTimes);
            }
        });
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void start(@Nullable Context context) {

    }
}
