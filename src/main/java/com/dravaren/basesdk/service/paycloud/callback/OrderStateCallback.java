/*
 * Receives an order's state, or the failure code and message of the query.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.PayOrderStatusEntity;

public interface OrderStateCallback {
    void onGetOrderStateFail(int code, String msg);

    void onGetOrderStateSuccess(PayOrderStatusEntity entity);
}
