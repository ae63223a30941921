/*
 * Receives the QR code's goods information, or the failure code and message.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.GoodsInfoEntity;

public interface GoodsInfoCallback {
    void onGetGoodsInfoFail(int code, String msg);

    void onGetGoodsInfoSuccess(GoodsInfoEntity entity);
}
