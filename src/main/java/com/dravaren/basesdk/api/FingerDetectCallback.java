/*
 * Receives fingertip detection outcomes: point arrays for the frame and for the page on success,
 * or a code and message on failure.
 */
package com.dravaren.basesdk.api;

import com.dravaren.basesdk.service.loc.impl.alg.Point2f;

/**
 * Fingertip detection: the detected points on the frame and their located points on the page.
 */
public interface FingerDetectCallback {
    void onFingerDetectSuccess(Point2f[] detectPoints, Point2f[] results);

    void onFingerDetectFail(int code, String msg);
}
