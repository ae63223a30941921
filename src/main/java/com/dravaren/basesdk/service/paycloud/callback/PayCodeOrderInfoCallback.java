/*
 * Receives the scan-code payment order, or the code and message of a failed request.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.PayCodeOrderInfoEntity;

public interface PayCodeOrderInfoCallback {
    void onPayCodeOrderInfoFail(int code, String msg);

    void onPayCodeOrderInfoSuccess(PayCodeOrderInfoEntity entity);
}
