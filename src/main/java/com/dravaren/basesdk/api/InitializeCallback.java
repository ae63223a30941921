/*
 * Receives the outcome of activation: success, or a code and message.
 */
package com.dravaren.basesdk.api;

/**
 * Result of the licence activation.
 */
public interface InitializeCallback {
    void onInitSuccess();

    void onInitFail(int code, String msg);
}
