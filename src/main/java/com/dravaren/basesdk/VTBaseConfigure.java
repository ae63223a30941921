/*
 * Static switches the host sets before attach: whether finger reading is on for this installation,
 * and which UDID type to use, which defaults to DRAVAREN_ID.
 */
package com.dravaren.basesdk;

import com.dravaren.basesdk.common.UdidType;

/**
 * SDK-wide settings chosen by the host before attach.
 */
public class VTBaseConfigure {

    /**
     * Finger reading on this installation; the device, licence and book must allow it too.
     */
    public static boolean fingerDdEnable = true;

    private static UdidType udidType = UdidType.DRAVAREN_ID;

    public static UdidType getUdidType() {
        return udidType;
    }

    public static void setUdidType(UdidType type) {
        udidType = type;
    }
}
