/*
 * Declares the SDK cloud's HTTP endpoints for Retrofit. Each method returns a cold RxJava
 * Observable of the BaseEntityT envelope around its entity, so nothing is sent until
 * BaseCloudService subscribes. Login sends form fields, reads send URL query parameters, and
 * recognition sends a multipart body.
 */
package com.dravaren.basesdk.service.basecloud.impl.api;

import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;
import com.dravaren.basesdk.service.basecloud.entity.EdgeConfigEntity;
import com.dravaren.basesdk.service.basecloud.entity.LoginEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The SDK cloud's endpoints, relative to the "client" service host. Every request also carries
 * the headers of ClientInterceptor (openId, device).
 */
public interface IBaseCloudApi {

    /**
     * Form-encoded POST; Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("sdk/login")
    Observable<BaseEntityT<LoginEntity>> login(@Field("license") String license,
                                               @Field("appCode") String appCode,
                                               @Field("clientInfo") String clientInfo,
                                               @Field("sdkVersion") String sdkVersion);

    @GET("sdk/device/params")
    Observable<BaseEntityT<DeviceConfigParamsEntity>> getDeviceParams();

    /**
     * openId is sent as a query parameter; Retrofit drops the parameter when openId is null.
     */
    @GET("sdk/device/edgeConfig")
    Observable<BaseEntityT<EdgeConfigEntity>> getEdgeConfig(@Query("openId") String openId);

    /**
     * The frame as part "image" (JPEG), the upload's classParams and the fingertip x, y as text
     * parts.
     */
    @Multipart
    @POST("sdk/recognize")
    Observable<BaseEntityT<RecognizeEntity>> recognizeImage(@Part MultipartBody.Part image,
                                                            @PartMap Map<String, RequestBody> params);

    /**
     * bookId travels as a String here, unlike the int taken by getBookFingerData.
     */
    @GET("sdk/book/info")
    Observable<BaseEntityT<BookInfoEntity>> getBookInfo(@Query("bookId") String bookId);

    /**
     * Both values go in the query string, for example bookId=12; securityId is dropped when it is
     * null.
     */
    @GET("sdk/book/fingerData")
    Observable<BaseEntityT<BookFingerData>> getBookFingerData(@Query("bookId") int bookId,
                                                              @Query("securityId") String securityId);
}
