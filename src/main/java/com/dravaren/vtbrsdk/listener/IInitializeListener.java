/*
 * A success carries nothing, while a failure carries a code and a message.
 */
package com.dravaren.vtbrsdk.listener;

/**
 * Result of the licence activation started by VTBRSDKManager.initialize.
 */
public interface IInitializeListener {
    void onInitSuccess();

    void onInitFail(int code, String msg);
}
