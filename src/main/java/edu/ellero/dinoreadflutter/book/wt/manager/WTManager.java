/*
 * Drives book recognition: it sets up the recognition SDK and its licence, receives the SDK's
 * recognition, download and unzip callbacks and network changes, and turns them into system audio
 * prompts, status codes for an IStatusListener and reading records for an ISDKListener. One lazily
 * built instance is shared through getInstance. initManager, which initializeLicense calls if
 * needed, must run before recognition, and releaseVTManager tears everything down and resets the
 * ids so the cycle can start again. A newly recognised book id makes handleRecognized fetch the
 * book's resource packet, pick a BookPacketStrategy or an AudioTipsStrategy from the reply and
 * open a new reading record. Fields such as curBookId, curPageId, curState, bookLoaded and
 * isDownloadForeground are shared by these callbacks and by DelayDownHandler.
 */
package edu.ellero.dinoreadflutter.book.wt.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravaren.basesdk.common.UdidType;
import com.dravaren.basesdk.network.base.HttpErrCode;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.VTBRConfigure;
import com.dravaren.vtbrsdk.VTBRSDKManager;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.listener.IDownloadListener;
import com.dravaren.vtbrsdk.listener.IInitializeListener;
import com.dravaren.vtbrsdk.listener.IRecognizeListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;
import com.dravaren.vtbrsdk.utils.BehaviorTracker;

import edu.ellero.dinoreadflutter.book.wt.audiotips.AppAudioTips;
import edu.ellero.dinoreadflutter.book.wt.audiotips.BookPredictTips;
import edu.ellero.dinoreadflutter.book.wt.audiotips.DownloadAudioTips;
import edu.ellero.dinoreadflutter.book.wt.entity.BookRecord;
import edu.ellero.dinoreadflutter.book.wt.entity.SimilarBooks;
import edu.ellero.dinoreadflutter.book.wt.listener.IActivationCallback;
import edu.ellero.dinoreadflutter.book.wt.listener.IResultListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ISDKListener;
import edu.ellero.dinoreadflutter.book.wt.listener.IStatusListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;
import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraCtrl;
import app.book.audiotips.AudioTipsStrategy;
import edu.ellero.dinoreadflutter.book.wt.strategy.BookPacketStrategy;
import app.book.audiotips.IStrategy;
import app.book.audiotips.IStrategyListener;
import app.book.audiotips.StrategyManager;
import app.util2.LogUtil;
import edu.ellero.dinoreadflutter.utils.MUtils;
import edu.ellero.dinoreadflutter.utils.NetworkMonitor;
import app.util2.RandomUtil;
import edu.ellero.dinoreadflutter.utils.WeakNetwork;

import network.RequestManager;

import http.HttpErrorHandler;

import audio.AudioRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Objects;

/**
 * 书本识别 管理类
 */
public final class WTManager implements IRecognizeListener, IDownloadListener, NetworkMonitor.INetworkStateCallback
        , ITipsListener, IStrategyListener {

    /**
     * Mirrors the static getInstance, so both access styles return the same lazily built object.
     */
    public static final Companion Companion = new Companion();

    /**
     * Built on the first getValue by WTManagerFactory. SYNCHRONIZED mode lets concurrent first
     * calls still share one instance.
     */
    private static final Lazy<WTManager> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WTManagerFactory.Instance);

    private final String TAG = WTManager.class.getSimpleName();

    /**
     * Package-private, so the factory builds it. msgDelayDown is the only message code
     * DelayDownHandler acts on.
     */
    WTManager() {

        msgDelayDown = 0x01;
    }


    public static final class Companion {

        private Companion() {
        }

        public final WTManager getInstance() {

            return instance.getValue();
        }
    }

    public static WTManager getInstance() {
        return instance.getValue();
    }


    /**
     * -1 matches no id the SDK has reported yet, so the first recognition after construction or
     * release counts as a new book.
     */
    private int curBookId = -1;
    private int curPageId = -1;
    private int curPageType = -1;

    /**
     * Last type passed to notifyUIChange. A value of 3 makes onRecognizeFail skip its prompt.
     */
    private int curState = -1;

    // 图书资源接口的返回数据
    private JsonObject jsonObject;


    private Context context;

    private VTBRSDKManager manager;

    private VTBRBookDataModel dataModel;

    /**
     * Book info from the last recognition that carried one. tipsFingerDdAudio and createRecord
     * read it.
     */
    private RecognizeEntity.BrsBean.DataBean.BookBean bookInfo;

    /**
     * Set only when manager.init returned without an IOException. initializeLicense checks it to
     * skip a second init.
     */
    private boolean initManager;

    /**
     * True when the last book packet request answered code 200. It is the value most recognition
     * results return to the SDK.
     */
    private boolean bookLoaded;

    /**
     * Nothing is done before a download starts.
     */
    @Override
    public void onDownloadPrepare(int downloadId, boolean isForeground) {
    }

    /**
     * Returns the SDK device ID. An IOException from init is printed and leaves the flag unset, so
     * the next initializeLicense calls this again.
     */
    public final String initManager(Context context) {

        // Kept for initComponents, the packet request, BookPacketStrategy and DelayDownHandler.
        this.context = context;

        // init walkbook sdk libs
        manager = new VTBRSDKManager(context);

        VTBRConfigure.setUdidType(UdidType.DRAVAREN_ID);

        try {
            // manager was assigned on the line above, so this test passes here.
            if (manager != null) {
                manager.init();
            }

            LogUtil.error(TAG, "执行初始化成功");

            // Reached only when init didn't throw.
            initManager = true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The device ID is returned even when init failed.
        return manager != null ? manager.getDeviceID() : null;
    }

    private boolean initSuccess;

    /**
     * Runs init if it hasn't succeeded, rebuilds the helper components and starts activation. The
     * result arrives through callback.onAvailable or onError. The returned flag is initSuccess as
     * it stands when initialize returns, so it only reflects this activation if the SDK has
     * already called back by then.
     */
    public final boolean initializeLicense(String license, Context context, IActivationCallback callback) {

        if (!initManager) {
            initManager(context);
        }

        // Runs on every call. It replaces the monitor, the tips, the handler and the similar-book
        // list, then attaches the listeners.
        initComponents();

        LogUtil.error("initializeLicense 设备ID " + (manager != null ? manager.getDeviceID() : null)
                + "  openID " + (manager != null ? manager.getOpenID() : null));

        if (manager != null) {
            manager.initialize(license, new IInitializeListener() {
                @Override
                public void onInitFail(int code, String msg) {

                    LogUtil.error(TAG, "激活失败 " + code + "   " + msg);

                    // 保存SDK 初始化成功标志
                    initSuccess = false;

                    if (sdkListener != null) {
                        sdkListener.initFail(code, msg, manager != null ? manager.getDeviceID() : null);
                    }


                    // HTTP-type error codes get the network-error prompt. Every other code gets
                    // the activation-failed prompt.
                    if (HttpErrCode.isHttpErr(code)) {
                        VTAudioCtrl.getInstance().playSysAudio(AudioRes.NETWORK_ERROR);
                    } else {
                        VTAudioCtrl.getInstance().playSysAudio(AudioRes.ACTIVATE_FAIL);
                    }

                    callback.onError(code, msg);
                }

                @Override
                public void onInitSuccess() {


                    LogUtil.error(TAG, "激活成功");

                    if (sdkListener != null) {
                        // requireNonNull throws a NullPointerException when the manager or its IDs
                        // are null, before initSuccess is set below.
                        String deviceID = Objects.requireNonNull(manager != null ? manager.getDeviceID() : null);
                        String openID = Objects.requireNonNull(manager != null ? manager.getOpenID() : null);
                        sdkListener.initSuccess(deviceID, openID);
                    }


                    // releaseVTManager and setPlayStatus act only once this is true.
                    initSuccess = true;
                    callback.onAvailable();
                }
            });
        }

        return initSuccess;
    }


    /**
     * Shows a random progress value on the -3 progress channel, silences the SDK's audio, attaches
     * the camera and starts recognition, in that order.
     */
    public final void openCameraRecognize(VTCameraCtrl mCameraCtrl) {

        LogUtil.error(TAG, "开始识别");

        if (statusListener != null) {
            // Index -3 is the progress channel, also used by onDownloading and the unzip
            // callbacks.
            statusListener.notifyUIChange(RandomUtil.randomInt(50), -3);
        }

        if (manager != null) {
            manager.stopAllAudio();
        }

        if (manager != null) {
            manager.openCamera(mCameraCtrl);
        }
        if (manager != null) {
            manager.startRecognize();
        }
    }


    // 释放资源
    public final void releaseVTManager() {

        // 判断是否 初始化成功
        if (!initSuccess) {
            // Nothing to release unless activation succeeded.
            return;
        }

        // Runs before clearListeners, because uploading goes through sdkListener and
        // clearListeners nulls it.
        finishRecord();

        isDownloadForeground = false;

        // Detaches the SDK, network, tip and strategy listeners and the app's listeners.
        clearListeners();

        if (manager != null) {
            // Audio stops, the SDK exits, the camera closes and recognition stops.
            manager.stopAllAudio();
            manager.exit();
            manager.closeCamera();
            manager.stopRecognize();
        }
        manager = null;
        // Both flags drop, so the next initializeLicense runs init and initComponents again.
        initSuccess = false;
        initManager = false;

        Companion.getInstance().manager = null;

        // Resetting to -1 makes the first recognition after re-initialisation count as a new book,
        // and no state of the last session silences the recognise-fail prompt.
        curBookId = -1;
        curPageId = -1;
        curState = -1;


        LogUtil.error(TAG, " 释放资源 ");
    }


    /**
     * Posts the retry 1 s after a download failure. Recreated by each initComponents call.
     */
    private DelayDownHandler delayDownHandler;

    /**
     * Whether the current download runs in the foreground. Each download callback sets it. A
     * finished or failed foreground unzip, the delayed retry, a disconnect and a new book clear
     * it.
     */
    private boolean isDownloadForeground;
    /**
     * Fixed at 0x01 by the constructor.
     */
    private final int msgDelayDown;

    private DownloadAudioTips downloadAudioTips;

    // 开始下载
    @Override
    public void onDownloadStart(int downloadId, boolean isForeground) {

        // 没有网络 不播放声音
        if (networkMonitor != null && !networkMonitor.isNetworkAvailable()) {
            return;
        }

        // Stored before the tips start, so the later callbacks and DelayDownHandler see which kind
        // of download is running.
        isDownloadForeground = isForeground;
        if (downloadAudioTips != null) {
            downloadAudioTips.startDownloadResTips(isForeground);
        }

        // Background downloads only get the download tips. The prompts below are for foreground
        // downloads.
        if (!isForeground) {
            return;
        }

        // 停止所有的音频
        if (manager != null) {
            manager.stopAllAudio();
        }

        // 相似书籍 播放对应提示
        if (curPageType != 1 && similarBooks.isSimilarBook(downloadId)) {

            // Chosen when the current page type isn't 1 and downloadId is in the similar-book list
            // saved at the last new-book recognition.
            LogUtil.debug(TAG, "download similar book");
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.SIMILAR_BOOK_DOWNLOAD);

        } else {
            // Otherwise the DOWNLOAD_START sequence plays.
            VTAudioCtrl.getInstance().playSysAudios(AudioRes.DOWNLOAD_START);
        }
    }


    // 下载资源中
    @Override
    public void onDownloading(int downloadId, int progress, boolean isForeground) {

        // 没有网络 不播放声音
        if (networkMonitor != null && !networkMonitor.isNetworkAvailable()) {
            return;
        }

        // Like the other download callbacks, this returns early while the monitor reports no
        // network.
        isDownloadForeground = isForeground;

        // 修改下载状态
        downloadAudioTips.updateDownloadResState(isForeground);

        // 更新下载进度
        if (isForeground && statusListener != null) {
            // Progress is capped at 95, so the bar reaches 100 only when an unzip callback sends
            // it. For example, 98 is shown as 95.
            statusListener.notifyUIChange(progress > 95 ? 95 : progress, -3);
        }
    }

    // 结束下载
    @Override
    public void onDownloadEnd(int downloadId, boolean isForeground) {
    }


    // 下载失败，延迟重新识别
    @Override
    public void onDownloadFail(int downloadId, boolean isForeground) {

        // 没有网络 不播放声音
        if (networkMonitor != null && !networkMonitor.isNetworkAvailable()) {
            return;
        }

        isDownloadForeground = isForeground;

        if (delayDownHandler != null) {
            // The retry waits 1000 ms. The handler then calls reRecognize and, if the download is
            // still foreground, plays the download-fail prompt.
            delayDownHandler.sendEmptyMessageDelayed(msgDelayDown, 1000);
        }

    }

    /**
     * Nothing is done when unzipping starts.
     */
    @Override
    public void onUnzipStart(int downloadId, boolean isForeground) {


    }

    /**
     * Returns false on every path. Unlike the other callbacks, a null monitor also counts as
     * offline here.
     */
    @Override
    public boolean onUnzipComplete(int downloadId, boolean isForeground) {

        // 没有网络 不播放声音
        if (networkMonitor == null || !networkMonitor.isNetworkAvailable()) {
            return false;
        }

        isDownloadForeground = isForeground;

        if (downloadAudioTips != null) {
            // The download tips stop for background and foreground downloads alike.
            downloadAudioTips.stopDownloadResTips();
        }

        // 前台下载
        if (isForeground) {

            // Cleared before the page plays, so a pending DelayDownHandler retry doesn't play the
            // fail prompt.
            isDownloadForeground = false;

            if (manager != null) {
                manager.stopAllAudio();
            }

            // 更新下载进度
            if (statusListener != null) {
                // Completes the progress bar, then sends state 2 on the -2 status channel.
                statusListener.notifyUIChange(100, -3);
            }

            if (statusListener != null) {
                statusListener.notifyUIChange(2, -2);
            }

            // 未播放点读提示
            if (!tipsFingerDdAudio()) {

                // 播放页面音频
                if (!manager.playPageAudio(curBookId, curPageId, curPageType)) {
                    // Reached when the SDK can't play the page saved by updateCurrentIds and no
                    // finger-reading tip played.
                    LogUtil.error("  播放失败  ");

                    VTAudioCtrl.getInstance().playSysAudio(AudioRes.PLAY_FAIL);
                }
            }
        }

        return false;
    }

    @Override
    public void onUnzipError(int downloadId, String errMsg, boolean isForeground) {

        // Same handling as a completed unzip, but with no network check, and the UNZIP_ERROR
        // prompt replaces page audio.
        isDownloadForeground = isForeground;

        if (downloadAudioTips != null) {
            downloadAudioTips.stopDownloadResTips();
        }

        if (isForeground) {

            isDownloadForeground = false;

            if (manager != null) {
                manager.stopAllAudio();
            }

            VTAudioCtrl.getInstance().playSysAudio(AudioRes.UNZIP_ERROR);

            // 更新下载进度
            if (statusListener != null) {
                statusListener.notifyUIChange(100, -3);
            }

            if (statusListener != null) {
                statusListener.notifyUIChange(2, -2);
            }
        }
    }


    // 网络连接
    @Override
    public void onAvailable() {

        // 停止 提示功能
        appAudioTips.stopNetDisconnectTips();

        // The network-lost tips have stopped. Any other audio is cut before the status updates.
        if (manager != null) {
            manager.stopAllAudio();
        }

        // Sends state 2, then 8001, on the -2 status channel.
        if (statusListener != null) {
            statusListener.notifyUIChange(2, -2);
        }
        if (statusListener != null) {
            statusListener.notifyUIChange(8001, -2);
        }

        // 开始检测
        if (initSuccess && manager != null) {
            // Recognition restarts only after activation, matching onDisconnect, which stopped it.
            manager.startRecognize();
        }
    }


    // 断开网络
    @Override
    public void onDisconnect() {

        // Behaviour tracking stops before anything else.
        BehaviorTracker.getInstance().stopTrack();

        if (initSuccess) {
            // Cleared, so a pending delayed retry only re-recognises without playing the fail
            // prompt.
            isDownloadForeground = false;
            if (manager != null) {
                manager.stopRecognize();
            }
        }

        if (manager != null) {
            manager.stopAllAudio();
        }

        if (statusListener != null) {
            // State 8 on the -2 channel, then the repeating network-lost tips start.
            statusListener.notifyUIChange(8, -2);
        }

        // 播放 提示功能 掉网提示音
        if (appAudioTips != null) {
            appAudioTips.startNetDisconnectTips();
        }
    }


    // 识别 成功回调接口
    @Override
    public boolean onRecognizeSuccess(VTBRBookDataModel mBookDataModel) {

        // The boolean goes back to the SDK unchanged.
        return handleRecognized(mBookDataModel);
    }

    // 获取 书籍信息 成功回调
    @Override
    public boolean onGetBookInfoSuccess(BookInfoEntity bookInfo, boolean needUpdate) {

        // Logs whether the last packet request loaded, with the book's name.
        LogUtil.error("onGetBookInfoSuccess " + bookLoaded + " 获取到书本信息  " + bookInfo.getName());

        // 返回给app用户
        if (recognizeListener != null) {
            recognizeListener.notifyGetBookSuccess(bookInfo);
        }

        // True only when needUpdate is false and the finger-reading tip played.
        return !needUpdate && tipsFingerDdAudio();
    }

    /**
     * Only HTTP-type errors reach HttpErrorHandler. Other codes are only logged.
     */
    @Override
    public void onGetBookInfoFail(int code, String msg) {

        LogUtil.warn(code + " 获取书本信息失败 " + msg);

        if (HttpErrCode.isHttpErr(code)) {
            HttpErrorHandler.Companion.getInstance().report(code, msg);
        }
    }

    // 识别 失败回调接口
    @Override
    public void onRecognizeFail(int code, String msg) {

        LogUtil.error("识别失败 " + code + " " + msg);

        // State 3 comes from the strategy through notifyUIChange and silences this prompt.
        if (curState == 3) {
            return;
        }

        // Plays PLAY_FAIL followed by the first RECOGNIZE_FAIL item.
        VTAudioCtrl.getInstance().playSysAudios(new AudioItem[]{AudioRes.PLAY_FAIL, AudioRes.RECOGNIZE_FAIL[0]});
    }


    /**
     * Created by initComponents and refilled on each new book.
     */
    private SimilarBooks similarBooks;


    public final void setRecognizedListener(IResultListener listener) {

        recognizeListener = listener;
    }

    public final void setSDKListener(ISDKListener sdkListener) {

        this.sdkListener = sdkListener;
    }

    private IResultListener recognizeListener;
    private ISDKListener sdkListener;

    /**
     * 注册 获取回调数据的 监听
     */
    private void initListener() {
        // This object becomes the SDK's recognise and download listener and the monitor's network
        // callback. It needs networkMonitor to be built first.
        if (manager != null) {
            manager.setRecognizeListener(this);
        }
        if (manager != null) {
            manager.setDownloadListener(this);
        }

        if (networkMonitor != null) {
            networkMonitor.register(this);
        }
    }


    /**
     * 结束识别
     */
    @Override
    public void finishRecognized() {
        // Called by the strategy when it is done. The app is told through notifyFinish.
        LogUtil.error(" 结束识别 ");
        if (statusListener != null) {
            statusListener.notifyFinish();
        }
    }


    /**
     * 通知 界面状态变化
     */
    @Override
    public void notifyUIChange(int type, int index) {

        // Recorded before forwarding, so onRecognizeFail can check for state 3.
        curState = type;
        if (statusListener != null) {
            statusListener.notifyUIChange(type, index);
        }
    }


    /**
     * 播放状态 接口
     *
     * @param status
     */
    public final void setPlayStatus(int status) {

        // Stored even before activation, but it is passed to the strategy only after activation.
        playStatus = status;
        if (!initSuccess) {
            return;
        }

        if (strategyManager != null) {
            strategyManager.handleAudioAction(status);
        }
    }

    private int playStatus;

    public final int getPlayStatus() {
        return playStatus;
    }

    private IStatusListener statusListener;

    public final void setStatusListener(IStatusListener listener) {
        statusListener = listener;
    }


    // 有点读资源时 播放点读提示
    private boolean tipsFingerDdAudio() {

        // Plays the finger-reading tip only when it is enabled in the configuration, the book's
        // resources exist locally and its resource type is above 1. Other audio stops first.
        // Returns whether the tip played.
        boolean played = false;
        if (VTBRConfigure.isFingerDdEnable()) {
            if (manager.checkBookResExists(bookInfo.getBookId())) {
                if (bookInfo.getResourceType() > 1) {
                    VTAudioCtrl.getInstance().stopAllAudios();
                    VTAudioCtrl.getInstance().playSysAudio(AudioRes.FINGER_DD_TIPS);
                    played = true;
                }
            }
        }
        return played;
    }


    /**
     * The record being uploaded. uploadRecord reads only this field.
     */
    private BookRecord curRecord;

    /**
     * The open record. createRecord sets it and a successful upload clears it.
     */
    private BookRecord bookRecord;

    private AppAudioTips appAudioTips;

    // 完成一次 阅读图书记录 结束
    private void finishRecord() {

        // An open record is handed to uploadRecord with time 0, which means now.
        if (bookRecord != null) {

            curRecord = bookRecord;

            uploadRecord(0);
        }
    }

    private void uploadRecord(long nowTime) {

        // 上传 阅读记录
        long currentTime = nowTime != 0 ? nowTime : System.currentTimeMillis();

        if (curRecord == null) {
            return;
        }


        // Records of 15 s or less are neither uploaded nor cleared. Start 10000 and now 24000
        // gives 14000, so nothing happens. Now 40000 gives 30000, so the end is set, the length
        // becomes 30000 and the record is uploaded.
        if (currentTime - curRecord.getStartTime() > 15 * 1000) {
            curRecord.setEndTime(currentTime);
            curRecord.setReadLength(currentTime - curRecord.getStartTime());

            if (sdkListener != null) {
                sdkListener.uploadRecord(curRecord);
            }
            // Only bookRecord is cleared. curRecord still holds the uploaded object.
            bookRecord = null;
        }
    }


    private StrategyManager strategyManager;

    private IStrategy strategy;

    /**
     * 处理识别的信息
     */
    private boolean handleRecognized(VTBRBookDataModel bookDataModel) {

        // A model without book info keeps the previous bookInfo.
        if (bookDataModel.bookInfo != null) {
            bookInfo = bookDataModel.bookInfo;
        }

        dataModel = bookDataModel;

        int bookId = bookDataModel.bookId;

        // A different book id starts a new book session. The same book falls through to the page
        // check.
        if (isNewBook(bookId)) {

            if (recognizeListener != null) {
                recognizeListener.notifyRecognizeSuccess(bookDataModel);
            }

            // The ids are updated before the request, so later unzip callbacks play this book's
            // page.
            updateCurrentIds(bookDataModel);
            similarBooks.updateSimilarBooks(bookDataModel.similarBooks);

            // 获取图书资源
            String[] response = {""};

            HashMap<String, String> param = new HashMap<>();
            // The packet request sends the user, type 1 and the recognised book id as the discern
            // id.
            param.put("userId", MUtils.getUserId());
            param.put("type", "1");
            param.put("discernId", String.valueOf(bookId));

            // The wait below lasts at least 2 s and until the request ends. A reply after 500 ms
            // returns at about 2000 ms, and a reply after 3000 ms returns right after it.
            long startTime = System.currentTimeMillis();


            // One-element arrays let the lambda write results back, because captured locals must
            // be effectively final. The flag is atomic so the wait below sees the thread's write.
            AtomicBoolean isSuccess = new AtomicBoolean();
            // The request runs on its own thread while this thread waits for the flag.
            new Thread(() -> {
                try {
                    response[0] = RequestManager.getInstance(context).requestSync("api-book/api/bookPacket", 0, param
                    );

                    String json = response[0];


                    Gson gson = new Gson();
                    jsonObject = gson.fromJson(json, JsonObject.class);

                    LogUtil.error(TAG, "测试 完成 " + System.currentTimeMillis() + "  \n " + jsonObject + " ");

                    // A body whose code isn't 200 leaves bookLoaded false. A body without code
                    // throws and is caught below.
                    bookLoaded = jsonObject.get("code").getAsInt() == 200;
                } catch (RuntimeException e) {
                    // A failed request, an empty or non-JSON body or one without a code: no packet.
                    LogUtil.error(TAG, "图书资源请求失败 " + e);
                    jsonObject = null;
                } finally {
                    // Set on every outcome, so the wait loop ends even when the request fails.
                    isSuccess.set(true);
                }
            }).start();


            // 等待请求完成 且至少等待2秒
            while (!isSuccess.get() || System.currentTimeMillis() - startTime < 2 * 1000) {
            }

            // Re-read after the wait. The request thread's own assignment is overwritten here with
            // the same test; a failed request left no response.
            bookLoaded = jsonObject != null && jsonObject.get("code").getAsInt() == 200;

            // The previous book's strategy stops first, so its tips neither play over this book
            // nor finish it.
            if (strategyManager != null) {
                // Releases the previous book's strategy listener.
                strategyManager.releaseListener();
            }

            // A code 200 reply goes to a packet strategy with the book id. Otherwise the SDK's
            // audio-tips strategy is used.
            if (bookLoaded) {

                strategy = new BookPacketStrategy(context);
                strategy.setBookResponse(bookId, jsonObject);

            } else {
                strategy = new AudioTipsStrategy(manager);

            }

            // 初始化 阅读记录
            endReadingSession(!bookLoaded ? 1 : 0);

            // Runs after the reading record was restarted, with upload type 1 when no packet
            // loaded and 0 when it did. The new manager gets this recognition's data model.
            strategyManager = new StrategyManager(strategy);
            strategyManager.saveBookInfo(bookDataModel);

            // 设置播放状态监听
            strategyManager.setStatusListener(Companion.getInstance());

            // A new book returns whether its packet loaded.
            return bookLoaded;
        }


        // For the same book on another page, the result depends on how WeakNetwork rates this
        // recognition's elapsed time.
        if (isNewPage(bookDataModel.pageId)) {

            LogUtil.error("新页面 ");

            int flag = weakNetwork.evaluateLatency(bookDataModel.elapsedTime);
            // A good rating adopts the page and returns true.
            if (flag == WeakNetwork.STATUS_GOOD) {
                updateCurrentIds(bookDataModel);
                return true;
            }
            // Weak, poor or idle ratings show state 2 but keep the old page, so the next sighting
            // of this page counts as new again.
            if (flag == WeakNetwork.STATUS_WEAK || flag == WeakNetwork.STATUS_POOR || flag == WeakNetwork.STATUS_IDLE) {
                if (statusListener != null) {
                    statusListener.notifyUIChange(2, -2);
                }

                return true;
            }

            // While checking, the page is adopted and the strategy is told about it.
            if (flag == WeakNetwork.STATUS_CHECKING) {
                updateCurrentIds(bookDataModel);

                if (strategyManager != null) {
                    strategyManager.handleNewPage(bookDataModel.pageId);
                }
                return bookLoaded;
            }

            // A rating of none returns true without adopting the page. Other ratings, and the same
            // page, return bookLoaded.
            if (flag == WeakNetwork.STATUS_NONE) {
                return true;
            }
        }

        return bookLoaded;
    }


    private boolean isNewBook(int bookId) {
        return curBookId != bookId;
    }

    private boolean isNewPage(int pageId) {
        return curPageId != pageId;
    }

    /**
     * Closes the open record and starts the next one, clearing foreground state, showing state 2
     * and stopping audio first.
     */
    private void endReadingSession(int uploadType) {

        isDownloadForeground = false;

        if (statusListener != null) {
            statusListener.notifyUIChange(2, -2);
        }

        if (manager != null) {
            manager.stopAllAudio();
        }

        // One timestamp closes the old record and starts the new one, so they meet without a gap.
        long now = System.currentTimeMillis();

        // 停止以前的记录
        if (bookRecord != null) {

            curRecord = bookRecord;
            // A record of 15 s or less isn't uploaded here. createRecord below replaces it when
            // the new page type is 1.
            uploadRecord(now);

            // 开始一次新的记录
            createRecord(now, uploadType);

        } else {

            createRecord(now, uploadType);

        }
    }

    // 创建阅读记录
    private void createRecord(long currentTime, int uploadType) {

        // 判断是不是 图书种类
        if (dataModel.pageType == 1) {

            // Only page type 1 starts a record. Other types leave bookRecord as it was. The record
            // starts at currentTime with zero end and length and carries the caller's upload type.
            bookRecord = new BookRecord(
                    bookInfo.getBookId(),
                    bookInfo.getBookName(),
                    bookInfo.getAuthor(),
                    bookInfo.getPublisher(),
                    bookInfo.getDescription(),
                    bookInfo.getThumbnailCoverImage(),
                    bookInfo.getThumbnailCoverImage(),
                    1, currentTime, 0, 0, uploadType
            );
        }
    }

    // modify current status
    private void updateCurrentIds(VTBRBookDataModel bookDataModel) {
        // Every new-book path and some new-page paths call this. isNewBook and isNewPage compare
        // against these ids.
        curBookId = bookDataModel.bookId;
        curPageId = bookDataModel.pageId;
        curPageType = bookDataModel.pageType;
    }


    // 去掉监听
    private void clearListeners() {

        // Destroys behaviour tracking before the SDK listeners are detached.
        BehaviorTracker.getInstance().destroy();

        if (manager != null) {
            manager.setRecognizeListener(null);
        }
        if (manager != null) {
            manager.setAudioStateListener(null);
        }
        if (manager != null) {
            manager.setFingerDetectListener(null);
        }
        if (manager != null) {
            manager.setDownloadListener(null);
        }

        if (networkMonitor != null) {
            networkMonitor.unregister();
        }

        if (appAudioTips != null) {
            // Pending tip messages are dropped. appAudioTips stays set, and initComponents clears
            // and replaces it.
            appAudioTips.removeCallbacksAndMessages(null);
        }
        if (downloadAudioTips != null) {
            downloadAudioTips.removeCallbacksAndMessages(null);
        }
        downloadAudioTips = null;

        if (strategyManager != null) {
            // The strategy first loses its status listener, then its own listener is released.
            strategyManager.setStatusListener(null);
        }
        if (strategyManager != null) {
            strategyManager.releaseListener();
        }

        // The app's listeners are nulled last, so callbacks arriving after release reach no UI.
        setRecognizedListener(null);
        setSDKListener(null);
        setStatusListener(null);
    }


    private NetworkMonitor networkMonitor;

    private WeakNetwork weakNetwork;

    private void initComponents() {

        LogUtil.error("  ");

        // Each call builds new helpers. A second call replaces the first set.
        bookPredictTips = new BookPredictTips();

        // A second call (after a refused activation) replaces the monitor and the network tips:
        // the old ones are released first, so no old callback or disconnect loop lives on.
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        // Replaced on each call, after the old monitor was unregistered above.
        networkMonitor = new NetworkMonitor(context);
        weakNetwork = new WeakNetwork(context);

        // Created in the constructor thread's context, and holds the context only weakly.
        delayDownHandler = new DelayDownHandler(context);

        downloadAudioTips = new DownloadAudioTips();

        if (appAudioTips != null) {
            appAudioTips.removeCallbacksAndMessages(null);
        }
        appAudioTips = new AppAudioTips();

        // An empty list until the first new-book recognition fills it.
        similarBooks = new SimilarBooks();

        // Registers the network monitor too, so it runs after the monitor is created.
        this.initListener();
    }

    /**
     * An inner class, so its messages read and change the manager's fields.
     */
    public final class DelayDownHandler extends Handler {


        /**
         * Held weakly, so a pending retry doesn't keep the context alive. Messages arriving after
         * it is collected are ignored.
         */
        private final WeakReference<Context> weakReference;

        public DelayDownHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Acts only on msgDelayDown and only while the context is still alive.
            if (weakReference != null && weakReference.get() != null && msg.what == msgDelayDown) {
                if (manager != null) {
                    // Recognition is retried whether or not the download was foreground.
                    manager.reRecognize();
                }
                if (isDownloadForeground) {

                    // A foreground download that failed clears the flag, stops audio and the
                    // download tips, plays DOWNLOAD_FAIL and shows state 2.
                    isDownloadForeground = false;

                    if (manager != null) {
                        manager.stopAllAudio();
                    }
                    if (downloadAudioTips != null) {
                        downloadAudioTips.stopDownloadResTips();
                    }
                    VTAudioCtrl.getInstance().playSysAudio(AudioRes.DOWNLOAD_FAIL);

                    if (statusListener != null) {
                        statusListener.notifyUIChange(2, -2);
                    }

                }


            }
        }
    }


    /**
     * Recreated by each initComponents call.
     */
    private BookPredictTips bookPredictTips;
}
