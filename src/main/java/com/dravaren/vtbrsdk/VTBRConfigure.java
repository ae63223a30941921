/*
 * Static settings facade over the base SDK: it writes the udid type into the base configuration
 * and reads the finger-detection switch from the base manager's singleton.
 */
package com.dravaren.vtbrsdk;

import com.dravaren.basesdk.VTBaseConfigure;
import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.common.UdidType;

/**
 * Reading SDK settings; they live in the base SDK's configuration.
 */
public class VTBRConfigure {

    /**
     * Call before VTBRSDKManager.init, which reads it when attaching the base SDK.
     */
    public static void setUdidType(UdidType udidType) {
        VTBaseConfigure.setUdidType(udidType);
    }

    public static boolean isFingerDdEnable() {
        return VTBaseSDKManager.getInstance().isFingerDdEnable();
    }
}
