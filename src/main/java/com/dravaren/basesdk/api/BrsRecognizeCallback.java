/*
 * Receives each brs recognition outcome: the recognised book and page with timings on success, or
 * an error code and message on failure.
 */
package com.dravaren.basesdk.api;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

/**
 * Book/page recognition results. recognitionTotal is the cloud's time for the page (ms),
 * receivedTime when the reply arrived.
 */
public interface BrsRecognizeCallback {
    void onBrsRecognizeSuccess(RecognizeEntity.BrsBean result, long recognitionTotal, long receivedTime);

    void onBrsRecognizeFail(int code, String msg);
}
