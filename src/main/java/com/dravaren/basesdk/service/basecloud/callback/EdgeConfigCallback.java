/*
 * Receives the edge config reply, or an error code and message.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.basecloud.entity.EdgeConfigEntity;

public interface EdgeConfigCallback {
    void onGetEdgeConfigFail(int code, String msg);

    void onGetEdgeConfigSuccess(EdgeConfigEntity entity);
}
