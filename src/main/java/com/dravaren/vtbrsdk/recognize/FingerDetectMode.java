/*
 * Each constant keeps a fixed int code, 0 or 1, which getCode returns wherever the mode is passed
 * on as a number.
 */
package com.dravaren.vtbrsdk.recognize;

/**
 * How a fingertip is matched to hotspots: Hit only inside a hotspot, NearByVertical also the
 * nearest hotspots within the threshold.
 */
public enum FingerDetectMode {
    Hit(0),
    NearByVertical(1);

    private final int code;

    FingerDetectMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
