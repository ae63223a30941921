/*
 * Receives the two success results of reading: the book info that was found and the recognized
 * page model.
 */
package edu.ellero.dinoreadflutter.book.wt.listener;

import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

public interface IResultListener {

    void notifyGetBookSuccess(BookInfoEntity bookInfo);

    void notifyRecognizeSuccess(VTBRBookDataModel model);
}
