/*
 * The cloud calls the SDK makes, each asynchronous with its own callback: login, device params,
 * edge config, frame recognition, book info and finger data. As an IBaseService it is started and
 * stopped along with the other services.
 */
package com.dravaren.basesdk.service.basecloud;

import com.dravaren.basesdk.service.base.IBaseService;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.callback.DeviceParamsCallback;
import com.dravaren.basesdk.service.basecloud.callback.EdgeConfigCallback;
import com.dravaren.basesdk.service.basecloud.callback.GetBookFingerDataCallback;
import com.dravaren.basesdk.service.basecloud.callback.LoginCallback;
import com.dravaren.basesdk.service.basecloud.callback.RecognizeCallback;

import java.util.HashMap;

/**
 * The SDK cloud: activation, device config, recognition and book data.
 */
public interface IBaseCloudService extends IBaseService {

    /**
     * The client info and SDK version are sent as plain strings; DeviceInfo.getClientInfo gives
     * the JSON text for the client info.
     */
    void login(String license, String appCode, String clientInfo, String sdkVersion, LoginCallback callback);

    void getDeviceParams(DeviceParamsCallback callback);

    void getEdgeConfig(String openId, EdgeConfigCallback callback);

    /**
     * Uploads one frame with its classParams and the last fingertip position.
     */
    void recognizeImage(byte[] imgData, HashMap<String, String> classParams, float x, float y, RecognizeCallback callback);

    void getBookInfo(String bookId, BookInfoCallback callback);

    /**
     * Here the book id is an int, but getBookInfo takes it as a String.
     */
    void getBookFingerData(int bookId, String securityId, GetBookFingerDataCallback callback);
}
