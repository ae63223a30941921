/*
 * Read-only holder of the login reply, with getters and no setters. The fields have no
 * initialisers, so any left unset read as null, false or 0, and an unset fingerRead therefore
 * reads as allowed.
 */
package com.dravaren.basesdk.service.basecloud.entity;

/**
 * Login reply: the open id and QR code of this device, the trial state and the finger-reading right (0 = allowed).
 */
public class LoginEntity {
    private String openId;
    private String qrCode;
    private boolean activeExpired;
    private int fingerRead;

    public String getOpenId() {
        return openId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public boolean isActiveExpired() {
        return activeExpired;
    }

    public int getFingerRead() {
        return fingerRead;
    }
}
