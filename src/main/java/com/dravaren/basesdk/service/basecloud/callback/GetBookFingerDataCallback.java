/*
 * Receives a book's finger-reading data, or an error code and message.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.base.book.BookFingerData;

public interface GetBookFingerDataCallback {
    void onGetBookFingerDataFail(int code, String msg);

    void onGetBookFingerDataSuccess(BookFingerData bookFingerData);
}
