/*
 * Retrofit declarations of the pay endpoints. Order creation and the four payment starts are
 * form-encoded POSTs, and the reads are GETs. Each returns a cold Observable of an entity wrapped
 * in BaseEntityT, and the request is sent only when something subscribes.
 */
package com.dravaren.basesdk.service.paycloud.impl.api;

import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.paycloud.entity.ActivationCodeEntity;
import com.dravaren.basesdk.service.paycloud.entity.GoodsInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.LicenseInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayCodeOrderInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayOrderStatusEntity;
import com.dravaren.basesdk.service.paycloud.entity.PreOrderInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Pay endpoints of the "client" service host.
 */
public interface IPayApi {

    /**
     * goodsId is sent as the decimal text of the long, for example goodsId=42.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<BaseEntityT<PreOrderInfoEntity>> createOrder(@Field("goodsId") long goodsId);

    /**
     * Only this payment start replies with PayCodeOrderInfoEntity; the other three reply with
     * PreOrderInfoEntity.
     */
    @FormUrlEncoded
    @POST("pay/wechat/scanCode")
    Observable<BaseEntityT<PayCodeOrderInfoEntity>> createWeChatScanCodeOrder(@Field("out_trade_no") String outTradeNo);

    @FormUrlEncoded
    @POST("pay/ali/scanCode")
    Observable<BaseEntityT<PreOrderInfoEntity>> createAliScanCodeOrder(@Field("out_trade_no") String outTradeNo);

    @FormUrlEncoded
    @POST("pay/wechat/app")
    Observable<BaseEntityT<PreOrderInfoEntity>> createWeChatAppOrder(@Field("out_trade_no") String outTradeNo);

    @FormUrlEncoded
    @POST("pay/ali/app")
    Observable<BaseEntityT<PreOrderInfoEntity>> createAliAppOrder(@Field("out_trade_no") String outTradeNo);

    @GET("pay/qrCode/info")
    Observable<BaseEntityT<ActivationCodeEntity>> getQrCodeInfo();

    @GET("pay/qrCode/goods")
    Observable<BaseEntityT<GoodsInfoEntity>> getQRCodeGoodsInfo();

    /**
     * out_trade_no goes in the query string; Retrofit drops it when it is null.
     */
    @GET("pay/order/state")
    Observable<BaseEntityT<PayOrderStatusEntity>> getOrderState(@Query("out_trade_no") String outTradeNo);

    @GET("pay/license/info")
    Observable<BaseEntityT<LicenseInfoEntity>> getLicenseInfo();
}
