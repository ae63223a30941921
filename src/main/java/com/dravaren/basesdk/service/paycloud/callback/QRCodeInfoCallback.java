/*
 * Receives the activation code information as an ActivationCodeEntity, or a failure's code and
 * message.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.ActivationCodeEntity;

public interface QRCodeInfoCallback {
    void onGetGoodInfoFail(int code, String msg);

    void onGetGoodInfoSuccess(ActivationCodeEntity entity);
}
