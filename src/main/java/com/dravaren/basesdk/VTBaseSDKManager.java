/*
 * Process-wide entry point that drives recognition. attach keeps the context weakly and starts
 * every registered service, the recognition delegate's services and the logger. initialize then
 * hands a license to the login handler with this object as its callback, and attach must come
 * first because the context is only set there. Frame recognition and book lookups reach the
 * recognition delegate only once the login handler reports ready. The setters for hotspots,
 * offsets, book ids and listeners pass straight through to that delegate, and detach stops and
 * releases the same pieces.
 */
package com.dravaren.basesdk;

import android.content.Context;
import android.text.TextUtils;

import com.dravaren.basesdk.device.DeviceInfo;
import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.api.FingerDebugCallback;
import com.dravaren.basesdk.api.FingerDetectCallback;
import com.dravaren.basesdk.api.IStateDetectListenner;
import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.basesdk.logger.LoggerService;
import com.dravaren.basesdk.login.LoginHandler;
import com.dravaren.basesdk.login.LoginService;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.network.base.HttpRttHelper;
import com.dravaren.basesdk.network.base.IHttpRttListener;
import com.dravaren.basesdk.recognize.RecognizeDelegate;
import com.dravaren.basesdk.recognize.RecognizeManager;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.callback.RecognizeCallback;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 基础库管理器
 **/
public class VTBaseSDKManager implements InitializeCallback {
    private static final String TAG = VTBaseSDKManager.class.getSimpleName();
    /**
     * Does license activation and answers isReady, which gates recognizeFrame and getBookInfo.
     */
    private LoginService mLoginPresenter = new LoginHandler();
    /**
     * Receives every recognition call; the setters below configure the same instance that onFrame
     * later uses.
     */
    private RecognizeDelegate mRecognizePresenter = new RecognizeManager();
    /**
     * Held weakly so this singleton does not keep the caller's context alive. Only attach sets it,
     * and initialize, getDeviceID and getReadRecordQRUrl read it.
     */
    private WeakReference<Context> mContextRefs;
    /**
     * The caller's activation callback; onInitSuccess and onInitFail relay to it, and detach
     * clears it.
     */
    private InitializeCallback mInitCallback;
    private RecognizeCallback mRecognizeCb;
    private FingerDetectCallback mFingerDetectCb;
    private static final Object lock = new Object();

    /**
     * The instance is built when this holder class is first loaded, which the JVM does once and
     * thread-safely, so getInstance needs no locking.
     */
    public static class SdkManagerHolder {
        private static final VTBaseSDKManager instance = new VTBaseSDKManager();

        public static VTBaseSDKManager getInstance() {
            return instance;
        }
    }

    public static VTBaseSDKManager getInstance() {
        return SdkManagerHolder.getInstance();
    }

    /**
     * 初始化设备标识，启动服务和日志
     */
    public void attach(Context context) {
        // The udid type from VTBaseConfigure is applied before any service starts.
        DeviceInfo.setUdidType(VTBaseConfigure.getUdidType());
        mContextRefs = new WeakReference<>(context);
        // 开启服务
        VTServiceManager.start(context);
        // 识别侧服务
        mRecognizePresenter.initServices();
        // 开始日志服务
        LoggerService.getInstance().start(context);
    }

    /**
     * Undoes attach: it stops every registered service, releases login and recognition state, and
     * stops the logger. It drops the activation callback so a late result reaches no one, and
     * leaves the context reference as it is.
     */
    public void detach() {
        // 停止服务
        VTServiceManager.stop();
        // 释放服务
        mLoginPresenter.release();
        mRecognizePresenter.release();
        mInitCallback = null;
        // 停止日志服务
        LoggerService.getInstance().stop();
    }

    /**
     * 有效区域计算
     */
    @Nullable
    public int[] getAvailableFDFrameIndexes(float[][] shapes, int[] types, float x, float y) {
        return mRecognizePresenter.getAvailableFDFrameIndexes(shapes, types, x, y);
    }

    /**
     * 有效区域命中结果计算
     */
    public HitResult getAvailableFDHitResult(float x, float y, int detectMode, float thre) {
        return mRecognizePresenter.getAvailableFDHitResult(x, y, detectMode, thre);
    }

    /**
     * 获取书本信息，需先完成初始化
     */
    public void getBookInfo(String bookId, final BookInfoCallback callback) {
        // Before activation completes, the request is dropped after a warning and the callback is
        // never called.
        if (!mLoginPresenter.isReady()) {
            LogUtils.w(TAG, "mInitFlag is false, can't start recognize");
            return;
        }

        mRecognizePresenter.getBookInfo(bookId, callback);
    }

    @Nullable
    public String getDeviceID() {
        return DeviceInfo.getDeviceId(mContextRefs.get());
    }

    @Nullable
    public String getOpenID() {
        return LoginSession.getOpenId();
    }

    @Nullable
    public String getQrCode() {
        return LoginSession.getQrCode();
    }

    /**
     * 拼接阅读记录二维码地址
     */
    @Nullable
    public String getReadRecordQRUrl() {
        // Plain concatenation that appends with "&", so the base URL must already carry a query
        // string. For example, base "x?a=1", open id "u1" and device "d1" give
        // "x?a=1&openId=u1&deviceId=d1".
        return LoginSession.getHuibenUrl() + "&openId=" + LoginSession.getOpenId() + "&deviceId=" + DeviceInfo.getDeviceId(mContextRefs.get());
    }

    /**
     * license 激活
     */
    public void initialize(String license, InitializeCallback callback) {
        // A null or empty license returns after logging, without storing the callback or ever
        // calling it.
        if (license == null || TextUtils.isEmpty(license)) {
            LogUtils.e(TAG, "mLicense is null or empty");
            return;
        }

        // Stored before init because the result comes back through this object's onInitSuccess or
        // onInitFail and is relayed from there.
        this.mInitCallback = callback;
        mLoginPresenter.init(mContextRefs.get(), license, this);
    }

    public boolean isFingerDdEnable() {
        return mRecognizePresenter.isFingerDetectAvailable();
    }

    @Override
    public void onInitFail(int code, String msg) {
        LogUtils.d(TAG, "code:" + code + " msg:" + msg);
        if (mInitCallback != null) {
            mInitCallback.onInitFail(code, msg);
        }
    }

    @Override
    public void onInitSuccess() {
        // Device config is synced before the caller hears of success.
        mRecognizePresenter.syncDeviceConfig();
        if (mInitCallback != null) {
            mInitCallback.onInitSuccess();
        }
    }

    public void setFingerDebugCb(FingerDebugCallback fingerDebugCb) {
    }

    public void reRecognize() {
        // Unlike recognizeFrame, this is not gated on activation.
        mRecognizePresenter.reinitDetector();
    }

    public void recognizeFrame(byte[] yuvData) {
        // Frames that arrive before activation completes are dropped with a warning.
        if (!mLoginPresenter.isReady()) {
            LogUtils.w(TAG, "mInitFlag is false, can't start recognize");
            return;
        }

        mRecognizePresenter.onFrame(yuvData);
    }

    public void setBrsRecognizeCallback(BrsRecognizeCallback callback) {
        mRecognizePresenter.setBrsCallback(callback);
    }

    public void setFingerDetectCallback(FingerDetectCallback fingerDetectCallback) {
        mRecognizePresenter.setFingerCallback(fingerDetectCallback);
    }

    public void setHttpRttListener(IHttpRttListener listener) {
        HttpRttHelper.getInstance().setRttListener(listener);
    }

    public void setLocHotSpot(float[][] shapes, int[] types) {
        mRecognizePresenter.setLocHotSpot(shapes, types);
    }

    public void setStateDetectCallback(IStateDetectListenner stateDetectListenner) {
        mRecognizePresenter.setStateListener(stateDetectListenner);
    }

    /**
     * 设置书本 id
     */
    public void setupBookId(int bookId) {
        mRecognizePresenter.setBookId(bookId);
    }

    /**
     * 调整手指坐标的偏移值
     */
    public void setupFingerPointOffset(int offsetX, int offsetY) {
        mRecognizePresenter.setFingerPointOffset(offsetX, offsetY);
    }

    public void setupManualBookId(int bookId) {
        mRecognizePresenter.setManualBookId(bookId);
    }

}
