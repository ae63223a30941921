/*
 * Receives the device params reply, the type that DeviceConfig.load keeps, or an error.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;

public interface DeviceParamsCallback {
    void onGetDeviceParamsFail(int code, String msg);

    void onGetDeviceParamsSuccess(DeviceConfigParamsEntity entity);
}
