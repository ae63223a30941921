/*
 * Thin front for cloud requests, forwarding to the base cloud, pay and log-upload services from
 * VTServiceManager. The constructor looks each service up once, when the holder class first loads.
 * Every method checks its service field, and when that field is null the call does nothing and no
 * callback fires. Some requests add the login session's open id, and getLicense and userFeedback
 * also add the device and app ids. Any method that reads the device id needs initialize to have
 * run, because the context reference is set only there.
 */
package com.dravaren.basesdk;

import android.content.Context;
import android.text.TextUtils;

import com.dravaren.basesdk.device.DeviceIdStore;
import com.dravaren.basesdk.device.DeviceInfo;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.callback.BookResourceLibraryUpdateCallback;
import com.dravaren.basesdk.service.basecloud.callback.BookSaveReasonCallback;
import com.dravaren.basesdk.service.basecloud.callback.CommonConfigCallback;
import com.dravaren.basesdk.service.basecloud.callback.FeedbackCallback;
import com.dravaren.basesdk.service.basecloud.callback.ListBookRepoPriorityCallback;
import com.dravaren.basesdk.service.basecloud.callback.QRCodeAuthCallback;
import com.dravaren.basesdk.service.basecloud.callback.UploadReadRecordCallback;
import com.dravaren.basesdk.service.basecloud.callback.VersionCheckCallback;
import com.dravaren.basesdk.service.log.IUploadLogCloudService;
import com.dravaren.basesdk.service.log.callback.UploadLogCallback;
import com.dravaren.basesdk.service.paycloud.IPayCloudService;
import com.dravaren.basesdk.service.paycloud.callback.ExpiredCallback;
import com.dravaren.basesdk.service.paycloud.callback.GoodsInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.LicenseInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.OrderStateCallback;
import com.dravaren.basesdk.service.paycloud.callback.PayCodeOrderInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.PreOrderCallback;
import com.dravaren.basesdk.service.paycloud.callback.QRCodeInfoCallback;
import com.dravaren.basesdk.service.paycloud.entity.ActivationCodeEntity;
import com.dravaren.basesdk.service.paycloud.entity.LicenseInfoEntity;

import androidx.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 基础库管理器
 **/
public class VTBaseSDKManagerExt {
    private static final String TAG = VTBaseSDKManagerExt.class.getSimpleName();
    @Nullable
    private IBaseCloudService mBaseCloudService;
    @Nullable
    private IPayCloudService mPayCloudService;
    @Nullable
    private IUploadLogCloudService mUploadLogCloudService;
    /**
     * Set only by initialize and read when a device id is needed, so initialize must come before
     * getLicense and userFeedback.
     */
    private WeakReference<Context> mContextRefs;

    private VTBaseSDKManagerExt() {
        // The casts are needed because getService returns the base interface. The registry stores
        // each instance under this same interface class, so the cast matches what was registered.
        mBaseCloudService = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
        mPayCloudService = (IPayCloudService) VTServiceManager.getService(IPayCloudService.class);
        mUploadLogCloudService = (IUploadLogCloudService) VTServiceManager.getService(IUploadLogCloudService.class);
    }

    public static class ExtManagerHolder {
        private static final VTBaseSDKManagerExt instance = new VTBaseSDKManagerExt();

        public static VTBaseSDKManagerExt getInstance() {
            return instance;
        }
    }

    public static VTBaseSDKManagerExt getInstance() {
        return ExtManagerHolder.getInstance();
    }

    /**
     * Forwards the order id to the pay service's app-pay call.
     */
    public void aliAppPay(String orderId, PreOrderCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.aliAppPay(orderId, callback);
        }
    }

    /**
     * Uses the pay service's scan-code variant, unlike aliAppPay.
     */
    public void aliCodePay(String orderId, PreOrderCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.aliScanCodePay(orderId, callback);
        }
    }

    /**
     * Passes the caller's CPU type through for the version check.
     */
    public void appVerCheck(String cpuType, VersionCheckCallback callback) {
        if (mBaseCloudService != null) {
            mBaseCloudService.appVerCheck(cpuType, callback);
        }
    }

    @Deprecated
    public void bookFeedback() {

    }

    /**
     * Tags the request with the current session's open id.
     */
    public void bookSaveReason(String isbn, String txt, BookSaveReasonCallback callback) {
        if (mBaseCloudService != null) {
            mBaseCloudService.bookSaveReason(LoginSession.getOpenId(), isbn, txt, callback);
        }
    }

    /**
     * The price goes through as the given long, with no conversion here.
     */
    public void createOrder(long price, PreOrderCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.createOrder(price, callback);
        }
    }
    public void getCommonConfig(CommonConfigCallback callback){
        if (mBaseCloudService != null) {
            mBaseCloudService.getCommonConfig(callback);
        }
    }

    /**
     * 获取授权
     */
    public void getLicense(String qrCode, QRCodeAuthCallback callback) {
        //关联设备
        final String deviceId = DeviceInfo.getDeviceId(mContextRefs.get());
        // The device id is read above this check, so initialize must have run even when the base
        // cloud service is absent. It is captured as final so the success handler stores the same
        // id that was sent with the request.
        if (mBaseCloudService != null) {
            // Wraps the caller's callback so the device-id association is saved before success is
            // reported. Failures pass straight through without saving.
            mBaseCloudService.getLicense(qrCode, deviceId, DeviceInfo.getAppId(), new QRCodeAuthCallback() {
                @Override
                public void onQRCodeAuthSuccess(String result) {
                    //保存关联关系
                    DeviceIdStore.save(mContextRefs.get(), deviceId);

                    QRCodeAuthCallback cb = callback;
                    if (cb != null) {
                        cb.onQRCodeAuthSuccess(result);
                    }
                }

                @Override
                public void onQRCodeAuthFail(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onQRCodeAuthFail(errCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Sends the session's open id with the requested priority.
     */
    public void getListBookRepoPriority(int priority, ListBookRepoPriorityCallback callback) {
        if (mBaseCloudService != null) {
            mBaseCloudService.getListBookRepoPriority(LoginSession.getOpenId(), priority, callback);
        }
    }

    /**
     * Polls the state of an order created earlier; the order number passes through unchanged.
     */
    public void getOrderState(String orderNo, OrderStateCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.getOrderState(orderNo, callback);
        }
    }

    /**
     * 获取期限限制：有二维码时查询二维码信息，否则查询授权信息
     */
    public void getQrCodeGoodInfo(final ExpiredCallback expiredCallback) {
        // Picks where the expiry data comes from. With a non-empty QR code in the login session it
        // queries the QR code's activation record, and otherwise the license record. Either way
        // the caller gets activation time and limit days through onExpiredCallback, or the error
        // through onFailure.
        if (null != mPayCloudService) {
            if (!TextUtils.isEmpty(LoginSession.getQrCode())) {
                mPayCloudService.getQrCodeInfo(new QRCodeInfoCallback() {
                    @Override
                    public void onGetGoodInfoFail(int errCode, String errMsg) {
                        if (null != expiredCallback) {
                            expiredCallback.onFailure(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onGetGoodInfoSuccess(ActivationCodeEntity activationCodeEntity) {
                        // A null entity on success triggers no callback, so the caller hears
                        // neither success nor failure.
                        if (null != activationCodeEntity && null != expiredCallback) {
                            expiredCallback.onExpiredCallback(activationCodeEntity.getActiveTime(), activationCodeEntity.getLimitDays());
                        }

                    }
                });
            } else {
                mPayCloudService.getLicenseInfo(new LicenseInfoCallback() {
                    @Override
                    public void onGetLicenseInfoFailure(int errCode, String errMsg) {
                        if (null != expiredCallback) {
                            expiredCallback.onFailure(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onGetLicenseInfoSuccess(LicenseInfoEntity licenseInfoEntity) {
                        // As in the QR branch, a null entity on success is dropped with no
                        // callback.
                        if (null != licenseInfoEntity && null != expiredCallback) {
                            expiredCallback.onExpiredCallback(licenseInfoEntity.getActiveTime(), licenseInfoEntity.getLimitDays());
                        }
                    }
                });
            }
        }
    }

    /**
     * Goods info for the QR code; unlike getQrCodeGoodInfo, this does not branch on the session.
     */
    public void getQrCodeGoodsInfo(GoodsInfoCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.getQRCodeGoodsInfo(callback);
        }
    }
    @Deprecated
    public String getResourceUrl(){
        return "";
    }

    public void initialize(Context context) {
        // Keeps the context weakly so this singleton does not keep it alive. It also applies the
        // same udid type that VTBaseSDKManager.attach sets.
        mContextRefs = new WeakReference<>(context);
        DeviceInfo.setUdidType(VTBaseConfigure.getUdidType());
    }

    @Deprecated
    public void scanIsbn(String isbn) {
    }

    /**
     * Sends the session's open id together with the repo type and the version the caller already
     * holds.
     */
    public void updateBookRepo(int repoType, int version, BookResourceLibraryUpdateCallback callback) {
        if (mBaseCloudService != null) {
            mBaseCloudService.updateBookRepo(LoginSession.getOpenId(), repoType, version, callback);
        }
    }

    public void uploadLog(File logFile, final UploadLogCallback logCallback) {
        if (mUploadLogCloudService != null) {
            // The wrapper only relays, but it means the log service always gets a non-null
            // callback, even when the caller passes null.
            mUploadLogCloudService.uploadLog(logFile, new UploadLogCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (logCallback != null) {
                        logCallback.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(BaseEntityT<Object> baseEntity, long timestamp) {
                    if (logCallback != null) {
                        logCallback.onSuccess(baseEntity, timestamp);
                    }
                }
            });
        }
    }

    /**
     * The record string is sent as given, with no open id or device id added here.
     */
    public void uploadReadRecord(String recordData, UploadReadRecordCallback callback) {
        if (mBaseCloudService != null) {
            mBaseCloudService.uploadReadRecord(recordData, callback);
        }
    }

    public void userFeedback(byte[] imgData, FeedbackCallback callback) {
        if (mBaseCloudService != null) {
            // Sends the app id and device id with the image bytes. It reads the context, so
            // initialize must have run.
            mBaseCloudService.userFeedBack(DeviceInfo.getAppId(), DeviceInfo.getDeviceId(mContextRefs.get()), imgData, callback);
        }
    }

    public void weChatAppPay(String orderId, PreOrderCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.weChatAppPay(orderId, callback);
        }
    }

    /**
     * Unlike the other pay calls, this one takes a PayCodeOrderInfoCallback.
     */
    public void weChatCodePay(String orderId, PayCodeOrderInfoCallback callback) {
        if (mPayCloudService != null) {
            mPayCloudService.weChatScanCodePay(orderId, callback);
        }
    }

    /**
     * List overload of uploadLog, using the same relaying wrapper.
     */
    public void uploadLog(List<File> files, final UploadLogCallback logCallback) {
        if (mUploadLogCloudService != null) {
            mUploadLogCloudService.uploadLog(files, new UploadLogCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (logCallback != null) {
                        logCallback.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(BaseEntityT<Object> baseEntity, long timestamp) {
                    if (logCallback != null) {
                        logCallback.onSuccess(baseEntity, timestamp);
                    }
                }
            });
        }
    }
}
