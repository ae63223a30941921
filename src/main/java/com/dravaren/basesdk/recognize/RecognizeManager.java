/*
 * Runs each camera frame through a state-detect service, uploads the frames it picks to a cloud
 * recognize service, and feeds the page (brs) and fingertip (fds) results back into the detector
 * and the registered callbacks. The path is onFrame, then uploadFrame to build string parameters,
 * then recognizeAndUpload, whose callback routes failures by upload index and hands successes to
 * handleBrsResult and handleFdsResult. The services are null until initServices runs and again
 * after release; calls that need them are skipped while they are null. Book ids, the last
 * fingertip point and the last upload time are shared across frames and replies.
 */
package com.dravaren.basesdk.recognize;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravaren.basesdk.VTBaseConfigure;
import com.dravaren.basesdk.VTServiceManager;
import com.dravaren.basesdk.device.DeviceInfo;
import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.api.FingerDebugCallback;
import com.dravaren.basesdk.api.FingerDetectCallback;
import com.dravaren.basesdk.api.IStateDetectListenner;
import com.dravaren.basesdk.common.DeviceConfig;
import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.basesdk.login.info.LoginSession;
import com.dravaren.basesdk.recognize.alg.AlgContext;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.callback.RecognizeCallback;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.loc.IAlgLocNativeService;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;
import com.dravaren.basesdk.service.statedetect.IAlgStateDetectService;
import com.dravaren.basesdk.service.statedetect.UploadInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class RecognizeManager implements RecognizeDelegate {

    private static final String logTag = "b";

    @Nullable
    private IAlgStateDetectService stateDetectService;
    @Nullable
    private IAlgLocNativeService locService;
    /**
     * onFrame drops a frame when this lock is already held instead of waiting for it.
     */
    private final ReentrantLock frameLock = new ReentrantLock();
    private FingerDetectCallback fingerCallback;
    private FingerDebugCallback fingerDebugCallback;
    private IStateDetectListenner stateListener;
    private BrsRecognizeCallback brsCallback;
    /**
     * Set from LoginSession.isAuthorized() by syncDeviceConfig; isFingerDetectAvailable needs all
     * three flags and the global switch to be true.
     */
    private boolean fingerDeviceOk = true;              // 是否支持指尖检测
    private boolean fingerSupported = false;            // 是否支持指尖检测
    private boolean bookAllowsFinger = true;            // 页面是否支持指尖检测

    /**
     * -1 means no book is known; replies that carry page data overwrite it.
     */
    private int bookId = -1;
    /**
     * A manually chosen book id, sent with the next upload only and then reset to -1.
     */
    private int pendingBookId = -1;
    /**
     * Last fingertip prediction, sent with every upload; both start at 0.
     */
    private float lastX, lastY;
    /**
     * Time of the latest upload with index 1 or 3; brs replies sent before it are dropped as
     * stale.
     */
    private long lastUploadTime = 0;

    private Gson gson = new Gson();

    /**
     * 常用功能接口
     */

    @Override
    public void setBrsCallback(BrsRecognizeCallback callback) {
        this.brsCallback = callback;
    }

    @Override
    public void setFingerCallback(FingerDetectCallback callback) {
        this.fingerCallback = callback;
    }

    @Override
    public void setStateListener(IStateDetectListenner stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Also resets the detector, so the next upload carries this id marked with bookIdFrom=1.
     */
    @Override
    public void setManualBookId(int bookId) {
        this.pendingBookId = bookId;
        reinitDetector();
    }

    @Override
    public void setLocHotSpot(float[][] shapes, int[] types) {
        if (locService != null) {
            locService.setLocHotSpot(shapes, types);
        }
    }

    /**
     * Returns null when the location service is not available.
     */
    @Override
    public int[] getAvailableFDFrameIndexes(float[][] shapes, int[] types, float x, float y) {
        if (locService != null) {
            return locService.getAvailableFDFrameIndexes(shapes, types, x, y);
        }
        return null;
    }

    @Override
    public HitResult getAvailableFDHitResult(float x, float y, int detectMode, float thre) {
        if (locService != null) {
            return locService.getAvailableFDHitResult(x, y, detectMode, thre);
        }
        return null;
    }

    @Override
    public void reinitDetector() {
        if (stateDetectService != null) {
            stateDetectService.reInit();
        }
    }

    @Override
    public void getBookInfo(String bookId, BookInfoCallback callback) {
        IBaseCloudService service = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
        service.getBookInfo(bookId, callback);
    }

    /**
     * Looks both services up again on each call, replacing whatever release cleared.
     */
    @Override
    public void initServices() {
        stateDetectService = (IAlgStateDetectService) VTServiceManager.getService(IAlgStateDetectService.class);
        locService = (IAlgLocNativeService) VTServiceManager.getService(IAlgLocNativeService.class);
    }

    @Override
    public boolean isFingerDetectAvailable() {
        return fingerDeviceOk && fingerSupported && bookAllowsFinger && VTBaseConfigure.fingerDdEnable;
    }

    /**
     * The flags are refreshed before either push, so both calls to isFingerDetectAvailable see the
     * new values; bookAllowsFinger keeps the value from the last brs reply.
     */
    @Override
    public void syncDeviceConfig() {
        fingerDeviceOk = LoginSession.isAuthorized();
        fingerSupported = DeviceConfig.isSupportFinger();

        if(stateDetectService != null) {
            stateDetectService.updateFingerSupportFlag(isFingerDetectAvailable());
        }

        if (stateDetectService != null) {
            stateDetectService.initParams(
                    DeviceConfig.getPreviewWidth(),    // 预览宽度
                    DeviceConfig.getPreviewHeight(),    // 预览高度
                    DeviceConfig.getRoiX(),             // roi的左上角的x坐标
                    DeviceConfig.getRoiY(),             // roi的左上角y坐标
                    DeviceConfig.getRoiWidth(),         // roi的宽度
                    DeviceConfig.getRoiHeight(),        // roi的高度
                    isFingerDetectAvailable() ? 1 : 0,  // 该设备是否可做指尖阅读
                    DeviceConfig.isHandleEdge() ? 1 : 0,// 该设备是否处理超出边界的情况
                    DeviceConfig.isProposeHand() ? 1 : 0,
                    DeviceConfig.getFingerDelay(),
                    DeviceConfig.getFrontGap(),
                    DeviceConfig.getCoverGap(),
                    DeviceConfig.getUploadGap());
        }
        if (locService != null) {
            locService.initParams(DeviceConfig.getCloudParams(), DeviceConfig.getImageParams(), DeviceConfig.getPreviewWidth(), DeviceConfig.getPreviewHeight());
        }
    }

    @Override
    public void setFingerPointOffset(int offsetX, int offsetY) {
    }

    /**
     * Later calls that go through these fields become no-ops, but getBookInfo and uploads still
     * fetch the cloud service from VTServiceManager.
     */
    @Override
    public void release() {
        stateDetectService = null;
        locService = null;
    }

    /**
     * 帧处理逻辑
     * @param yuvData
     */
    @Override
    public void onFrame(byte[] yuvData) {
        // The check and the lock are separate steps, so this is a fast skip for busy frames rather
        // than the only guard.
        if (frameLock.isLocked()) {
            return;
        }

        frameLock.lock();
        try {
            if (stateDetectService != null) {
                UploadInfo info = stateDetectService.detectFrame(yuvData);

                if (stateListener != null) {
                    // uploadDst 1 or 3 reports state 1 and any other value reports 0; any nonzero
                    // value is uploaded, so 2 reports 0 but is still sent.
                    if (info.uploadDst == 1 || info.uploadDst == 3) {
                        stateListener.onStateDetectResult(1);
                    } else {
                        stateListener.onStateDetectResult(0);
                    }
                }

                if (info.uploadDst != 0) {
                    // 若需要上传，将更多属性整理到 classParams 上传
                    uploadFrame(info);
                }
            }
        } finally {
            frameLock.unlock();
        }
    }

    private void uploadFrame(UploadInfo info) {
        // The upload index is the detector's uploadDst, and recognizeAndUpload parses it back from
        // the map.
        int index = info.uploadDst;
        HashMap<String, String> classParams = new HashMap<>();
        classParams.put("algContext", info.algContextJson);
        classParams.put("dstate", "" + info.dState);
        classParams.put("doLocation", String.valueOf(isFingerDetectAvailable()));
        classParams.put("device", DeviceInfo.getDevice());
        classParams.put("index", "" + index);
        classParams.put("imageRows", "" + info.height);
        classParams.put("imageCols", "" + info.width);

        // The pending manual id wins over the tracked bookId once and is then cleared, so the
        // upload after it reverts to bookId.
        if (pendingBookId != -1) {
            classParams.put("bookId", "" + pendingBookId);
            classParams.put("bookIdFrom", "1");
            pendingBookId = -1;
        } else {
            classParams.put("bookId", "" + bookId);
        }

        recognizeAndUpload(info.imgData, classParams);
    }

    private void recognizeAndUpload(byte[] frameData, HashMap<String, String> classParams) {
        int index = Integer.parseInt(classParams.get("index"));
        // 1 和 3 三才进入识别
        if (index == 1 || index == 3) {
            // Only index 1 or 3 moves the staleness mark, so an index-2 upload never makes earlier
            // page replies stale.
            lastUploadTime = System.currentTimeMillis();
        }
        IBaseCloudService service = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
        service.recognizeImage(frameData, classParams, lastX, lastY, new RecognizeCallback() {
            @Override
            public void onRecognizeFail(int code, String msg) {
                // Index 1 fails only the brs side, 2 only the fds side, 3 both, and 0 or any other
                // value changes nothing; each failed side resets its detector state with -1.
                switch (index) {
                    case 1:
                        if (brsCallback != null) {
                            brsCallback.onBrsRecognizeFail(code, msg);
                        }
                        updateBrsStateIds(-1, -1);
                        break;
                    case 2:
                        // 此时可能没有brs结果，仅处理fds结果
                        if (fingerCallback != null) {
                            fingerCallback.onFingerDetectFail(code, msg);
                        }
                        updateFdsState(-1, -1);
                        break;
                    case 3:
                        if (brsCallback != null) {
                            brsCallback.onBrsRecognizeFail(code, msg);
                        }
                        if (fingerCallback != null) {
                            fingerCallback.onFingerDetectFail(code, msg);
                        }
                        updateFdsState(-1, -1);
                        updateBrsStateIds(-1, -1);
                        break;
                    case 0:
                    default:
                        break;
                }
            }

            @Override
            public void onRecognizeSuccess(RecognizeEntity data, long sentTime, long receivedTime) {
                // Both handlers always run and each returns early on a null bean; only the brs
                // side is checked for staleness.
                handleBrsResult(data.getBrs(), sentTime, receivedTime);

                handleFdsResult(data.getFds(), receivedTime, frameData, index);
            }
        });
    }



    private void handleBrsResult(RecognizeEntity.BrsBean brsResult, long afterSend, long receivedTime) {
        // 帧时序检查
        if (sentFrameTooOld(afterSend)) {
            return;
        }

        if (brsResult == null) {
            return;
        }
        // A nonzero code fails the brs side: a successful category prediction is first reported
        // with code -1001 and the category as message, then the server code and message follow.
        if (brsResult.getCode() != 0) {
            // 预测分类识别
            String predictCategory = extractPredictCategory(brsResult);
            if (predictCategory != null && brsCallback != null) {
                brsCallback.onBrsRecognizeFail(-1001, predictCategory);
            }

            if (brsCallback != null) {
                brsCallback.onBrsRecognizeFail(brsResult.getCode(), brsResult.getMsg());
            }
            updateBrsStateIds(-1, -1);
            return;
        }
        // 解压位置信息
        unpackLocation(brsResult);
        // 更新指尖阅读支持
        updateBookState(brsResult);

        // 更新书籍ID
        if(brsResult.getData() != null && brsResult.getData().getPage() != null) {
            bookId = brsResult.getData().getPage().getBookId();
        } else {
            // A reply without page data names no page: the state is cleared as for an unknown
            // page, and there is no success to report.
            updateBrsStateIds(-1, -1);
            return;
        }

        // 更新brs状态
        try {
            // An empty algContext updates ids only; otherwise the JSON is parsed to also pass the
            // detector state, and a parse error falls back to ids only and logs the message.
            if (TextUtils.isEmpty(brsResult.getData().getAlgContext())) {
                updateBrsStateIds(brsResult.getData().getPage().getBookId(), brsResult.getData().getPage().getPageId());
            } else {
                String algContext = brsResult.getData().getAlgContext();

                AlgContext context = gson.fromJson(algContext, AlgContext.class);
                if (context != null) {
                    // 包含状态的更新
                    updateBrsStateFull(brsResult.getData().getPage().getBookId(), brsResult.getData().getPage().getPageId(), context.getBrsState());
                } else {
                    updateBrsStateIds(brsResult.getData().getPage().getBookId(), brsResult.getData().getPage().getPageId());
                }
            }
        } catch (Exception e) {
            updateBrsStateIds(brsResult.getData().getPage().getBookId(), brsResult.getData().getPage().getPageId());
            LogUtils.e(logTag, e.getLocalizedMessage());
        }

        if (brsCallback != null) {
            // Passes the recognition total time from the reply's performance data along with the
            // receive time.
            brsCallback.onBrsRecognizeSuccess(brsResult, brsResult.getData().getPerformance().getRecognitionTotal(), receivedTime);
        }
    }

    /**
     * Coordinates are truncated to int; -1, -1 tells the detector no finger is present.
     */
    private void updateFdsState(float x, float y) {
        if (stateDetectService == null) return;

        stateDetectService.updateFdsState((int) x, (int) y);
    }


    private void handleFdsResult(RecognizeEntity.FdsBean fdsResult, long receivedTime, byte[] frameData, int index) {
        if (fdsResult == null) {
            return;
        }

        // The fds side treats 200 as success, unlike the brs side, which uses 0.
        if (fdsResult.getCode() != 200) {
            updateFdsState(-1, -1);

            if (fingerCallback != null) {
                fingerCallback.onFingerDetectFail(fdsResult.getCode(), fdsResult.getMsg());
            }
            return;
        }

        // State 2 is reported as multiple fingers with code 2; any other state but 1 is reported
        // with code -1.
        if (fdsResult.getState() == 2) {
            updateFdsState(-1, -1);

            if (fingerCallback != null) {
                fingerCallback.onFingerDetectFail(2, "multiple fingers");
            }
            return;
        }

        if (fdsResult.getState() != 1) {
            updateFdsState(-1, -1);

            if (fingerCallback != null) {
                fingerCallback.onFingerDetectFail(-1, "detect error");
            }
            return;
        }

        RecognizeEntity.FdsBean.PredictionBean preResult = fdsResult.getPrediction();
        // 指尖位置事件调用
        if (preResult != null) {
            lastX = preResult.getX();
            lastY = preResult.getY();

            updateFdsState(lastX, lastY);
            // The single detected point is mapped through the location service, and the callback
            // receives both arrays only when that service exists.
            Point2f[] detectPoints = { new Point2f(preResult.getX(), preResult.getY()) };
            if (locService != null) {
                Point2f[] results = locService.locPoint(detectPoints);
                if (fingerCallback != null) {
                    fingerCallback.onFingerDetectSuccess(detectPoints, results);
                }
            }
        }
    }



    /**
     * Ids are passed as strings, so -1, -1 becomes "-1", "-1", the cleared state.
     */
    private void updateBrsStateIds(int bookId, int pageNo) {
        if (stateDetectService == null) return;
        stateDetectService.updateBrsState("" + bookId, "" + pageNo);
    }

    private void updateBrsStateFull(int bookId, int pageNo, int state) {
        if (stateDetectService == null) return;
        LogUtils.d(logTag, "" + state);
        stateDetectService.updateBrsState("" + bookId, "" + pageNo, state);
    }

    private void updateBookState(RecognizeEntity.BrsBean result) {
        if (result.getData() == null) return;
        if (result.getData().getBook() == null) return;

        // Resource type 1 turns finger detection off for the book and any other type turns it on;
        // the combined flag is then pushed to the detector.
        bookAllowsFinger = (result.getData().getBook().getResourceType() != 1);
        if (stateDetectService != null) {
            stateDetectService.updateFingerSupportFlag(isFingerDetectAvailable());
        }
    }


    private void unpackLocation(RecognizeEntity.BrsBean result) {
        if (result.getData() == null) return;

        String locData = result.getData().getLocationData();
        // The location data is passed on as it is, even when the reply holds none.
        if (locService != null) {
            locService.locUnpack(locData);
        }
    }

    private boolean sentFrameTooOld(long afterSend) {
        return afterSend < lastUploadTime;
    }

    @Nullable
    private String extractPredictCategory(RecognizeEntity.BrsBean response) {
        if (response.getData() != null) {
            RecognizeEntity.BrsBean.DataBean.PredictBean predict = response.getData().getPredict();
            if (predict != null && predict.isSuccess()) {
                return predict.getCategory();
            }
        }

        return null;
    }

}
