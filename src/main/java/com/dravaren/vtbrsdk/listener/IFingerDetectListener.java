/*
 * Callback for finger detection: success delivers two point arrays with optional class ids and
 * names, failure a code and reason.
 */
package com.dravaren.vtbrsdk.listener;

import com.dravaren.basesdk.service.loc.impl.alg.Point2f;

import androidx.annotation.Nullable;

/**
 * 配合fingerDetect算法检测使用的listener
 */
public interface IFingerDetectListener {
    public boolean onFingerDetectSuccess(Point2f[] fPos, Point2f[] thumbnailPos, @Nullable int[] classIds, @Nullable String[] classNames);

    public void onFingerDetectFail(int retcode, String reason);
}
