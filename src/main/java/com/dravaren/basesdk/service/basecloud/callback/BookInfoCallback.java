/*
 * Receives a book info reply, or an error code and message.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;

public interface BookInfoCallback {
    void onGetBookInfoFail(int code, String msg);

    void onGetBookInfoSuccess(BookInfoEntity bookInfo);
}
