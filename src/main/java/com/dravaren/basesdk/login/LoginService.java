/*
 * Activation contract: init reports to the callback, isReady answers whether setup has finished,
 * and release ends it.
 */
package com.dravaren.basesdk.login;

import android.content.Context;

import com.dravaren.basesdk.api.InitializeCallback;

/**
 * Licence activation; ready once the device params are loaded.
 */
public interface LoginService {
    void init(Context context, String authCode, InitializeCallback callback);

    boolean isReady();

    void release();
}
