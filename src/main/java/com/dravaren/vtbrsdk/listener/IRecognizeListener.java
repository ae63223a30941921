/*
 * Covers two lookup stages: recognizing a page, then fetching the book's cloud information. Each
 * stage reports either success or failure. The failure events carry a code and message, and the
 * success events return a boolean to the SDK.
 */
package com.dravaren.vtbrsdk.listener;

import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

/**
 * Recognition results. A listener that returns true has taken over the audio, so the SDK plays
 * nothing of its own for that result.
 */
public interface IRecognizeListener {
    boolean onRecognizeSuccess(VTBRBookDataModel bookDataModel);

    void onRecognizeFail(int code, String msg);

    /**
     * needUpdate: the book's resource package is missing or older than the cloud's and is
     * downloaded next.
     */
    boolean onGetBookInfoSuccess(BookInfoEntity bookInfo, boolean needUpdate);

    void onGetBookInfoFail(int code, String msg);
}
