/*
 * Uploads either one log file or a list of them, and reports the outcome through
 * UploadLogCallback.
 */
package com.dravaren.basesdk.service.log;

import com.dravaren.basesdk.service.base.IBaseService;
import com.dravaren.basesdk.service.log.callback.UploadLogCallback;

import java.io.File;
import java.util.List;

/**
 * Upload of the SDK's log files.
 */
public interface IUploadLogCloudService extends IBaseService {
    void uploadLog(File logFile, UploadLogCallback callback);

    void uploadLog(List<File> logList, UploadLogCallback callback);
}
