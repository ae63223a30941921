/*
 * Contract for the recognition pipeline. Callers register callbacks and book ids, feed camera
 * frames through onFrame, and query hotspots at a fingertip position. Recognition and detection
 * results come back through the registered brs, finger and state callbacks, not as return values.
 */
package com.dravaren.basesdk.recognize;

import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.api.FingerDetectCallback;
import com.dravaren.basesdk.api.IStateDetectListenner;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;

/**
 * 识别代理：帧处理、书页识别、指尖检测与热点
 */
public interface RecognizeDelegate {

    void setBrsCallback(BrsRecognizeCallback callback);

    void setFingerCallback(FingerDetectCallback callback);

    void setStateListener(IStateDetectListenner stateListener);

    void setBookId(int bookId);

    /**
     * The id goes out once, with the next upload.
     */
    void setManualBookId(int bookId);

    /**
     * Stores the hotspot shapes with their types; getAvailableFDFrameIndexes takes the same pair
     * of arrays.
     */
    void setLocHotSpot(float[][] shapes, int[] types);

    int[] getAvailableFDFrameIndexes(float[][] shapes, int[] types, float x, float y);

    HitResult getAvailableFDHitResult(float x, float y, int detectMode, float thre);

    void reinitDetector();

    void getBookInfo(String bookId, BookInfoCallback callback);

    void initServices();

    boolean isFingerDetectAvailable();

    void syncDeviceConfig();

    void setFingerPointOffset(int offsetX, int offsetY);

    void release();

    /**
     * Raw YUV camera bytes, one frame per call.
     */
    void onFrame(byte[] yuvData);
}
