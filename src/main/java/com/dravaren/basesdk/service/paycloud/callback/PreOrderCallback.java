/*
 * Result callback shared by order creation and three of the four payment requests.
 */
package com.dravaren.basesdk.service.paycloud.callback;

import com.dravaren.basesdk.service.paycloud.entity.PreOrderInfoEntity;

public interface PreOrderCallback {
    void onPreOrderFailure(int code, String msg);

    void onPreOrderSuccess(PreOrderInfoEntity entity);
}
