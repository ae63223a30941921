/*
 * Application-level OkHttp interceptor. It rewrites each outgoing request with two identifying
 * headers and sends it on. It then reports the gap between request sent and response received, and
 * returns the response unchanged.
 */
package com.dravaren.basesdk.service.basecloud.impl.interceptor;

import com.dravaren.basesdk.device.DeviceInfo;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.network.base.HttpRttHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the cloud which client calls (headers openId and device) and reports each request's
 * round trip time to HttpRttHelper.
 */
public class ClientInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value with the same name, so a caller's own openId or
        // device header is overridden.
        Request request = chain.request().newBuilder()
                .header("openId", LoginSession.getOpenId())
                .header("device", DeviceInfo.getDevice())
                .build();
        Response response = chain.proceed(request);
        // The time is reported only when proceed returns; a failed call throws before this line
        // and reports nothing.
        HttpRttHelper.getInstance().notifyObserver(
                response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        return response;
    }
}
