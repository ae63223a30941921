/*
 * init must run first, because it builds the helpers and registers the callbacks that every later
 * path uses. Preview frames reach the base SDK only between startRecognize and stopRecognize.
 * Base-SDK results flow into handleRecognized, which keeps the current book and page ids and
 * beans, asks for book info on a new book, and plays audio when the listener has not taken over.
 * Downloads report back through the IVTDownloadListener methods, each tagged as foreground when
 * the task id equals the current book id.
 */
package com.dravaren.vtbrsdk;

import android.content.Context;

import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.api.BrsRecognizeCallback;
import com.dravaren.basesdk.api.FingerDetectCallback;
import com.dravaren.basesdk.api.IStateDetectListenner;
import com.dravaren.basesdk.api.InitializeCallback;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.download.DownloadMgr;
import com.dravaren.vtbrsdk.download.DownloaderInfo;
import com.dravaren.vtbrsdk.download.listener.IVTDownloadListener;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.listener.IDownloadListener;
import com.dravaren.vtbrsdk.listener.IFingerDetectListener;
import com.dravaren.vtbrsdk.listener.IInitializeListener;
import com.dravaren.vtbrsdk.listener.IRecognizeListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;
import com.dravaren.vtbrsdk.recognize.BookFingerAudioWrapper;
import com.dravaren.vtbrsdk.recognize.BookReadingAudioWrapper;
import com.dravaren.vtbrsdk.recognize.FingerDataHelper;
import com.dravaren.vtbrsdk.recognize.LocalBookDataHelper;
import com.dravaren.vtbrsdk.recognize.ThirdPartyAudioHelper;
import com.dravaren.vtbrsdk.utils.AssetsUtils;
import com.dravaren.vtbrsdk.utils.LogUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraCtrl;

import java.io.File;
import java.io.IOException;

/**
 * Reading SDK: camera frames to recognition, recognised books and pages to the listener, then
 * book info, the book's resource package (download and unzip), page audio (local package, online
 * or third party) and finger reading. A listener that returns true has taken over the audio.
 */
public class VTBRSDKManager implements IVTDownloadListener {
    private static final String TAG = "VTBRSDKManager";

    private final Context mContext;
    /**
     * Cache subfolder that packages are downloaded into; init creates it.
     */
    private File mDownloadDir;
    private DownloadMgr mDownloadMgr;
    private BookReadingAudioWrapper mReadingAudioWrapper;
    private BookFingerAudioWrapper mFingerAudioWrapper;
    private FingerDataHelper mFingerDataHelper;
    private ThirdPartyAudioHelper mThirdPartyAudioHelper;
    private VTCameraCtrl mCameraCtrl;

    private IRecognizeListener mRecognizeListener;
    private IDownloadListener mDownloadListener;
    private IAudioStateListener mAudioStateListener;
    private IFingerDetectListener mFingerDetectListener;

    /**
     * Written by startRecognize, stopRecognize and exit, and read in the preview callback, which
     * may run on another thread.
     */
    private volatile boolean mRecognizing;
    /**
     * Wall-clock ms at which the latest page upload started; 0 until the first one, which makes
     * elapsedTime fall back to recognitionTotal.
     */
    private volatile long mUploadTime;
    /**
     * -1 means none. Each result is compared with it to tell a new book or page, and download ids
     * are compared with it to tell a foreground download.
     */
    private int mCurBookId = -1;
    private int mCurPageId = -1;
    /**
     * Beans of the latest result, read when playing the page and when loading finger data.
     */
    private RecognizeEntity.BrsBean.DataBean.BookBean mCurBook;
    private RecognizeEntity.BrsBean.DataBean.PageBean mCurPage;

    public VTBRSDKManager(Context context) {
        // Application context, so the manager does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Attaches the base SDK and sets up audio, downloads and the recognition callbacks. Until
     * this runs every play is dropped.
     */
    public void init() throws IOException {
        VTBaseSDKManager.getInstance().attach(mContext);
        AssetsUtils.init(mContext);
        VTAudioCtrl.getInstance().init(mContext);
        mDownloadDir = new File(mContext.getCacheDir(), "download");
        // init fails when the folder neither exists nor can be made.
        if (!mDownloadDir.isDirectory() && !mDownloadDir.mkdirs()) {
            throw new IOException("can't create " + mDownloadDir);
        }
        mDownloadMgr = new DownloadMgr(mContext, this);
        mReadingAudioWrapper = new BookReadingAudioWrapper();
        mFingerAudioWrapper = new BookFingerAudioWrapper();
        mFingerAudioWrapper.init();
        mFingerDataHelper = new FingerDataHelper();
        mThirdPartyAudioHelper = new ThirdPartyAudioHelper();
        // The callbacks are registered only after every helper exists, so a callback arriving
        // during init finds them set.
        VTBaseSDKManager.getInstance().setBrsRecognizeCallback(mBrsCallback);
        VTBaseSDKManager.getInstance().setFingerDetectCallback(mFingerCallback);
        // A brs upload starts inside the frame call that reports 1; its reply measures from there.
        VTBaseSDKManager.getInstance().setStateDetectCallback(new IStateDetectListenner() {
            @Override
            public void onStateDetectResult(int result) {
                if (result == 1) {
                    mUploadTime = System.currentTimeMillis();
                }
            }
        });
    }

    public String getDeviceID() {
        return VTBaseSDKManager.getInstance().getDeviceID();
    }

    public String getOpenID() {
        return VTBaseSDKManager.getInstance().getOpenID();
    }

    public void initialize(String license, IInitializeListener listener) {
        // Relays the base SDK's result; listener is called without a null check, so it must be
        // given.
        VTBaseSDKManager.getInstance().initialize(license, new InitializeCallback() {
            @Override
            public void onInitSuccess() {
                listener.onInitSuccess();
            }

            @Override
            public void onInitFail(int code, String msg) {
                listener.onInitFail(code, msg);
            }
        });
    }

    public void openCamera(VTCameraCtrl cameraCtrl) {
        mCameraCtrl = cameraCtrl;
        // The camera keeps delivering frames, and they are dropped while recognition is stopped.
        cameraCtrl.openCamera((data, camera) -> {
            if (mRecognizing) {
                VTBaseSDKManager.getInstance().recognizeFrame(data);
            }
        });
    }

    public void closeCamera() {
        // Does nothing if openCamera never ran.
        if (mCameraCtrl != null) {
            mCameraCtrl.closeCamera();
        }
    }

    public void startRecognize() {
        mRecognizing = true;
    }

    public void stopRecognize() {
        mRecognizing = false;
    }

    /**
     * The next result counts as a new book again, so its package is asked for once more.
     */
    public void reRecognize() {
        // Only the ids are reset, and the beans stay as they are, so the next result takes the
        // new-book path.
        mCurBookId = -1;
        mCurPageId = -1;
        VTBaseSDKManager.getInstance().reRecognize();
    }

    public void stopAllAudio() {
        VTAudioCtrl.getInstance().stopAllAudios();
    }

    public void pauseAllAudio() {
        VTAudioCtrl.getInstance().pauseAllAudios();
    }

    public void resumeAllAudio() {
        VTAudioCtrl.getInstance().resumeAllAudios();
    }

    /**
     * Releases audio, downloads and the base SDK. closeCamera and stopRecognize stay safe after.
     */
    public void exit() {
        // Frames stop first, then the three callbacks are unset, before downloads and audio are
        // released.
        mRecognizing = false;
        VTBaseSDKManager.getInstance().setBrsRecognizeCallback(null);
        VTBaseSDKManager.getInstance().setFingerDetectCallback(null);
        VTBaseSDKManager.getInstance().setStateDetectCallback(null);
        // mDownloadMgr is set only by init, so the download and finger-audio release are skipped
        // when init never ran.
        if (mDownloadMgr != null) {
            mDownloadMgr.stopDownloadAll(true);
            mFingerAudioWrapper.release();
        }
        mAudioStateListener = null;
        VTAudioCtrl.getInstance().release();
        VTBaseSDKManager.getInstance().detach();
    }

    /**
     * Plays a page: the current page of a provider book through its third party, else from the
     * book's downloaded package; false when there is no package or no such page in it.
     */
    public boolean playPageAudio(int bookId, int pageId, int pageType) {
        // Third-party audio needs the current beans, so it is tried only for the current book and
        // page; when it declines, the local package is tried.
        if (bookId == mCurBookId && pageId == mCurPageId
                && mThirdPartyAudioHelper.resolveThirdPartyAudio(mCurBook, mCurPage)) {
            return true;
        }
        if (!checkBookResExists(bookId)) {
            return false;
        }
        return mReadingAudioWrapper.playPageReadingAudioLocal(mContext, bookId, pageId, pageType);
    }

    /**
     * True when the book's package has been downloaded and unzipped.
     */
    public boolean checkBookResExists(int bookId) {
        String path = PathUtils.getBookFilesPath(mContext, bookId);
        // The unzip.txt marker, not the folder alone, means the package is ready.
        return path != null && new File(path, "unzip.txt").exists();
    }

    public void setRecognizeListener(IRecognizeListener listener) {
        mRecognizeListener = listener;
    }

    public void setDownloadListener(IDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * One listener at a time: a new one replaces the last.
     */
    public void setAudioStateListener(IAudioStateListener listener) {
        // The old listener is unregistered first; passing null just clears it.
        if (mAudioStateListener != null) {
            VTAudioCtrl.getInstance().unRegisterAudioStateListener(mAudioStateListener);
        }
        mAudioStateListener = listener;
        if (listener != null) {
            VTAudioCtrl.getInstance().registerAudioStateListener(listener);
        }
    }

    public void setFingerDetectListener(IFingerDetectListener listener) {
        mFingerDetectListener = listener;
    }

    final BrsRecognizeCallback mBrsCallback = new BrsRecognizeCallback() {
        @Override
        public void onBrsRecognizeSuccess(RecognizeEntity.BrsBean brs, long recognitionTotal, long receivedTime) {
            RecognizeEntity.BrsBean.DataBean data = brs.getData();
            RecognizeEntity.BrsBean.DataBean.PageBean page = data.getPage();
            VTBRBookDataModel model = new VTBRBookDataModel();
            model.bookId = page.getBookId();
            model.pageId = page.getPageId();
            model.pageType = page.getType();
            model.pagination = page.getPagination();
            model.physicalIndex = page.getPhysicalIndex();
            model.extraData = page.getExtraData();
            model.bookInfo = data.getBook();
            model.similarBooks = data.getSimilarBooks();
            // An upload at 1000 and a reply received at 1600 give 600; before any upload, the
            // recognition time is used instead.
            model.elapsedTime = mUploadTime > 0 ? receivedTime - mUploadTime : recognitionTotal;
            model.recognizeElapsedTime = recognitionTotal;
            handleRecognized(model, page, data.getBook());
        }

        @Override
        public void onBrsRecognizeFail(int code, String msg) {
            if (mRecognizeListener != null) {
                mRecognizeListener.onRecognizeFail(code, msg);
            }
        }
    };

    private void handleRecognized(VTBRBookDataModel model,
                                  RecognizeEntity.BrsBean.DataBean.PageBean page,
                                  RecognizeEntity.BrsBean.DataBean.BookBean book) {
        // With 12/3 current, a result of 12/4 is a new page only, while 13/1 is a new book, which
        // also counts as a new page.
        boolean newBook = model.bookId != mCurBookId;
        boolean newPage = newBook || model.pageId != mCurPageId;
        mCurBookId = model.bookId;
        mCurPageId = model.pageId;
        mCurPage = page;
        // A result without a book keeps the old bean for the same book. On a new book the bean is
        // replaced even by null, so an earlier book's bean is not used.
        if (book != null || newBook) {
            mCurBook = book;
        }
        // The listener sees the result before any book info or audio; true means the app plays the
        // audio itself.
        boolean takenOver = mRecognizeListener != null && mRecognizeListener.onRecognizeSuccess(model);
        if (newBook) {
            // On a new book the hot spots and the audio wait for the book info.
            requestBookInfo(model.bookId, takenOver);
        } else if (newPage) {
            mFingerDataHelper.setPageHotSpots(model.pageId);
            if (!takenOver) {
                playCurrentPage();
            }
        }
    }

    /**
     * Fetches the book's info; a missing or outdated package is downloaded (the app plays the page
     * once it is unzipped), else the page plays unless a listener took over.
     */
    private void requestBookInfo(int bookId, boolean takenOver) {
        VTBaseSDKManager.getInstance().getBookInfo(String.valueOf(bookId), new BookInfoCallback() {
            @Override
            public void onGetBookInfoSuccess(BookInfoEntity bookInfo) {
                // The package is checked against the info's timestamp before the listener is told,
                // and the listener gets that result too.
                boolean needUpdate = LocalBookDataHelper.checkBookAudioResUpdatable(mContext, bookId, bookInfo.getTimestamp());
                boolean tipPlayed = mRecognizeListener != null
                        && mRecognizeListener.onGetBookInfoSuccess(bookInfo, needUpdate);
                // The listener has been told, but a reply for a book that is no longer current
                // changes nothing.
                if (bookId != mCurBookId) {
                    return;
                }
                if (needUpdate) {
                    // While downloading, finger data comes from online if the book has it, and the
                    // page is not played here; the app plays it once unzipped.
                    mDownloadMgr.startDownload(bookInfo.getResourceUrl(), DownloadMgr.TAG_FW,
                            mDownloadDir.getAbsolutePath(), bookId);
                    loadFingerData(false);
                    return;
                }
                // Finger data comes from the package when it is unzipped, otherwise from online.
                // The page plays unless the listener took over either the result or the book info.
                loadFingerData(checkBookResExists(bookId));
                if (!takenOver && !tipPlayed) {
                    playCurrentPage();
                }
            }

            @Override
            public void onGetBookInfoFail(int code, String msg) {
                if (mRecognizeListener != null) {
                    mRecognizeListener.onGetBookInfoFail(code, msg);
                }
                // On failure the page still plays, through third party, package or online audio.
                if (!takenOver && bookId == mCurBookId) {
                    playCurrentPage();
                }
            }
        });
    }

    private void loadFingerData(boolean local) {
        // Books with a resource type of 1 or below have no online finger data, so the helper is
        // left unchanged.
        if (local) {
            mFingerDataHelper.loadLocalFingerData(mContext, mCurBookId, mCurPageId);
        } else if (mCurBook != null && mCurBook.getResourceType() > 1) {
            mFingerDataHelper.loadOnlineFingerData(mCurBook, mCurPageId);
        }
    }

    /**
     * Third-party audio first, then the downloaded package (both through playPageAudio), then the
     * page's online audio.
     */
    private void playCurrentPage() {
        // Called only after a result has set mCurPage.
        if (playPageAudio(mCurBookId, mCurPageId, mCurPage.getType())) {
            return;
        }
        // A page without online audios stays silent.
        if (mCurPage.getAudios() != null) {
            mReadingAudioWrapper.playPageReadingAudioOnline(mCurPage);
        }
    }

    final FingerDetectCallback mFingerCallback = new FingerDetectCallback() {
        @Override
        public void onFingerDetectSuccess(Point2f[] detectPoints, Point2f[] results) {
            // A listener that returns true handles the fingertip itself.
            if (mFingerDetectListener != null
                    && mFingerDetectListener.onFingerDetectSuccess(detectPoints, results, null, null)) {
                return;
            }
            if (results == null || results.length == 0) {
                return;
            }
            // Only the first result point is looked up, against the current page's hot spots.
            BookFingerData.PagesBean.FramesBean[] frames =
                    mFingerDataHelper.getHitFrames(results[0].x, results[0].y, mCurPageId);
            if (frames != null && frames.length > 0) {
                // The first hit frame plays; a miss plays the no-hot-zone effect.
                mFingerAudioWrapper.playBookFingerAudio(mContext, mCurBookId, frames[0]);
            } else {
                mFingerAudioWrapper.playFingerEffect(BookFingerAudioWrapper.TYPE_EFFECT_NONE_HOT_ZONE);
            }
        }

        @Override
        public void onFingerDetectFail(int code, String msg) {
            if (mFingerDetectListener != null) {
                mFingerDetectListener.onFingerDetectFail(code, msg);
            }
        }
    };

    /**
     * Download ids are book ids here, so foreground means the current book.
     */
    private boolean isForeground(int bookId) {
        return bookId == mCurBookId;
    }

    @Override
    public void onStart(int taskId, int tag) {
        if (mDownloadListener != null) {
            // onStart maps to onDownloadPrepare and onFileSize to onDownloadStart; each carries
            // the foreground flag.
            mDownloadListener.onDownloadPrepare(taskId, isForeground(taskId));
        }
    }

    @Override
    public void onFileSize(int id, long size, int tag) {
        if (mDownloadListener != null) {
            mDownloadListener.onDownloadStart(id, isForeground(id));
        }
    }

    @Override
    public void onProgress(int id, int progress, int tag) {
        if (mDownloadListener != null) {
            mDownloadListener.onDownloading(id, progress, isForeground(id));
        }
    }

    @Override
    public void onComplete(int id, DownloaderInfo info, int tag) {
        if (mDownloadListener != null) {
            mDownloadListener.onDownloadEnd(id, isForeground(id));
        }
    }

    @Override
    public void onError(int id, int errorNum, DownloaderInfo info, int tag) {
        LogUtils.w(TAG, "download " + id + " failed: " + errorNum);
        if (mDownloadListener != null) {
            mDownloadListener.onDownloadFail(id, isForeground(id));
        }
    }

    @Override
    public void onUnzipStart(int id, DownloaderInfo info, int tag) {
        if (mDownloadListener != null) {
            mDownloadListener.onUnzipStart(id, isForeground(id));
        }
    }

    /**
     * The app plays the page after a foreground unzip; the SDK loads its finger data.
     */
    @Override
    public void onUnzipComplete(int id, DownloaderInfo info, int tag) {
        // Only the current book's finger data is reloaded from its package; a background package
        // is not loaded here.
        if (isForeground(id)) {
            loadFingerData(true);
        }
        if (mDownloadListener != null) {
            mDownloadListener.onUnzipComplete(id, isForeground(id));
        }
    }

    @Override
    public void onUnzipError(int id, String msg, DownloaderInfo info, int tag) {
        if (mDownloadListener != null) {
            mDownloadListener.onUnzipError(id, msg, isForeground(id));
        }
    }
}
