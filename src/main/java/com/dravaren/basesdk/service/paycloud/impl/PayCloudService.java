/*
 * Turns each payment request on PayApiService into a subscription whose BaseObserver relays the
 * outcome to a callback supplied by the caller. On success only getData() of the response wrapper
 * is passed on, and the cost time is dropped; on failure the error code and message pass through
 * unchanged. Every callback may be null, in which case the result is ignored. stop relies on
 * PayApiService.cancelAll and does not dispose the subscriptions.
 */
package com.dravaren.basesdk.service.paycloud.impl;

import android.content.Context;

import com.dravaren.basesdk.network.base.BaseObserver;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.paycloud.IPayCloudService;
import com.dravaren.basesdk.service.paycloud.callback.GoodsInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.LicenseInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.OrderStateCallback;
import com.dravaren.basesdk.service.paycloud.callback.PayCodeOrderInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.PreOrderCallback;
import com.dravaren.basesdk.service.paycloud.callback.QRCodeInfoCallback;
import com.dravaren.basesdk.service.paycloud.entity.ActivationCodeEntity;
import com.dravaren.basesdk.service.paycloud.entity.GoodsInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.LicenseInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayCodeOrderInfoEntity;
import com.dravaren.basesdk.service.paycloud.entity.PayOrderStatusEntity;
import com.dravaren.basesdk.service.paycloud.entity.PreOrderInfoEntity;
import com.dravaren.basesdk.service.paycloud.impl.apiservice.PayApiService;

import androidx.annotation.Nullable;

/**
 * @class: PayCloudService
 * @description: 支付业务实现
 */
public class PayCloudService implements IPayCloudService {

    /**
     * One PayApiService per instance; every request and the cancellation in stop go through it.
     */
    private PayApiService mPayService = new PayApiService();

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void start(@Nullable Context context) {

    }

    @Override
    public void stop() {
        // Only the network calls are cancelled here; the observers created below are not kept, so
        // nothing else is released.
        mPayService.cancelAll();
    }

    @Override
    public void createOrder(long goodsID, PreOrderCallback preOrderCallback) {
        // goodsID is passed unchanged; the PreOrderInfoEntity arrives through onPreOrderSuccess,
        // the same method the order calls further down use.
        mPayService.createOrder(goodsID).subscribe(new BaseObserver<PreOrderInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (preOrderCallback != null) preOrderCallback.onPreOrderFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<PreOrderInfoEntity> tBaseEntity, long costTime) {
                // getData() is forwarded without checks, so a null payload from the server reaches
                // the callback as null.
                if (preOrderCallback != null) preOrderCallback.onPreOrderSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void weChatScanCodePay(String out_trade_no, PayCodeOrderInfoCallback payCodeOrderInfoCallback) {
        // Unlike the other order calls, this one yields a PayCodeOrderInfoEntity and reports
        // through PayCodeOrderInfoCallback with its own success and failure methods.
        mPayService.createWeChatScanCodeOrder(out_trade_no).subscribe(new BaseObserver<PayCodeOrderInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (payCodeOrderInfoCallback != null) payCodeOrderInfoCallback.onPayCodeOrderInfoFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<PayCodeOrderInfoEntity> tBaseEntity, long costTime) {
                if (payCodeOrderInfoCallback != null) payCodeOrderInfoCallback.onPayCodeOrderInfoSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void aliScanCodePay(String out_trade_no, PreOrderCallback preOrderCallback) {
        // Reuses PreOrderCallback, so a caller that shares one callback between createOrder and
        // this call cannot tell from the callback which request answered.
        mPayService.createAliScanCodeOrder(out_trade_no).subscribe(new BaseObserver<PreOrderInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (preOrderCallback != null) preOrderCallback.onPreOrderFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<PreOrderInfoEntity> tBaseEntity, long costTime) {
                if (preOrderCallback != null) preOrderCallback.onPreOrderSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void weChatAppPay(String out_trade_no, PreOrderCallback preOrderCallback) {
        // Same relay as aliScanCodePay: out_trade_no is passed unchanged, and the result comes
        // back as PreOrderInfoEntity through onPreOrderSuccess or onPreOrderFailure.
        mPayService.createWeChatAppOrder(out_trade_no)
                .subscribe(new BaseObserver<PreOrderInfoEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (preOrderCallback != null) preOrderCallback.onPreOrderFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseEntityT<PreOrderInfoEntity> tBaseEntity, long costTime) {
                        if (preOrderCallback != null) preOrderCallback.onPreOrderSuccess(tBaseEntity.getData());
                    }
                });
    }

    @Override
    public void aliAppPay(String out_trade_no, PreOrderCallback preOrderCallback) {
        // Another PreOrderCallback user; if several of these calls are in flight with one
        // callback, results arrive in whatever order the requests finish.
        mPayService.createAliAppOrder(out_trade_no)
                .subscribe(new BaseObserver<PreOrderInfoEntity>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (preOrderCallback != null) preOrderCallback.onPreOrderFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseEntityT<PreOrderInfoEntity> tBaseEntity, long costTime) {
                        if (preOrderCallback != null) preOrderCallback.onPreOrderSuccess(tBaseEntity.getData());
                    }
                });
    }

    @Override
    public void getQrCodeInfo(QRCodeInfoCallback qrCodeInfoCallback) {
        // Takes no arguments; the ActivationCodeEntity result is reported through
        // QRCodeInfoCallback's onGetGoodInfo methods, whose names differ from those of
        // GoodsInfoCallback below.
        mPayService.getQrCodeInfo().subscribe(new BaseObserver<ActivationCodeEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (qrCodeInfoCallback != null) qrCodeInfoCallback.onGetGoodInfoFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<ActivationCodeEntity> tBaseEntity, long costTime) {
                if (qrCodeInfoCallback != null) qrCodeInfoCallback.onGetGoodInfoSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void getQRCodeGoodsInfo(GoodsInfoCallback goodsInfoCallback) {
        // Also takes no arguments and reports GoodsInfoEntity through onGetGoodsInfoSuccess or
        // onGetGoodsInfoFail.
        mPayService.getQRCodeGoodsInfo().subscribe(new BaseObserver<GoodsInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (goodsInfoCallback != null) goodsInfoCallback.onGetGoodsInfoFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<GoodsInfoEntity> tBaseEntity, long costTime) {
                if (goodsInfoCallback != null) goodsInfoCallback.onGetGoodsInfoSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void getOrderState(String out_trade_no, OrderStateCallback orderStateCallback) {
        // out_trade_no is passed unchanged; each call is a separate request with its own observer,
        // so repeated calls each produce their own callback.
        mPayService.getOrderState(out_trade_no).subscribe(new BaseObserver<PayOrderStatusEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (orderStateCallback != null) orderStateCallback.onGetOrderStateFail(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<PayOrderStatusEntity> tBaseEntity, long costTime) {
                if (orderStateCallback != null) orderStateCallback.onGetOrderStateSuccess(tBaseEntity.getData());
            }
        });
    }

    @Override
    public void getLicenseInfo(LicenseInfoCallback licenseInfoCallback) {
        // Takes no arguments; the LicenseInfoEntity is forwarded as-is, and a failure passes
        // through its code and message like every other call here.
        mPayService.getLicenseInfo().subscribe(new BaseObserver<LicenseInfoEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (licenseInfoCallback != null) licenseInfoCallback.onGetLicenseInfoFailure(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseEntityT<LicenseInfoEntity> tBaseEntity, long costTime) {
                if (licenseInfoCallback != null) licenseInfoCallback.onGetLicenseInfoSuccess(tBaseEntity.getData());
            }
        });
    }

}
