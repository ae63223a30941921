/*
 * Two Retrofit overloads post to the same multipart upload path: one takes a map of named
 * request-body parts, the other a single ready-made part.
 */
package com.dravaren.basesdk.service.log.impl.api;

import com.dravaren.basesdk.service.base.BaseEntityT;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Log upload endpoints of the "client" service host.
 */
public interface ILogService {

    /**
     * Each map key becomes the name of its part.
     */
    @Multipart
    @POST("sdk/log/upload")
    Observable<BaseEntityT<Object>> uploadLog(@PartMap Map<String, RequestBody> files);

    @Multipart
    @POST("sdk/log/upload")
    Observable<BaseEntityT<Object>> uploadLog(@Part MultipartBody.Part file);
}
