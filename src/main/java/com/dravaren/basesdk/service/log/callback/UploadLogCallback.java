/*
 * Receives a log upload's failure code and message, or its reply with costTimes.
 */
package com.dravaren.basesdk.service.log.callback;

import com.dravaren.basesdk.service.base.BaseEntityT;

public interface UploadLogCallback {
    void onFailure(int code, String msg);

    void onSuccess(BaseEntityT<Object> entity, long costTimes);
}
