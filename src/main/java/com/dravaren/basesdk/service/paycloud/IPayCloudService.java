/*
 * Callback-style pay service. createOrder works from a goods id. The four pay methods and
 * getOrderState take an out_trade_no. The other methods read QR code, goods and licence
 * information without arguments.
 */
package com.dravaren.basesdk.service.paycloud;

import com.dravaren.basesdk.service.base.IBaseService;
import com.dravaren.basesdk.service.paycloud.callback.GoodsInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.LicenseInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.OrderStateCallback;
import com.dravaren.basesdk.service.paycloud.callback.PayCodeOrderInfoCallback;
import com.dravaren.basesdk.service.paycloud.callback.PreOrderCallback;
import com.dravaren.basesdk.service.paycloud.callback.QRCodeInfoCallback;

/**
 * Orders, payments and licence/goods information.
 */
public interface IPayCloudService extends IBaseService {
    void createOrder(long goodsID, PreOrderCallback callback);

    /**
     * Unlike the other pay methods, the WeChat scan-code payment answers through a
     * PayCodeOrderInfoCallback.
     */
    void weChatScanCodePay(String out_trade_no, PayCodeOrderInfoCallback callback);

    void aliScanCodePay(String out_trade_no, PreOrderCallback callback);

    void weChatAppPay(String out_trade_no, PreOrderCallback callback);

    void aliAppPay(String out_trade_no, PreOrderCallback callback);

    void getQrCodeInfo(QRCodeInfoCallback callback);

    void getQRCodeGoodsInfo(GoodsInfoCallback callback);

    void getOrderState(String out_trade_no, OrderStateCallback callback);

    void getLicenseInfo(LicenseInfoCallback callback);
}
