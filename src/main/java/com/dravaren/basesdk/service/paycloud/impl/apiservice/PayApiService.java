/*
 * Sets up its client the same way as BaseCloudService: a 15 second call timeout, ClientInterceptor
 * headers and VTUrlManager's "client" settings, then Retrofit over IPayApi. Each public method
 * returns the API's Observable after ObjectLoader.observe without subscribing. Nothing is sent
 * until the caller subscribes, and the caller handles replies and errors itself. Because the
 * client is separate, cancelAll reaches only this service's calls.
 */
package com.dravaren.basesdk.service.paycloud.impl.apiservice;

import com.dravaren.basesdk.network.base.CustomGsonConverterFactory;
import com.dravaren.basesdk.network.base.ObjectLoader;
import com.dravaren.basesdk.network.urlswitch.UrlGenerator;
import com.dravaren.basesdk.network.urlswitch.VTUrlManager;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.basecloud.impl.interceptor.ClientInterceptor;
import com.dravaren.basesdk.service.paycloud.entity.ActivationCodeEntity;
import com.dravaren.basesdk.service.paycloud.entity.GoodsInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.LicenseInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayCodeOrderInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayOrderStatusEntity;
import com.dravaren.basesdk.service.paycloud.entity.PreOrderInfoEntity;
import com.dravaren.basesdk.service.paycloud.impl.api.IPayApi;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds its own HTTP client and Retrofit instance for the pay endpoints of the "client" host.
 */
public class PayApiService extends ObjectLoader {
    private OkHttpClient mOkHttpClient;
    private IPayApi mPayApi;

    public PayApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ClientInterceptor());
        // Applied before build() so that VTUrlManager's settings are part of the built client.
        VTUrlManager.getInstance().with("client", builder);
        mOkHttpClient = builder.build();
        // The Retrofit base URL is read once here, and IPayApi paths resolve against it.
        mPayApi = new Retrofit.Builder()
                .baseUrl(UrlGenerator.getServiceHost("client"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build()
                .create(IPayApi.class);
    }

    /**
     * 取消全部请求
     */
    public void cancelAll() {
        // Walks this client's dispatcher queue and cancels each waiting call; BaseCloudService's
        // calls use another client and are not touched.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
    }

    /**
     * Like every method here, returns the observable without subscribing; each subscription sends
     * a new request.
     */
    public Observable<BaseEntityT<PreOrderInfoEntity>> createOrder(long goodsId) {
        return observe(mPayApi.createOrder(goodsId));
    }

    public Observable<BaseEntityT<PayCodeOrderInfoEntity>> createWeChatScanCodeOrder(String outTradeNo) {
        return observe(mPayApi.createWeChatScanCodeOrder(outTradeNo));
    }

    public Observable<BaseEntityT<PreOrderInfoEntity>> createAliScanCodeOrder(String outTradeNo) {
        return observe(mPayApi.createAliScanCodeOrder(outTradeNo));
    }

    public Observable<BaseEntityT<PreOrderInfoEntity>> createWeChatAppOrder(String outTradeNo) {
        return observe(mPayApi.createWeChatAppOrder(outTradeNo));
    }

    public Observable<BaseEntityT<PreOrderInfoEntity>> createAliAppOrder(String outTradeNo) {
        return observe(mPayApi.createAliAppOrder(outTradeNo));
    }

    public Observable<BaseEntityT<ActivationCodeEntity>> getQrCodeInfo() {
        return observe(mPayApi.getQrCodeInfo());
    }

    public Observable<BaseEntityT<GoodsInfoEntity>> getQRCodeGoodsInfo() {
        return observe(mPayApi.getQRCodeGoodsInfo());
    }

    /**
     * Each subscription sends one query, so checking again for a state change means subscribing
     * again.
     */
    public Observable<BaseEntityT<PayOrderStatusEntity>> getOrderState(String outTradeNo) {
        return observe(mPayApi.getOrderState(outTradeNo));
    }

    public Observable<BaseEntityT<LicenseInfoEntity>> getLicenseInfo() {
        return observe(mPayApi.getLicenseInfo());
    }
}
