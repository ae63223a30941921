/*
 * Device id schemes. DeviceInfo hashes the constant's name, so renaming it changes every derived
 * id.
 */
package com.dravaren.basesdk.common;

/**
 * How the device id is made. DRAVAREN_ID: the SDK's own id, derived from the device.
 */
public enum UdidType {
    DRAVAREN_ID
}
