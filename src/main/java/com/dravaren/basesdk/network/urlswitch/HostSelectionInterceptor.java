/*
 * OkHttp interceptor that rewrites each request's scheme, host and port from UrlGenerator at the
 * moment the request is sent.
 */
package com.dravaren.basesdk.network.urlswitch;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request of a service to that service's current host, so a changed setting applies
 * to clients already built.
 */
public class HostSelectionInterceptor implements Interceptor {
    private final String serviceTag;

    public HostSelectionInterceptor(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a changed property affects the very next call. An unparsable
        // value yields null, and the request then goes out unchanged.
        HttpUrl host = HttpUrl.parse(UrlGenerator.getServiceHost(serviceTag));
        if (host != null) {
            // Path, query and headers are kept and only scheme, host and port change, so any path
            // in the setting is ignored; port() gives 80 for http when no port is written.
            HttpUrl url = request.url().newBuilder()
                    .scheme(host.scheme())
                    .host(host.host())
                    .port(host.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
