/*
 * Receives the login reply, or an error code and message.
 */
package com.dravaren.basesdk.service.basecloud.callback;

import com.dravaren.basesdk.service.basecloud.entity.LoginEntity;

public interface LoginCallback {
    void onLoginFail(int code, String msg);

    void onLoginSuccess(LoginEntity loginEntity);
}
