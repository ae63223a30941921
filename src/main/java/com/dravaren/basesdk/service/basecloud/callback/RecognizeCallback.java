/*
 * Receives a recognition reply with its send and receive times, or an error; receivedTime minus
 * sentTime is the request's round trip in ms.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

public interface RecognizeCallback {
    void onRecognizeFail(int code, String msg);

    /**
     * sentTime is taken when the frame is sent, receivedTime when the reply is read (ms).
     */
    void onRecognizeSuccess(RecognizeEntity data, long sentTime, long receivedTime);
}
