/*
 * Keeps one HostSelectionInterceptor per service tag in a process-wide singleton and adds the
 * interceptor for a tag to an OkHttp builder. Repeated calls with the same tag reuse the stored
 * interceptor, so every client built for that tag shares one instance.
 */
package com.dravaren.basesdk.network.urlswitch;

import android.util.ArrayMap;

import com.dravaren.basesdk.common.utils.CommonUtils;

import okhttp3.OkHttpClient;

public class VTUrlManager {

    private static final String TAG = VTUrlManager.class.getSimpleName();

    /*
    为每个service标记创建一个自定义拦截器：
     */
    private ArrayMap<String, HostSelectionInterceptor> mHostInterceptorMap = new ArrayMap<>();

    /**
     * The holder class is initialized on the first call, so the single instance is created lazily.
     */
    public static VTUrlManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private VTUrlManager() {

    }

    public static class SingletonHolder {
        private static final VTUrlManager sInstance = new VTUrlManager();
    }

    /**
     * Returns the stored interceptor for the tag, or creates and records one on first use.
     */
    private HostSelectionInterceptor getInterceptorByServiceTag(String serviceTag) {
        HostSelectionInterceptor result = mHostInterceptorMap.get(serviceTag);

        if (result == null) {
            result = new HostSelectionInterceptor(serviceTag);
            mHostInterceptorMap.put(serviceTag, result);
        }

        return result;
    }

    /*
    将自定义拦截器加入到okHttp的Builder里面
     */
    public OkHttpClient.Builder with(String serviceTag, OkHttpClient.Builder builder) {
        CommonUtils.checkNotNull(builder, "builder cannot be null");
        // addInterceptor returns the same builder, so callers can keep chaining.
        return builder.addInterceptor(getInterceptorByServiceTag(serviceTag));
    }

}
