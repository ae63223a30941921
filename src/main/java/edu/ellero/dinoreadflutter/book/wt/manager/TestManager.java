/*
 * Keeps one shared manager that drives a book-recognition SDK from a camera preview and turns its
 * callbacks into audio prompts and UI codes. initializeLicense builds the SDK manager (through
 * initManager if needed), the camera control and the helper objects, then starts license
 * activation. Only a successful activation registers this object as the recognize, download, audio
 * and network listener. Recognition results update the current book, page and page type ids, which
 * the download, unzip and audio-complete callbacks later use to play page audio. releaseVTManager
 * tears the SDK down, and a later initializeLicense builds a new manager.
 */
package edu.ellero.dinoreadflutter.book.wt.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.dravaren.basesdk.common.UdidType;
import com.dravaren.basesdk.network.base.HttpErrCode;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;
import com.dravaren.vtbrsdk.VTBRConfigure;
import com.dravaren.vtbrsdk.VTBRSDKManager;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.listener.IDownloadListener;
import com.dravaren.vtbrsdk.listener.IFingerDetectListener;
import com.dravaren.vtbrsdk.listener.IInitializeListener;
import com.dravaren.vtbrsdk.listener.IRecognizeListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import edu.ellero.dinoreadflutter.book.wt.audiotips.AppAudioTips;
import edu.ellero.dinoreadflutter.book.wt.audiotips.BookPredictTips;
import edu.ellero.dinoreadflutter.book.wt.audiotips.DownloadAudioTips;
import edu.ellero.dinoreadflutter.book.wt.audiotips.RecognizeAudioTips;
import edu.ellero.dinoreadflutter.book.wt.entity.BookRecord;
import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraPreview;
import edu.ellero.dinoreadflutter.utils.NetworkMonitor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;

import entity.SimilarBooks;

import audio.SysAudioType;

import edu.ellero.dinoreadflutter.book.wt.listener.IResultListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ISDKListener;
import edu.ellero.dinoreadflutter.book.wt.listener.IStatusListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;

import preview.VTCameraCtrl;

import utils.Logger;
import utils.WeakNetwork;

public final class TestManager implements IFingerDetectListener, IRecognizeListener, IDownloadListener, NetworkMonitor.INetworkStateCallback, IAudioStateListener, ITipsListener {

    /**
     * Marked volatile so the unlocked read in getInstance never sees a partly constructed object
     * under double-checked locking.
     */
    private static volatile TestManager instance = null;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the field once without a lock, then locks on the Companion object and checks
         * again, so concurrent first calls create a single instance.
         */
        public final TestManager getInstance() {
            TestManager manager = instance;
            if (manager == null) {
                synchronized (this) {
                    manager = instance;
                    if (manager == null) {
                        manager = new TestManager();
                        instance = manager;
                    }
                }
            }
            return manager;
        }
    }

    private final String TAG = TestManager.class.getSimpleName();
    private VTCameraCtrl cameraCtrl;
    private DelayDownHandler delayDownHandler;
    /**
     * Holds the boolean passed to the latest download or unzip callback; DelayDownHandler and
     * handleNewPage read it to decide whether to play their prompts, and several paths reset it to
     * false.
     */
    private boolean isPlayAudio;
    /**
     * Set to true only in onInitSuccess; setPlayStatus, releaseVTManager and the network callbacks
     * do nothing SDK-related while it is false.
     */
    private boolean initSuccess;
    /**
     * True once manager.init() has returned without an IOException; initializeLicense reuses the
     * manager while it is true.
     */
    private boolean initManager;
    private boolean isDownloadForeground;
    private Context mContext;

    private IStatusListener statusListener;
    private ISDKListener sdkListener;
    private IResultListener recognizeListener;


    private VTBRSDKManager manager;
    private RecognizeEntity.BrsBean.DataBean.BookBean mBookInfo;
    private VTBRBookDataModel dataModel;
    private BookRecord bookRecord;

    private DownloadAudioTips mDownloadAudioTips;
    private AppAudioTips mAppAudioTips;
    private RecognizeAudioTips mRecognizeAudioTips;
    private BookPredictTips mBookPredictTips;

    private WeakNetwork mWeakNetwork;
    private NetworkMonitor mNetworkMonitor;

    private SimilarBooks mSimilarBooks;

    /**
     * -1 means no recognition yet, so the first result with any other book id counts as a new book
     * in isNewBook.
     */
    private int curBookId = -1;
    private int curPageId = -1;
    private int curPageType = -1;

    private boolean surfaceCreateFlag = false;

    private TestManager() {
    }

    private boolean isNewBook(int bookId) {
        return curBookId != bookId;
    }

    private boolean isNewPage(int pageId) {
        return curPageId != pageId;
    }


    public VTCameraPreview.SurfaceStateCallback getSurfaceStateCallback() {
        return surfaceStateCallback;
    }

    /**
     * onSurfaceCreated uses cameraCtrl, which initializeLicense creates, so activation must start
     * before the preview surface appears.
     */
    private final VTCameraPreview.SurfaceStateCallback surfaceStateCallback = new VTCameraPreview.SurfaceStateCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            Logger.e("onSurfaceCreated  ");
            surfaceCreateFlag = true;
            cameraCtrl.setSurfaceHolder(holder);
            openCameraRecognize();
        }

        @Override
        public void onSurfaceChanged() {

        }

        @Override
        public void onSurfaceDestroyed() {
            Logger.e("onSurfaceDestroyed  ");
            surfaceCreateFlag = false;
            cameraCtrl.setSurfaceHolder(null);
        }
    };

    /**
     * Does nothing until the surface exists; stopping audio comes before opening the camera and
     * starting recognition.
     */
    private void openCameraRecognize() {
        if (surfaceCreateFlag) {
            if (manager != null) {
                manager.stopAllAudio();
            }
            if (manager != null) {
                manager.openCamera(cameraCtrl);
            }
            if (manager != null) {
                manager.startRecognize();
            }
        }
    }

    /**
     * Detaches this object from the manager and the network monitor, drops pending callbacks and
     * messages on the tip objects and clears both UI listeners.
     */
    private void releaseListener() {
        if (manager != null) {
            manager.setRecognizeListener(null);
        }
        if (manager != null) {
            manager.setAudioStateListener(null);
        }
        if (mNetworkMonitor != null) {
            mNetworkMonitor.unregisterCallback();
        }
        if (mDownloadAudioTips != null) {
            mDownloadAudioTips.removeCallbacksAndMessages(null);
        }
        if (mAppAudioTips != null) {
            mAppAudioTips.removeCallbacksAndMessages(null);
        }
        if (mRecognizeAudioTips != null) {
            mRecognizeAudioTips.setTipsListener(null);
        }
        if (mRecognizeAudioTips != null) {
            mRecognizeAudioTips.removeCallbacksAndMessages(null);
        }
        setRecognizedListener(null);
        setStatusListener(null);
    }

    private void setCurBookInfo(VTBRBookDataModel data) {
        curBookId = data.bookId;
        curPageId = data.pageId;
        curPageType = data.pageType;
    }


    /**
     * 点读开启且书本资源已存在时播放点读提示音，返回是否已播放
     */
    private boolean tipsFingerDdAudio() {
        // Needs mBookInfo from an earlier recognition. A book whose resource type is 1 or less
        // gets no prompt and false; after FINGER_READ_TIPS completes, onAudioComplete plays the
        // current page audio.
        boolean bool = false;
        if (VTBRConfigure.isFingerDdEnable()) {
            boolean isExist = manager.checkBookResExists(mBookInfo.getBookId());
            if (isExist && mBookInfo.getResourceType() > 1) {
                bool = true;
                VTAudioCtrl.getInstance().stopAllAudios();
                VTAudioCtrl.getInstance().playSysAudio(SysAudioType.FINGER_READ_TIPS);
            }
        }
        return bool;
    }

    /**
     * Passing 0 means use the current time. Only reads longer than 5000 ms are sent: start 10000
     * and now 14000 gives 4000, so the record is kept; now 16000 sets readLength 6000, sends it to
     * sdkListener and clears the record.
     */
    private void uploadRecord(long now) {
        if (now == 0) now = System.currentTimeMillis();
        if (now - bookRecord.getStartTime() > 5000) {
            bookRecord.setEndTime(now);
            bookRecord.setReadLength(now - bookRecord.getStartTime());
            if (sdkListener != null) {
                sdkListener.uploadRecord(bookRecord);
            }
            bookRecord = null;
            Logger.d(TAG, "退出时候 上传是否为空 " + (sdkListener == null));
        }
    }


    /**
     * Inner class, so it reads the manager's fields directly; the context is held weakly and a
     * message is ignored once the context is gone. Its no-argument Handler constructor binds it to
     * the calling thread's Looper, so initializeLicense must run on a thread that has one.
     */
    public final class DelayDownHandler extends Handler {
        private final WeakReference<Context> weakReference;

        public DelayDownHandler(Context context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context weakContext = weakReference != null ? weakReference.get() : null;
            if (weakContext != null) {
                // Recognition is always retried; the failure prompt plays only if the last
                // download callback still wanted audio, and that flag is cleared so a second
                // queued message stays silent.
                if (msg.what == MSG_DELAY_DOWN) {
                    if (manager != null) {
                        manager.reRecognize();
                    }
                    if (isPlayAudio) {
                        isPlayAudio = false;
                        if (manager != null) {
                            manager.stopAllAudio();
                        }
                        if (mDownloadAudioTips != null) {
                            mDownloadAudioTips.stopDownloadResTips();
                        }
                        VTAudioCtrl.getInstance().playSysAudio(SysAudioType.DOWNLOAD_FAIL);
                        if (statusListener != null) {
                            statusListener.notifyUIChange(2, -2);
                        }
                    }
                }
            }
        }
    }

    private final int MSG_DELAY_DOWN = 1;

    /**
     * Only forwards the end of recognition to the status listener.
     */
    @Override
    public void finishRecognized() {
        Logger.e(" 结束识别 ");
        if (statusListener != null) {
            statusListener.notifyFinish();
        }
    }

    /**
     * Uses mAppAudioTips without a null check, so initData must have run. Stops the disconnection
     * prompt and audio, sends UI codes 2 and 8001, and restarts recognition only after a
     * successful activation.
     */
    @Override
    public void onAvailable() {
        mAppAudioTips.stopNetDisconnectTips();
        if (manager != null) {
            manager.stopAllAudio();
        }
        if (statusListener != null) {
            statusListener.notifyUIChange(2, -2);
        }
        if (statusListener != null) {
            statusListener.notifyUIChange(8001, -2);
        }
        if (initSuccess) {
            if (manager != null) {
                manager.startRecognize();
            }
        }
    }

    /**
     * Stops recognition only after activation, and always stops audio. It sends UI code 8, cancels
     * pending download and recognition tips, and then starts the disconnection prompt.
     */
    @Override
    public void onDisconnect() {
        if (initSuccess) {
            isPlayAudio = false;
            if (manager != null) {
                manager.stopRecognize();
            }
        }
        if (manager != null) {
            manager.stopAllAudio();
        }
        if (statusListener != null) {
            statusListener.notifyUIChange(8, -2);
        }
        if (mDownloadAudioTips != null) {
            mDownloadAudioTips.removeCallbacksAndMessages(null);
        }
        if (mRecognizeAudioTips != null) {
            mRecognizeAudioTips.removeCallbacksAndMessages(null);
        }
        if (mAppAudioTips != null) {
            mAppAudioTips.startNetDisconnectTips();
        }
    }

    /**
     * Audio of any type other than 1 sends UI code 3; type 1 is the kind whose id onAudioComplete
     * compares with SysAudioType values.
     */
    @Override
    public void onAudioStart(int i, int i1) {
        if (i != 1) {
            if (statusListener != null) {
                statusListener.notifyUIChange(3, -2);
            }
        }
    }

    /**
     * For type 1, the id of the finished system sound picks the next step. Cover and resume
     * prompts queue the show-cover prompt, and resume also restarts recognition. The before-page
     * prompt runs handleNewPage and plays the stored page's audio, and the finger-read prompt
     * plays that page's audio. Other types send UI code 2, and type 2 also starts the page-turn
     * prompt.
     */
    @Override
    public void onAudioComplete(int i, int i1) {
        if (i == 1) {

            if (i1 == SysAudioType.COVER_PROMPT_TIPS.getId()) {
                mRecognizeAudioTips.startShowCoverTips();
                VTAudioCtrl.getInstance().playSysAudios(SysAudioType.SHOW_COVER_TIPS);
            }
            if (i1 == SysAudioType.RECOGNIZE_RESUME_TIPS.getId()) {
                mRecognizeAudioTips.startShowCoverTips();
                VTAudioCtrl.getInstance().playSysAudios(SysAudioType.SHOW_COVER_TIPS);
                if (manager != null) {
                    manager.startRecognize();
                }
            }
            if (i1 == SysAudioType.BEFORE_PAGE_AUDIO.getId()) {
                handleNewPage();
                if (!manager.playPageAudio(curBookId, curPageId, curPageType)) {
                    Logger.d(TAG, "信息异常   ？ mCurBookId:" + curBookId + ",mCurPageId:" + curPageId + ",mCurPageType:" + curPageType + " , playAudio false");
                }
            }
            if (i1 == SysAudioType.FINGER_READ_TIPS.getId()) {
                if (!manager.playPageAudio(curBookId, curPageId, curPageType)) {
                    Logger.d(TAG, "信息异常   ？  mCurBookId:" + curBookId + ",mCurPageId:" + curPageId + ",mCurPageType:" + curPageType + " , playAudio false");
                }
            }
        } else {
            if (statusListener != null) {
                statusListener.notifyUIChange(2, -2);
            }
            if (i == 2) {
                mRecognizeAudioTips.startPageTurnTips();
            }
        }
    }

    @Override
    public void onDownloadEnd(int i, boolean b) {

    }

    @Override
    public void onDownloadFail(int i, boolean b) {
        // Returns only when a monitor exists and reports no network; with no monitor the failure
        // is handled.
        if (mNetworkMonitor != null ? !mNetworkMonitor.isNetworkAvailable() : false) return;
        this.isPlayAudio = b;
        if (delayDownHandler != null) {
            // Each failure queues its own message, delivered 1000 ms later on the handler's
            // thread.
            delayDownHandler.sendEmptyMessageDelayed(MSG_DELAY_DOWN, 1000);
        }
    }

    @Override
    public void onDownloadPrepare(int i, boolean b) {

    }

    @Override
    public void onDownloadStart(int i, boolean b) {
        if (mNetworkMonitor != null ? !mNetworkMonitor.isNetworkAvailable() : false) {
            return;
        }
        this.isPlayAudio = b;

        if (mDownloadAudioTips != null) {
            mDownloadAudioTips.startDownloadResTips(b);
        }
        if (b) {
            if (manager != null) {
                manager.stopAllAudio();
            }
            // When the current page type is not 1 and the downloading id is in the similar-books
            // set from the last new book, the similar-book prompt plays instead of the generic
            // downloading prompt.
            if (curPageType != 1 && mSimilarBooks.contains(i)) {
                Logger.d(TAG, "download similar book");
                VTAudioCtrl.getInstance().playSysAudio(SysAudioType.DOWNLOAD_SIMILAR_BOOK);
            } else {
                VTAudioCtrl.getInstance().playSysAudios(SysAudioType.DOWNLOADING_TIPS);
            }
        }
    }

    @Override
    public void onDownloading(int i, int i1, boolean b) {
        if (mNetworkMonitor != null ? !mNetworkMonitor.isNetworkAvailable() : false) {
            return;
        }
        this.isPlayAudio = b;

        // Has no null check, so initData must have run before any download progress arrives.
        mDownloadAudioTips.updateDownloadResState(b);
        if (b == true) {
            if (statusListener != null) {
                // Progress is capped at 95 with code -3, e.g. 98 is reported as 95; only
                // onUnzipComplete reports 100.
                statusListener.notifyUIChange(i > 95 ? 95 : i, -3);
            }
        }
    }

    @Override
    public boolean onUnzipComplete(int i, boolean b) {
        // Unlike the download callbacks, this one needs a monitor that reports a network; with no
        // monitor the completion is ignored.
        if (mNetworkMonitor != null ? mNetworkMonitor.isNetworkAvailable() : false) {
            this.isPlayAudio = b;
            if (mDownloadAudioTips != null) {
                mDownloadAudioTips.stopDownloadResTips();
            }
            if (b == true) {
                this.isPlayAudio = false;
                if (manager != null) {
                    manager.stopAllAudio();
                }
                if (statusListener != null) {
                    statusListener.notifyUIChange(100, -3);
                }
                if (statusListener != null) {
                    statusListener.notifyUIChange(2, -2);
                }
                // The finger-read prompt wins when it plays, and its completion plays the page
                // audio; otherwise the page audio for the stored ids plays at once. The method
                // returns false in every case.
                if (!tipsFingerDdAudio()) {
                    Logger.info(TAG, " 解压完成  mCurBookId:" + curBookId + ",mCurPageId:" + curPageId + ",mCurPageType:" + curPageType);
                    if (!manager.playPageAudio(curBookId, curPageId, curPageType)) {
                        Logger.e("  播放失败  ");
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onUnzipError(int i, String s, boolean b) {
        // Runs with no network check. When audio was wanted, the unzip-error sound plays and the
        // UI receives 100 with -3 and then 2 with -2, the same pair as a successful unzip.
        this.isPlayAudio = b;

        if (mDownloadAudioTips != null) {
            mDownloadAudioTips.stopDownloadResTips();
        }
        if (b == true) {
            this.isPlayAudio = false;
            if (manager != null) {
                manager.stopAllAudio();
            }
            VTAudioCtrl.getInstance().playSysAudio(SysAudioType.UNZIP_ERROR);
            if (statusListener != null) {
                statusListener.notifyUIChange(100, -3);
            }
            if (statusListener != null) {
                statusListener.notifyUIChange(2, -2);
            }
        }
    }

    @Override
    public void onUnzipStart(int i, boolean b) {

    }

    @Override
    public boolean onFingerDetectSuccess(Point2f[] points, Point2f[] points1, int[] ints, String[] strings) {
        return false;
    }

    @Override
    public void onFingerDetectFail(int i, String s) {

    }

    /**
     * The finger-read check uses mBookInfo from the last recognition, not the bookInfo argument.
     * It returns whether that prompt played, and false whenever an update is needed.
     */
    @Override
    public boolean onGetBookInfoSuccess(BookInfoEntity bookInfo, boolean needUpdate) {
        Logger.e("onGetBookInfoSuccess  获取到书本信息  " + bookInfo);
        if (recognizeListener != null) {
            recognizeListener.notifyGetBookSuccess(bookInfo);
        }
        if (!needUpdate) {
            return tipsFingerDdAudio();
        }
        return false;
    }

    @Override
    public void onGetBookInfoFail(int code, String msg) {
        Logger.warn(code + " 获取书本信息失败 " + msg);
        // Only codes HttpErrCode treats as HTTP errors reach the network-error tips; other codes
        // are only logged.
        if (HttpErrCode.isHttpErr(code)) {
            if (mRecognizeAudioTips != null) {
                mRecognizeAudioTips.actionNetErrTips(code, msg);
            }
        }
    }

    @Override
    public void onRecognizeFail(int code, String s) {
        Logger.info(TAG, "识别失败 " + code);
    }


    /**
     * A new book id stores the ids, resets via handleNewBook and reloads the similar-books set;
     * setCurBookInfo and the dataModel field are set first because handleNewBook reads them. A new
     * page on the same book asks WeakNetwork, using the elapsed time, for a result. 1 stores the
     * page and returns true, and 5 stores it and runs handleNewPage. 2, 3 and 4 send UI code 2 and
     * return true without storing the page, so the same page counts as new next time. 19 returns
     * true. A repeated page and any other result return false.
     */
    @Override
    public boolean onRecognizeSuccess(VTBRBookDataModel mBookDataModel) {
        Logger.info(TAG, "识别成功 " + mBookDataModel);
        if (mBookDataModel.bookInfo != null) {
            mBookInfo = mBookDataModel.bookInfo;
        }
        dataModel = mBookDataModel;
        if (recognizeListener != null) {
            recognizeListener.notifyRecognizeSuccess(mBookDataModel);
        }
        if (isNewBook(mBookDataModel.bookId)) {
            Logger.e("新书 " + (mBookDataModel.bookInfo != null ? mBookDataModel.bookInfo.getBookName() : null));
            setCurBookInfo(mBookDataModel);
            handleNewBook();
            mSimilarBooks.update(mBookDataModel.similarBooks);
        } else if (isNewPage(mBookDataModel.pageId)) {
            Logger.e("新页面 ");
            if (mRecognizeAudioTips != null) {
                mRecognizeAudioTips.stopAllTips(true);
            }
            int result = mWeakNetwork.getNetworkState(mBookDataModel.elapsedTime);
            if (result == 1) {
                setCurBookInfo(mBookDataModel);
                return true;
            } else if (result == 2 || result == 3 || result == 4) {

                if (statusListener != null) {
                    statusListener.notifyUIChange(2, -2);
                }
                return true;
            } else if (result == 5) {
                setCurBookInfo(mBookDataModel);
                handleNewPage();
            } else if (result == 19) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new-page prompt needs isPlayAudio; the page-turn prompt stops either way.
     */
    private void handleNewPage() {
        if (isPlayAudio) {
            VTAudioCtrl.getInstance().playSysAudio(SysAudioType.NEW_PAGE_TIPS);
        }
        mRecognizeAudioTips.stopPageTurnTips();
    }

    /**
     * Needs mRecognizeAudioTips from initData and dataModel and mBookInfo from the current result.
     * If a record exists it is only uploaded, and no record is started in the same call; a record
     * under 5000 ms old stays. A new record is started only when none exists and the page type is
     * 1.
     */
    private void handleNewBook() {
        isPlayAudio = false;
        if (statusListener != null) {
            statusListener.notifyUIChange(2, -2);
        }
        if (manager != null) {
            manager.stopAllAudio();
        }
        mRecognizeAudioTips.stopAllTips(true);
        long currentTimeMillis = System.currentTimeMillis();
        if (bookRecord != null) {
            uploadRecord(currentTimeMillis);
        } else if (bookRecord == null) {
            if (dataModel.pageType == 1) {
                Logger.d(TAG, "识别到新书");
                bookRecord = new BookRecord(mBookInfo.getBookId(),
                        mBookInfo.getBookName(),
                        mBookInfo.getAuthor(),
                        mBookInfo.getPublisher(),
                        mBookInfo.getDescription(),
                        mBookInfo.getThumbnailCoverImage(),
                        mBookInfo.getThumbnailCoverImage(),
                        1, currentTimeMillis,
                        0, 0);
            }
        }

    }

    /**
     * 使用 license 初始化SDK
     */
    public boolean initializeLicense(String license, Context context) {
        if (!initManager) {
            initManager(context);
        }
        cameraCtrl = new VTCameraCtrl(mContext);
        initData();
        Logger.e(manager + " initializeLicense 设备ID " + (manager != null ? manager.getDeviceID() : null) + "  openID " + (manager != null ? manager.getOpenID() : null));
        if (manager != null) {
            manager.initialize(license, new IInitializeListener() {
                @Override
                public void onInitFail(int code, String msg) {
                    // HTTP error codes play the network-error sound; any other code plays the
                    // generic init-failure sound.
                    initSuccess = false;
                    if (sdkListener != null)
                        sdkListener.initFail(code, msg, manager != null ? manager.getDeviceID() : null);
                    if (HttpErrCode.isHttpErr(code)) {
                        VTAudioCtrl.getInstance().playSysAudio(SysAudioType.INIT_NETWORK_ERROR);
                    } else {
                        VTAudioCtrl.getInstance().playSysAudio(SysAudioType.INIT_FAIL);
                    }
                }

                @Override
                public void onInitSuccess() {
                    // Objects.requireNonNull throws if the device or open ID is null, and then
                    // initSuccess stays false and no listeners are registered.
                    if (sdkListener != null)
                        sdkListener.initSuccess(Objects.requireNonNull(manager != null ? manager.getDeviceID() : null), Objects.requireNonNull(manager != null ? manager.getOpenID() : null));
                    initSuccess = true;
                    setListeners();
                }
            });
        }
        return getInitManagerResult();
    }

    public boolean getInitManagerResult() {
        return initSuccess;
    }

    /**
     * Replaces every helper on each call, so similar-book data and tip state from an earlier
     * activation are lost.
     */
    private void initData() {
        mSimilarBooks = new SimilarBooks();
        mBookPredictTips = new BookPredictTips();
        // A second call replaces the monitor; the callback of the old one is released first.
        if (mNetworkMonitor != null) {
            mNetworkMonitor.unregisterCallback();
        }
        mNetworkMonitor = new NetworkMonitor(mContext);
        mWeakNetwork = new WeakNetwork(mContext);
        delayDownHandler = new DelayDownHandler(mContext);
        mDownloadAudioTips = new DownloadAudioTips();
        mRecognizeAudioTips = new RecognizeAudioTips();
        mAppAudioTips = new AppAudioTips();
    }

    /**
     * Runs only from onInitSuccess, so no SDK or network callbacks reach this object before
     * activation succeeds.
     */
    private void setListeners() {
        if (manager != null) {
            manager.setRecognizeListener(this);
        }
        if (manager != null) {
            manager.setDownloadListener(this);
        }
        if (manager != null) {
            manager.setAudioStateListener(this);
        }
        if (mRecognizeAudioTips != null) {
            mRecognizeAudioTips.setTipsListener(this);
        }
        if (mNetworkMonitor != null) {
            mNetworkMonitor.registerCallback(this);
        }
    }

    /**
     * 创建SDK管理器，返回设备ID
     */
    public String initManager(Context context) {
        this.mContext = context;
        manager = new VTBRSDKManager(context);
        VTBRConfigure.setUdidType(UdidType.DRAVAREN_ID);
        try {
            if (manager != null) {
                manager.init();
            }
            // Set only when init succeeded, so after an IOException a later initializeLicense
            // builds the manager again.
            initManager = true;
        } catch (Exception e) {
            // init() 不声明受检异常，只处理 IOException，其余照常抛出
            if (!(e instanceof IOException)) {
                throw e;
            }
            e.printStackTrace();
        }
        return manager != null ? manager.getDeviceID() : null;
    }

    /**
     * 释放SDK资源
     */
    public void releaseVTManager() {
        if (initSuccess) {
            releaseListener();
            if (manager != null) {
                manager.stopAllAudio();
            }
            if (manager != null) {
                manager.stopRecognize();
            }
            if (manager != null) {
                manager.closeCamera();
            }
            if (manager != null) {
                manager.exit();
            }
            // The reading record is uploaded after the SDK exits, using the current time. The next
            // initializeLicense builds and activates a new manager.
            manager = null;
            initManager = false;
            initSuccess = false;
            if (bookRecord != null) {
                uploadRecord(0);
            }
        }


    }


    public void setSDKListener(ISDKListener isdkListener) {
        sdkListener = isdkListener;
    }

    /**
     * Ignored before activation succeeds; 2 resumes all audio, 3 pauses it, and any other value
     * does nothing.
     */
    public void setPlayStatus(int status) {
        if (!initSuccess) {
            return;
        }
        switch (status) {
            case 2:
                if (manager != null) {
                    manager.resumeAllAudio();
                }
                break;
            //暂停
            case 3:
                if (manager != null) {
                    manager.pauseAllAudio();
                }
                break;
        }
    }

    /**
     * releaseListener passes null here, which stops recognition results from reaching the UI.
     */
    public void setRecognizedListener(IResultListener listener) {
        this.recognizeListener = listener;
    }

    public void setStatusListener(IStatusListener statusListener) {
        this.statusListener = statusListener;
    }

}
