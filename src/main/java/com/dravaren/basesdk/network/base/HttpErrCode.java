/*
 * Tells local transport failures apart from server codes with a range test.
 */
package com.dravaren.basesdk.network.base;

/**
 * The local codes BaseObserver reports for transport failures (120 to 127), as opposed to codes
 * the server sends.
 */
public class HttpErrCode {
    public static final int UNKNOWN = 120;
    public static final int SSL_HANDSHAKE = 127;

    public static boolean isHttpErr(int code) {
        // Both ends are included: 120 and 127 are transport codes, while 119 and 128 are not.
        return code >= UNKNOWN && code <= SSL_HANDSHAKE;
    }
}
