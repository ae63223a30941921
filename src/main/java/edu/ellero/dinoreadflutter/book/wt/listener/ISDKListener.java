/*
 * initFail and initSuccess both carry the device id; success adds the open id, and failure adds a
 * code and a message.
 */
package edu.ellero.dinoreadflutter.book.wt.listener;

import edu.ellero.dinoreadflutter.book.wt.entity.BookRecord;

/**
 * Activation results and reading records, reported by WTManager to the Flutter host.
 */
public interface ISDKListener {

    void initFail(int code, String msg, String deviceID);

    void initSuccess(String deviceID, String openID);

    void uploadRecord(BookRecord record);
}
