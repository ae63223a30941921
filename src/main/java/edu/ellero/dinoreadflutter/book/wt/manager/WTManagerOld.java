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
import edu.ellero.dinoreadflutter.book.wt.entity.SimilarBooks;
import edu.ellero.dinoreadflutter.book.wt.preview.VTCameraPreview;
import edu.ellero.dinoreadflutter.utils.NetworkMonitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.lang.ref.WeakReference;

import http.HttpErrorHandler;

import audio.AudioRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import edu.ellero.dinoreadflutter.book.wt.listener.IActivationCallback;
import edu.ellero.dinoreadflutter.book.wt.listener.IResultListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ISDKListener;
import edu.ellero.dinoreadflutter.book.wt.listener.IStatusListener;
import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Metadata;

import camera.CameraController;

import app.util2.LogUtil;
import app.util2.NetworkAudioAlert;

@Metadata(mv = {1, 6, 0}, k = 1, xi = 48, d1 = {"\0\u00e8\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\t\n\u0002\b\u0012\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0015\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u001a\u0018\0 \u0087\u00012\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u00042\u00020\u00052\u00020\u0006:\u0004\u0087\u0001\u0088\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0007J\b\u0010>\u001a\u00020?H\u0016J\u0006\u0010@\u001a\u00020\u0015J\u0006\u0010A\u001a\u000203J\b\u0010B\u001a\u00020?H\u0002J\b\u0010C\u001a\u00020?H\u0002J\b\u0010D\u001a\u00020?H\u0002J\b\u0010E\u001a\u00020?H\u0002J\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u000b2\u0006\u0010F\u001a\u00020$J\u001e\u0010G\u001a\u00020\u00152\u0006\u0010H\u001a\u00020\u000b2\u0006\u0010F\u001a\u00020$2\u0006\u0010I\u001a\u00020JJ\u0010\u0010K\u001a\u00020\u00152\u0006\u0010L\u001a\u00020\tH\u0002J\u0010\u0010M\u001a\u00020\u00152\u0006\u0010N\u001a\u00020\tH\u0002J\u0010\u0010O\u001a\u00020?2\u0006\u0010P\u001a\u00020QH\u0002J\u0018\u0010R\u001a\u00020?2\u0006\u0010S\u001a\u00020\t2\u0006\u0010T\u001a\u00020\tH\u0016J\u0018\u0010U\u001a\u00020?2\u0006\u0010S\u001a\u00020\t2\u0006\u0010T\u001a\u00020\tH\u0016J\b\u0010V\u001a\u00020?H\u0016J\b\u0010W\u001a\u00020?H\u0016J\u0018\u0010X\u001a\u00020?2\u0006\u0010Y\u001a\u00020\t2\u0006\u0010Z\u001a\u00020\u0015H\u0016J\u0018\u0010[\u001a\u00020?2\u0006\u0010\\\u001a\u00020\t2\u0006\u0010]\u001a\u00020\u0015H\u0016J\u0018\u0010^\u001a\u00020?2\u0006\u0010Y\u001a\u00020\t2\u0006\u0010Z\u001a\u00020\u0015H\u0016J\u0018\u0010_\u001a\u00020?2\u0006\u0010\\\u001a\u00020\t2\u0006\u0010]\u001a\u00020\u0015H\u0016J \u0010`\u001a\u00020?2\u0006\u0010a\u001a\u00020\t2\u0006\u0010\\\u001a\u00020\t2\u0006\u0010]\u001a\u00020\u0015H\u0016J\u001a\u0010b\u001a\u00020?2\u0006\u0010Y\u001a\u00020\t2\b\u0010Z\u001a\u0004\u0018\u00010\u000bH\u0016JM\u0010c\u001a\u00020\u00152\u0010\u0010Y\u001a\f\u0012\u0006\b\u0001\u0012\u00020e\u0018\u00010d2\u0010\u0010Z\u001a\f\u0012\u0006\b\u0001\u0012\u00020e\u0018\u00010d2\b\u0010f\u001a\u0004\u0018\u00010g2\u0010\u0010h\u001a\f\u0012\u0006\b\u0001\u0012\u00020\u000b\u0018\u00010dH\u0016\u00a2\u0006\u0002\u0010iJ\u0018\u0010j\u001a\u00020?2\u0006\u0010k\u001a\u00020\t2\u0006\u0010l\u001a\u00020\u000bH\u0016J\u0018\u0010m\u001a\u00020\u00152\u0006\u0010n\u001a\u00020o2\u0006\u0010p\u001a\u00020\u0015H\u0016J\u001a\u0010q\u001a\u00020?2\u0006\u0010k\u001a\u00020\t2\b\u0010r\u001a\u0004\u0018\u00010\u000bH\u0016J\u0010\u0010s\u001a\u00020\u00152\u0006\u0010t\u001a\u00020\u0011H\u0016J\u0018\u0010u\u001a\u00020\u00152\u0006\u0010\\\u001a\u00020\t2\u0006\u0010]\u001a\u00020\u0015H\u0016J\"\u0010v\u001a\u00020?2\u0006\u0010\\\u001a\u00020\t2\b\u0010w\u001a\u0004\u0018\u00010\u000b2\u0006\u0010]\u001a\u00020\u0015H\u0016J\u0018\u0010x\u001a\u00020?2\u0006\u0010Y\u001a\u00020\t2\u0006\u0010Z\u001a\u00020\u0015H\u0016J\b\u0010y\u001a\u00020?H\u0002J\u000e\u0010y\u001a\u00020?2\u0006\u0010!\u001a\u00020\"J\b\u0010z\u001a\u00020?H\u0002J\u0006\u0010{\u001a\u00020?J\u0010\u0010|\u001a\u00020?2\u0006\u0010}\u001a\u00020\u0011H\u0002J\u000e\u0010~\u001a\u00020?2\u0006\u0010k\u001a\u00020\tJ\u0011\u0010\u007f\u001a\u00020?2\t\u0010\u0080\u0001\u001a\u0004\u0018\u000109J\u0012\u0010\u0081\u0001\u001a\u00020?2\t\u0010\u0082\u0001\u001a\u0004\u0018\u00010;J\u0012\u0010\u0083\u0001\u001a\u00020?2\t\u0010\u0080\u0001\u001a\u0004\u0018\u00010=J\t\u0010\u0084\u0001\u001a\u00020\u0015H\u0002J\u0007\u0010\u0085\u0001\u001a\u00020?J\u0012\u0010\u0085\u0001\u001a\u00020?2\u0007\u0010\u0086\u0001\u001a\u00020QH\u0002R\u000e\u0010\b\u001a\u00020\tX\u0082D\u00a2\u0006\u0002\n\0R\u0016\u0010\n\u001a\n \f*\u0004\u0018\u00010\u000b0\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u0012\u001a\b\u0018\u00010\u0013R\u00020\0X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0018\u001a\u0004\u0018\u00010\u0019X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u001a\u001a\u000e0\u001bR\n0\u001cR\u00060\u001dR\u00020\u001eX\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\u001f\u001a\u0004\u0018\u00010 X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010!\u001a\u00020\"X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010#\u001a\u00020$X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010%\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010&\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010'\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010(\u001a\u0004\u0018\u00010)X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010*\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010+\u001a\u0004\u0018\u00010,X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010-\u001a\u0004\u0018\u00010.X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010/\u001a\u000200X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u00101\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u00102\u001a\u000203X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u00104\u001a\u0004\u0018\u000105X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00106\u001a\u0004\u0018\u000107X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00108\u001a\u0004\u0018\u000109X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010:\u001a\u0004\u0018\u00010;X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010<\u001a\u0004\u0018\u00010=X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0089\u0001"}, d2 = {"Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld;",
        "Lcom/dravaren/vtbrsdk/listener/IFingerDetectListener;",
        "Lcom/dravaren/vtbrsdk/listener/IRecognizeListener;", "Lcom/dravaren/vtbrsdk/listener/IDownloadListener;",
        "Ledu/ellero/dinoreadflutter/utils/NetworkMonitor$INetworkStateCallback;",
        "Lcom/dravaren/vtbrsdk/listener/IAudioStateListener;",
        "Ledu/ellero/dinoreadflutter/book/wt/listener/ITipsListener;", "()V", "MSG_DELAY_DOWN", "", "TAG", "",
        "kotlin.jvm.PlatformType", "bookRecord", "Ledu/ellero/dinoreadflutter/book/wt/entity/BookRecord;", "curRecord",
        "dataModel", "Lcom/dravaren/vtbrsdk/model/VTBRBookDataModel;", "delayDownHandler",
        "Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld$DelayDownHandler;", "initManager", "", "initSuccess",
        "isPlayAudio", "mAppAudioTips", "Ledu/ellero/dinoreadflutter/book/wt/audiotips/AppAudioTips;", "mBookInfo",
        "Lcom/dravaren/basesdk/service/basecloud/entity/RecognizeEntity$BrsBean$DataBean$BookBean;",
        "Lcom/dravaren/basesdk/service/basecloud/entity/RecognizeEntity$BrsBean$DataBean;",
        "Lcom/dravaren/basesdk/service/basecloud/entity/RecognizeEntity$BrsBean;",
        "Lcom/dravaren/basesdk/service/basecloud/entity/RecognizeEntity;", "mBookPredictTips",
        "Ledu/ellero/dinoreadflutter/book/wt/audiotips/BookPredictTips;", "mCameraCtrl",
        "Ledu/ellero/dinoreadflutter/book/wt/preview/VTCameraCtrl;", "mContext", "Landroid/content/Context;",
        "mCurBookId", "mCurPageId", "mCurPageType", "mDownloadAudioTips",
        "Ledu/ellero/dinoreadflutter/book/wt/audiotips/DownloadAudioTips;", "mIsDownloadForeground", "mNetworkMonitor",
        "Ledu/ellero/dinoreadflutter/utils/NetworkMonitor;", "mRecognizeAudioTips",
        "Ledu/ellero/dinoreadflutter/book/wt/audiotips/RecognizeAudioTips;", "mSimilarBooks",
        "Ledu/ellero/dinoreadflutter/book/wt/entity/SimilarBooks;", "mSurfaceCreateFlag", "mSurfaceStateCallback",
        "Ledu/ellero/dinoreadflutter/book/wt/preview/VTCameraPreview$SurfaceStateCallback;", "mWeakNetwork",
        "Ledu/ellero/dinoreadflutter/utils/WeakNetwork;", "manager", "Lcom/dravaren/vtbrsdk/VTBRSDKManager;",
        "recognizeListener", "Ledu/ellero/dinoreadflutter/book/wt/listener/IResultListener;", "sdkListener",
        "Ledu/ellero/dinoreadflutter/book/wt/listener/ISDKListener;", "statusListener",
        "Ledu/ellero/dinoreadflutter/book/wt/listener/IStatusListener;", "finishRecognized", "", "getInitManagerResult",
        "getSurfaceStateCallback", "handleNewBook", "handleNewPage", "initData", "initListener", "context",
        "initializeLicense", "license", "call", "Ledu/ellero/dinoreadflutter/book/wt/listener/IActivationCallback;",
        "isNewBook", "bookId", "isNewPage", "pageId", "newRecord", "currentTime", "", "onAudioComplete", "type", "id",
        "onAudioStart", "onAvailable", "onDisconnect", "onDownloadEnd", "p0", "p1", "onDownloadFail", "downloadId",
        "isForeground", "onDownloadPrepare", "onDownloadStart", "onDownloading", "progress", "onFingerDetectFail",
        "onFingerDetectSuccess", "", "Lcom/dravaren/basesdk/service/loc/impl/alg/Point2f;", "p2", "", "p3",
        "([Lcom/dravaren/basesdk/service/loc/impl/alg/Point2f;[Lcom/dravaren/basesdk/service/loc/impl/alg/Point2f;[I[Ljava/lang/String;)Z",
        "onGetBookInfoFail", "code", "msg", "onGetBookInfoSuccess", "bookInfo",
        "Lcom/dravaren/basesdk/service/basecloud/entity/BookInfoEntity;", "needUpdate", "onRecognizeFail", "str",
        "onRecognizeSuccess", "mBookDataModel", "onUnzipComplete", "onUnzipError", "errMsg", "onUnzipStart",
        "openCameraRecognize", "releaseListener", "releaseVTManager", "setCurBookInfo", "data", "setPlayStatus",
        "setRecognizedListener", "listener", "setSDKListener", "isdkListener", "setStatusListener", "tipsFingerDdAudio",
        "uploadRecord", "now", "Companion", "DelayDownHandler", "app_release"})
public final class WTManagerOld implements IFingerDetectListener, IRecognizeListener, IDownloadListener, NetworkMonitor.INetworkStateCallback, IAudioStateListener, ITipsListener {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final Lazy<WTManagerOld> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    @Nullable
    private NetworkAudioAlert pageChecker;
    private final String TAG = WTManagerOld.class.getSimpleName();
    @Nullable
    private NetworkMonitor mNetworkMonitor;
    private int mCurBookId = -1;
    private int mCurPageId = -1;
    private int mCurPageType = -1;
    private SimilarBooks mSimilarBooks;
    private CameraController mCameraCtrl;
    private boolean mIsDownloadForeground;
    private final int MSG_DELAY_DOWN = 1;
    private boolean initSuccess;
    private boolean initManager;
    private Context mContext;
    @Nullable
    private IStatusListener statusListener;
    @Nullable
    private ISDKListener sdkListener;
    @Nullable
    private IResultListener recognizeListener;
    @Nullable
    private VTBRSDKManager manager;
    private RecognizeEntity.BrsBean.DataBean.BookBean mBookInfo;
    private VTBRBookDataModel dataModel;
    @Nullable
    private BookRecord bookRecord;
    @Nullable
    private BookRecord curRecord;
    @Nullable
    private DownloadAudioTips mDownloadAudioTips;
    @Nullable
    private AppAudioTips mAppAudioTips;
    @Nullable
    private RecognizeAudioTips mRecognizeAudioTips;
    @Nullable
    private BookPredictTips mBookPredictTips;
    private boolean mSurfaceCreateFlag;
    private boolean isPlayAudio;
    @Nullable
    private DelayDownHandler delayDownHandler;
    @NotNull
    private final VTCameraPreview.SurfaceStateCallback mSurfaceStateCallback = new VTCameraPreview.SurfaceStateCallback() {
        @Override
        public void onSurfaceCreated(@Nullable SurfaceHolder holder) {
            LogUtil.error("onSurfaceCreated  ");
            mSurfaceCreateFlag = true;
            CameraController cameraController = mCameraCtrl;
            if (cameraController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCameraCtrl");
                throw null;
            }
            cameraController.setSurfaceHolder(holder);
            openCameraRecognize();
        }

        @Override
        public void onSurfaceDestroyed() {
            LogUtil.error("onSurfaceDestroyed  ");
            mSurfaceCreateFlag = false;
            CameraController cameraController = mCameraCtrl;
            if (cameraController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCameraCtrl");
                throw null;
            }
            cameraController.setSurfaceHolder(null);
        }

        @Override
        public void onSurfaceChanged() {
        }
    };

    private WTManagerOld() {
    }

    // Lets InstanceFactory reach the private constructor.
    public WTManagerOld(DefaultConstructorMarker marker) {
        this();
    }

    public final boolean getInitManagerResult() {
        return this.initSuccess;
    }

    @NotNull
    public final VTCameraPreview.SurfaceStateCallback getSurfaceStateCallback() {
        return this.mSurfaceStateCallback;
    }

    private final void openCameraRecognize() {
        if (this.mSurfaceCreateFlag) {
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopAllAudio();
            }
            VTBRSDKManager vTBRSDKManager2 = this.manager;
            if (vTBRSDKManager2 != null) {
                CameraController cameraController = this.mCameraCtrl;
                if (cameraController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCameraCtrl");
                    throw null;
                }
                vTBRSDKManager2.openCamera(cameraController);
            }
            VTBRSDKManager vTBRSDKManager3 = this.manager;
            if (vTBRSDKManager3 == null) {
                return;
            }
            vTBRSDKManager3.startRecognize();
        }
    }

    private final void initListener() {
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.setRecognizeListener(this);
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        if (vTBRSDKManager2 != null) {
            vTBRSDKManager2.setDownloadListener(this);
        }
        VTBRSDKManager vTBRSDKManager3 = this.manager;
        if (vTBRSDKManager3 != null) {
            vTBRSDKManager3.setAudioStateListener(this);
        }
        RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
        if (recognizeAudioTips != null) {
            recognizeAudioTips.setTipsListener(this);
        }
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor == null) {
            return;
        }
        networkMonitor.addCallback(this);
    }

    private final void releaseListener() {
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.setRecognizeListener(null);
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        if (vTBRSDKManager2 != null) {
            vTBRSDKManager2.setAudioStateListener(null);
        }
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor != null) {
            networkMonitor.release();
        }
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        if (downloadAudioTips != null) {
            downloadAudioTips.removeCallbacksAndMessages(null);
        }
        AppAudioTips appAudioTips = this.mAppAudioTips;
        if (appAudioTips != null) {
            appAudioTips.removeCallbacksAndMessages(null);
        }
        RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
        if (recognizeAudioTips != null) {
            recognizeAudioTips.setTipsListener(null);
        }
        RecognizeAudioTips recognizeAudioTips2 = this.mRecognizeAudioTips;
        if (recognizeAudioTips2 != null) {
            recognizeAudioTips2.removeCallbacksAndMessages(null);
        }
        setRecognizedListener(null);
        setSDKListener(null);
        setStatusListener(null);
    }

    private final boolean isNewBook(int bookId) {
        return this.mCurBookId != bookId;
    }

    private final boolean isNewPage(int pageId) {
        return this.mCurPageId != pageId;
    }

    private final void handleNewBook() {
        this.mIsDownloadForeground = false;
        IStatusListener iStatusListener = this.statusListener;
        if (iStatusListener != null) {
            iStatusListener.notifyUIChange(2, -2);
        }
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.stopAllAudio();
        }
        RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
        Intrinsics.checkNotNull(recognizeAudioTips);
        recognizeAudioTips.stopAllTips(true);
        long currentTimeMillis = System.currentTimeMillis();
        BookRecord bookRecord = this.bookRecord;
        if (bookRecord != null) {
            this.curRecord = bookRecord;
            finishRecord(currentTimeMillis);
            newRecord(currentTimeMillis);
        } else {
            newRecord(currentTimeMillis);
        }
    }

    private final void handleNewPage() {
        if (this.mIsDownloadForeground) {
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.DOWNLOAD_PAUSE);
        }
        RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
        Intrinsics.checkNotNull(recognizeAudioTips);
        recognizeAudioTips.stopPageTurnTips();
    }

    private final void newRecord(long currentTime) {
        VTBRBookDataModel vTBRBookDataModel = this.dataModel;
        RecognizeEntity.BrsBean.DataBean.BookBean bookBean = null;
        if (vTBRBookDataModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataModel");
            throw null;
        }
        if (vTBRBookDataModel.pageType == 1) {
            LogUtil.debug(this.TAG, "识别到新书");
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean2 = this.mBookInfo;
            if (bookBean2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            int bookId = bookBean2.getBookId();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean3 = this.mBookInfo;
            if (bookBean3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            String bookName = bookBean3.getBookName();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean4 = this.mBookInfo;
            if (bookBean4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            String author = bookBean4.getAuthor();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean5 = this.mBookInfo;
            if (bookBean5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            String publisher = bookBean5.getPublisher();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean6 = this.mBookInfo;
            if (bookBean6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            String description = bookBean6.getDescription();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean7 = this.mBookInfo;
            if (bookBean7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
                throw null;
            }
            String thumbnailCoverImage = bookBean7.getThumbnailCoverImage();
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean8 = this.mBookInfo;
            if (bookBean8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
            } else {
                bookBean = bookBean8;
            }
            String thumbnailCoverImage2 = bookBean.getThumbnailCoverImage();
            Intrinsics.checkNotNullExpressionValue(bookName, "bookName");
            String str = bookName;
            Intrinsics.checkNotNullExpressionValue(author, "author");
            String str2 = author;
            Intrinsics.checkNotNullExpressionValue(publisher, "publisher");
            String str3 = publisher;
            Intrinsics.checkNotNullExpressionValue(description, "description");
            String str4 = description;
            Intrinsics.checkNotNullExpressionValue(thumbnailCoverImage, "thumbnailCoverImage");
            this.bookRecord = new BookRecord(bookId, str, str2, str3, str4, thumbnailCoverImage2, thumbnailCoverImage, 1, currentTime, 0L, 0L, 0, 3584, null);
        }
    }

    private final void finishRecord(long currentTime) {
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        BookRecord bookRecord = this.curRecord;
        Intrinsics.checkNotNull(bookRecord);
        if (currentTime - bookRecord.getStartTime() > 15000) {
            BookRecord bookRecord2 = this.curRecord;
            Intrinsics.checkNotNull(bookRecord2);
            bookRecord2.setEndTime(currentTime);
            BookRecord bookRecord3 = this.curRecord;
            Intrinsics.checkNotNull(bookRecord3);
            BookRecord bookRecord4 = this.curRecord;
            Intrinsics.checkNotNull(bookRecord4);
            bookRecord3.setReadLength(currentTime - bookRecord4.getStartTime());
            ISDKListener iSDKListener = this.sdkListener;
            if (iSDKListener != null) {
                BookRecord bookRecord5 = this.curRecord;
                Intrinsics.checkNotNull(bookRecord5);
                iSDKListener.uploadRecord(bookRecord5);
            }
            this.bookRecord = null;
            LogUtil.debug(this.TAG, "退出时候 上传是否为空 " + (this.sdkListener == null));
        }
    }

    private final boolean tipsFingerDdAudio() {
        if (!VTBRConfigure.isFingerDdEnable()) {
            return false;
        }
        VTBRSDKManager vTBRSDKManager = this.manager;
        Intrinsics.checkNotNull(vTBRSDKManager);
        RecognizeEntity.BrsBean.DataBean.BookBean bookBean = this.mBookInfo;
        if (bookBean == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
            throw null;
        }
        if (!vTBRSDKManager.checkBookResExists(bookBean.getBookId())) {
            return false;
        }
        RecognizeEntity.BrsBean.DataBean.BookBean bookBean2 = this.mBookInfo;
        if (bookBean2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookInfo");
            throw null;
        }
        if (bookBean2.getResourceType() <= 1) {
            return false;
        }
        VTAudioCtrl.getInstance().stopAllAudios();
        VTAudioCtrl.getInstance().playSysAudio(AudioRes.PAGE_AUDIO);
        return true;
    }

    private final void setCurBookInfo(VTBRBookDataModel data) {
        this.mCurBookId = data.bookId;
        this.mCurPageId = data.pageId;
        this.mCurPageType = data.pageType;
    }

    @Nullable
    public final String initManager(@NotNull Context context) {
        Intrinsics.checkNotNullParameter((Object) context, "context");
        this.mContext = context;
        this.manager = new VTBRSDKManager(context);
        VTBRConfigure.setUdidType(UdidType.DRAVAREN_ID);
        try {
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.init();
            }
            this.initManager = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        return vTBRSDKManager2 != null ? vTBRSDKManager2.getDeviceID() : null;
    }

    public final boolean initializeLicense(@NotNull String license, @NotNull Context context, @NotNull IActivationCallback call) {
        Intrinsics.checkNotNullParameter((Object) license, "license");
        Intrinsics.checkNotNullParameter((Object) context, "context");
        Intrinsics.checkNotNullParameter((Object) call, "call");
        if (!this.initManager) {
            initManager(context);
        }
        Context context2 = this.mContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        this.mCameraCtrl = new CameraController(context2);
        initTips();
        LogUtil.error(this.manager + " initializeLicense 设备ID " + ((Object) (this.manager == null ? null : this.manager.getDeviceID())) + "  openID " + ((Object) (this.manager == null ? null : this.manager.getOpenID())));
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.initialize(license, new IInitializeListener() {
                @Override
                public void onInitSuccess() {
                    ISDKListener iSDKListener = WTManagerOld.this.sdkListener;
                    if (iSDKListener != null) {
                        VTBRSDKManager manager = WTManagerOld.this.manager;
                        String deviceID = manager != null ? manager.getDeviceID() : null;
                        Intrinsics.checkNotNull(deviceID);
                        String str = deviceID;
                        VTBRSDKManager manager2 = WTManagerOld.this.manager;
                        String openID = manager2 != null ? manager2.getOpenID() : null;
                        Intrinsics.checkNotNull(openID);
                        iSDKListener.initSuccess(str, openID);
                    }
                    WTManagerOld.this.initSuccess = true;
                    WTManagerOld.this.initListener();
                    call.onSuccess();
                }

                @Override
                public void onInitFail(int code, @NotNull String msg) {
                    Intrinsics.checkNotNullParameter((Object) msg, "msg");
                    WTManagerOld.this.initSuccess = false;
                    ISDKListener iSDKListener = WTManagerOld.this.sdkListener;
                    if (iSDKListener != null) {
                        VTBRSDKManager manager = WTManagerOld.this.manager;
                        iSDKListener.initFail(code, msg, manager != null ? manager.getDeviceID() : null);
                    }
                    if (HttpErrCode.isHttpErr(code)) {
                        VTAudioCtrl.getInstance().playSysAudio(AudioRes.HTTP_ERROR);
                    } else {
                        VTAudioCtrl.getInstance().playSysAudio(AudioRes.INIT_FAIL);
                    }
                    call.onFail(code, msg);
                }
            });
        }
        return this.initSuccess;
    }

    private final void initTips() {
        this.mSimilarBooks = new SimilarBooks();
        this.mBookPredictTips = new BookPredictTips();
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor != null) {
            networkMonitor.release();
        }
        this.mNetworkMonitor = new NetworkMonitor(context);
        Context context2 = this.mContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        this.pageChecker = new NetworkAudioAlert(context2);
        this.delayDownHandler = new DelayDownHandler(context2);
        this.mDownloadAudioTips = new DownloadAudioTips();
        this.mRecognizeAudioTips = new RecognizeAudioTips();
        this.mAppAudioTips = new AppAudioTips();
    }

    public final void setRecognizedListener(@Nullable IResultListener listener) {
        this.recognizeListener = listener;
    }

    public final void setStatusListener(@Nullable IStatusListener listener) {
        this.statusListener = listener;
    }

    public final void setSDKListener(@Nullable ISDKListener isdkListener) {
        this.sdkListener = isdkListener;
    }

    @Override
    public void finishRecognized() {
        LogUtil.error(" 结束识别 ");
        IStatusListener iStatusListener = this.statusListener;
        if (iStatusListener == null) {
            return;
        }
        iStatusListener.notifyFinish();
    }

    @Override
    public void onAudioStart(int type, int id) {
        if (type != 1) {
            IStatusListener iStatusListener = this.statusListener;
            if (iStatusListener == null) {
                return;
            }
            iStatusListener.notifyUIChange(3, -2);
        }
    }

    @Override
    public void onAudioComplete(int type, int id) {
        if (type != 1) {
            IStatusListener iStatusListener = this.statusListener;
            if (iStatusListener != null) {
                iStatusListener.notifyUIChange(2, -2);
            }
            if (type == 2) {
                RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
                Intrinsics.checkNotNull(recognizeAudioTips);
                recognizeAudioTips.startPageTurnTips();
                return;
            }
            return;
        }
        if (id == AudioRes.COVER_START.getId()) {
            RecognizeAudioTips recognizeAudioTips2 = this.mRecognizeAudioTips;
            Intrinsics.checkNotNull(recognizeAudioTips2);
            recognizeAudioTips2.startShowCoverTips();
            VTAudioCtrl.getInstance().playSysAudios(AudioRes.COVER_TIPS);
        }
        if (id == AudioRes.COVER_RECOGNIZE.getId()) {
            RecognizeAudioTips recognizeAudioTips3 = this.mRecognizeAudioTips;
            Intrinsics.checkNotNull(recognizeAudioTips3);
            recognizeAudioTips3.startShowCoverTips();
            VTAudioCtrl.getInstance().playSysAudios(AudioRes.COVER_TIPS);
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.startRecognize();
            }
        }
        if (id == AudioRes.PAGE_TURN_AUDIO.getId()) {
            handleNewPage();
            VTBRSDKManager vTBRSDKManager2 = this.manager;
            Intrinsics.checkNotNull(vTBRSDKManager2);
            if (!vTBRSDKManager2.playPageAudio(this.mCurBookId, this.mCurPageId, this.mCurPageType)) {
                LogUtil.debug(this.TAG, "信息异常   ？ mCurBookId:" + this.mCurBookId + ",mCurPageId:" + this.mCurPageId + ",mCurPageType:" + this.mCurPageType + " , playAudio false");
            }
        }
        if (id == AudioRes.PAGE_AUDIO.getId()) {
            VTBRSDKManager vTBRSDKManager3 = this.manager;
            Intrinsics.checkNotNull(vTBRSDKManager3);
            if (!vTBRSDKManager3.playPageAudio(this.mCurBookId, this.mCurPageId, this.mCurPageType)) {
                LogUtil.debug(this.TAG, "信息异常   ？  mCurBookId:" + this.mCurBookId + ",mCurPageId:" + this.mCurPageId + ",mCurPageType:" + this.mCurPageType + " , playAudio false");
            }
        }
    }

    @Override
    public void onDownloadStart(int downloadId, boolean isForeground) {
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor != null && !networkMonitor.isConnected()) {
            return;
        }
        this.mIsDownloadForeground = isForeground;
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        if (downloadAudioTips != null) {
            downloadAudioTips.startDownloadResTips(isForeground);
        }
        if (isForeground) {
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopAllAudio();
            }
            if (this.mCurPageType != 1) {
                SimilarBooks similarBooks = this.mSimilarBooks;
                if (similarBooks == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSimilarBooks");
                    throw null;
                }
                if (similarBooks.isSimilarBook(downloadId)) {
                    LogUtil.debug(this.TAG, "download similar book");
                    VTAudioCtrl.getInstance().playSysAudio(AudioRes.SIMILAR_BOOK);
                    return;
                }
            }
            VTAudioCtrl.getInstance().playSysAudios(AudioRes.DOWNLOAD_START);
        }
    }

    @Override
    public void onDownloading(int downloadId, int progress, boolean isForeground) {
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor != null && !networkMonitor.isConnected()) {
            return;
        }
        this.mIsDownloadForeground = isForeground;
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        Intrinsics.checkNotNull(downloadAudioTips);
        downloadAudioTips.updateDownloadResState(isForeground);
        if (isForeground) {
            IStatusListener iStatusListener = this.statusListener;
            if (iStatusListener == null) {
                return;
            }
            iStatusListener.notifyUIChange(progress > 95 ? 95 : progress, -3);
        }
    }

    @Override
    public void onUnzipStart(int downloadId, boolean isForeground) {
    }

    @Override
    public boolean onUnzipComplete(int downloadId, boolean isForeground) {
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor == null || !networkMonitor.isConnected()) {
            return false;
        }
        this.mIsDownloadForeground = isForeground;
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        if (downloadAudioTips != null) {
            downloadAudioTips.stopDownloadResTips();
        }
        if (isForeground) {
            this.mIsDownloadForeground = false;
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopAllAudio();
            }
            IStatusListener iStatusListener = this.statusListener;
            if (iStatusListener != null) {
                iStatusListener.notifyUIChange(100, -3);
            }
            IStatusListener iStatusListener2 = this.statusListener;
            if (iStatusListener2 != null) {
                iStatusListener2.notifyUIChange(2, -2);
            }
            if (tipsFingerDdAudio()) {
                return false;
            }
            LogUtil.error(this.TAG, " 解压完成  mCurBookId:" + this.mCurBookId + ",mCurPageId:" + this.mCurPageId + ",mCurPageType:" + this.mCurPageType);
            VTBRSDKManager vTBRSDKManager2 = this.manager;
            Intrinsics.checkNotNull(vTBRSDKManager2);
            if (!vTBRSDKManager2.playPageAudio(this.mCurBookId, this.mCurPageId, this.mCurPageType)) {
                LogUtil.error("  播放失败  ");
            }
        }
        return false;
    }

    @Override
    public void onUnzipError(int downloadId, @Nullable String errMsg, boolean isForeground) {
        this.mIsDownloadForeground = isForeground;
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        if (downloadAudioTips != null) {
            downloadAudioTips.stopDownloadResTips();
        }
        if (isForeground) {
            this.mIsDownloadForeground = false;
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopAllAudio();
            }
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.UNZIP_FAIL);
            IStatusListener iStatusListener = this.statusListener;
            if (iStatusListener != null) {
                iStatusListener.notifyUIChange(100, -3);
            }
            IStatusListener iStatusListener2 = this.statusListener;
            if (iStatusListener2 == null) {
                return;
            }
            iStatusListener2.notifyUIChange(2, -2);
        }
    }

    @Override
    public void onDownloadFail(int downloadId, boolean isForeground) {
        NetworkMonitor networkMonitor = this.mNetworkMonitor;
        if (networkMonitor != null && !networkMonitor.isConnected()) {
            return;
        }
        this.mIsDownloadForeground = isForeground;
        DelayDownHandler delayDownHandler = this.delayDownHandler;
        if (delayDownHandler == null) {
            return;
        }
        delayDownHandler.sendEmptyMessageDelayed(this.MSG_DELAY_DOWN, 1000L);
    }

    @Override
    public void onDownloadPrepare(int p0, boolean p1) {
    }

    @Override
    public void onDownloadEnd(int p0, boolean p1) {
    }

    @Override
    public boolean onFingerDetectSuccess(@Nullable Point2f[] point2fs, @Nullable Point2f[] point2fs1, @Nullable int[] ints, @Nullable String[] strings) {
        return false;
    }

    @Override
    public void onFingerDetectFail(int p0, @Nullable String p1) {
    }

    @Override
    public boolean onRecognizeSuccess(@NotNull VTBRBookDataModel mBookDataModel) {
        Intrinsics.checkNotNullParameter(mBookDataModel, "mBookDataModel");
        LogUtil.error(this.TAG, "识别成功 " + mBookDataModel);
        RecognizeEntity.BrsBean.DataBean.BookBean bookInfo = mBookDataModel.bookInfo;
        if (bookInfo != null) {
            this.mBookInfo = bookInfo;
        }
        this.dataModel = mBookDataModel;
        IResultListener iResultListener = this.recognizeListener;
        if (iResultListener != null) {
            iResultListener.notifyRecognizeSuccess(mBookDataModel);
        }
        if (isNewBook(mBookDataModel.bookId)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("新书 ");
            RecognizeEntity.BrsBean.DataBean.BookBean bookBean = mBookDataModel.bookInfo;
            stringBuilder.append((Object) (bookBean != null ? bookBean.getBookName() : null));
            LogUtil.error(stringBuilder.toString());
            setCurBookInfo(mBookDataModel);
            handleNewBook();
            SimilarBooks similarBooks = this.mSimilarBooks;
            if (similarBooks == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSimilarBooks");
                throw null;
            }
            similarBooks.updateSimilarBooks(mBookDataModel.similarBooks);
            return false;
        } else if (isNewPage(mBookDataModel.pageId)) {
            LogUtil.error("新页面 ");
            RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
            if (recognizeAudioTips != null) {
                recognizeAudioTips.stopAllTips(true);
            }
            NetworkAudioAlert networkAudioAlert = this.pageChecker;
            Intrinsics.checkNotNull(networkAudioAlert);
            switch (networkAudioAlert.evaluateLatency(mBookDataModel.elapsedTime)) {
                case 1:
                    setCurBookInfo(mBookDataModel);
                    return true;
                case 2:
                case 3:
                case 4:
                    IStatusListener iStatusListener = this.statusListener;
                    if (iStatusListener != null) {
                        iStatusListener.notifyUIChange(2, -2);
                    }
                    return true;
                case 5:
                    setCurBookInfo(mBookDataModel);
                    handleNewPage();
                    return false;
                case 19:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onRecognizeFail(int code, @Nullable String str) {
        LogUtil.error(this.TAG, "识别失败 " + code);
    }

    @Override
    public boolean onGetBookInfoSuccess(@NotNull BookInfoEntity bookInfo, boolean needUpdate) {
        Intrinsics.checkNotNullParameter(bookInfo, "bookInfo");
        LogUtil.error("onGetBookInfoSuccess  获取到书本信息  " + bookInfo);
        IResultListener iResultListener = this.recognizeListener;
        if (iResultListener != null) {
            iResultListener.notifyGetBookSuccess(bookInfo);
        }
        if (!needUpdate) {
            return tipsFingerDdAudio();
        }
        return false;
    }

    @Override
    public void onGetBookInfoFail(int code, @NotNull String msg) {
        Intrinsics.checkNotNullParameter((Object) msg, "msg");
        LogUtil.debug(code + " 获取书本信息失败 " + msg);
        if (HttpErrCode.isHttpErr(code)) {
            HttpErrorHandler.Companion.getInstance().handleError(code, msg);
        }
    }

    @Override
    public void onDisconnect() {
        if (this.initSuccess) {
            this.mIsDownloadForeground = false;
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopRecognize();
            }
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        if (vTBRSDKManager2 != null) {
            vTBRSDKManager2.stopAllAudio();
        }
        IStatusListener iStatusListener = this.statusListener;
        if (iStatusListener != null) {
            iStatusListener.notifyUIChange(8, -2);
        }
        DownloadAudioTips downloadAudioTips = this.mDownloadAudioTips;
        if (downloadAudioTips != null) {
            downloadAudioTips.removeCallbacksAndMessages(null);
        }
        RecognizeAudioTips recognizeAudioTips = this.mRecognizeAudioTips;
        if (recognizeAudioTips != null) {
            recognizeAudioTips.removeCallbacksAndMessages(null);
        }
        AppAudioTips appAudioTips = this.mAppAudioTips;
        if (appAudioTips == null) {
            return;
        }
        appAudioTips.startNetDisconnectTips();
    }

    @Override
    public void onAvailable() {
        AppAudioTips appAudioTips = this.mAppAudioTips;
        Intrinsics.checkNotNull(appAudioTips);
        appAudioTips.stopNetDisconnectTips();
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.stopAllAudio();
        }
        IStatusListener iStatusListener = this.statusListener;
        if (iStatusListener != null) {
            iStatusListener.notifyUIChange(2, -2);
        }
        IStatusListener iStatusListener2 = this.statusListener;
        if (iStatusListener2 != null) {
            iStatusListener2.notifyUIChange(8001, -2);
        }
        if (this.initSuccess) {
            VTBRSDKManager vTBRSDKManager2 = this.manager;
            if (vTBRSDKManager2 == null) {
                return;
            }
            vTBRSDKManager2.startRecognize();
        }
    }

    public final void uploadRecord() {
        if (this.bookRecord != null) {
            this.curRecord = this.bookRecord;
            finishRecord(0L);
        }
    }

    public final void openCameraRecognize(@NotNull CameraController mCameraCtrl) {
        Intrinsics.checkNotNullParameter((Object) mCameraCtrl, "mCameraCtrl");
        VTBRSDKManager vTBRSDKManager = this.manager;
        if (vTBRSDKManager != null) {
            vTBRSDKManager.stopAllAudio();
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        if (vTBRSDKManager2 != null) {
            vTBRSDKManager2.openCamera(mCameraCtrl);
        }
        VTBRSDKManager vTBRSDKManager3 = this.manager;
        if (vTBRSDKManager3 == null) {
            return;
        }
        vTBRSDKManager3.startRecognize();
    }

    public final void releaseVTManager() {
        if (this.initSuccess) {
            releaseListener();
            VTBRSDKManager vTBRSDKManager = this.manager;
            if (vTBRSDKManager != null) {
                vTBRSDKManager.stopAllAudio();
            }
            VTBRSDKManager vTBRSDKManager2 = this.manager;
            if (vTBRSDKManager2 != null) {
                vTBRSDKManager2.stopRecognize();
            }
            VTBRSDKManager vTBRSDKManager3 = this.manager;
            if (vTBRSDKManager3 != null) {
                vTBRSDKManager3.closeCamera();
            }
            VTBRSDKManager vTBRSDKManager4 = this.manager;
            if (vTBRSDKManager4 != null) {
                vTBRSDKManager4.exit();
            }
            this.manager = null;
            this.initManager = false;
            this.initSuccess = false;
        }
    }

    public final void setPlayStatus(int status) {
        if (!this.initSuccess) {
            return;
        }
        if (status != 2) {
            if (status == 3) {
                VTBRSDKManager vTBRSDKManager = this.manager;
                if (vTBRSDKManager == null) {
                    return;
                }
                vTBRSDKManager.pauseAllAudio();
                return;
            }
            return;
        }
        VTBRSDKManager vTBRSDKManager2 = this.manager;
        if (vTBRSDKManager2 == null) {
            return;
        }
        vTBRSDKManager2.resumeAllAudio();
    }

    @Metadata(mv = {1, 6, 0}, k = 1, xi = 48, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001b\u0010\u0003\u001a\u00020\u00048FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\t"}, d2 = {"Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld$Companion;",
            "", "()V", "instance", "Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld;", "getInstance",
            "()Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld;", "instance$delegate", "Lkotlin/Lazy;",
            "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final WTManagerOld getInstance() {
            return (WTManagerOld) WTManagerOld.instanceLazy.getValue();
        }
    }

    // Retries recognition after a failed download and ends the foreground download tips.
    @Metadata(mv = {1, 6, 0}, k = 1, xi = 48, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0082\u0004\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016R\u0018\u0010\u0005\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0003\u0018\u00010\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b"}, d2 = {"Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld$DelayDownHandler;",
            "Landroid/os/Handler;", "context", "Landroid/content/Context;",
            "(Ledu/ellero/dinoreadflutter/book/wt/manager/WTManagerOld;Landroid/content/Context;)V", "weakReference",
            "Ljava/lang/ref/WeakReference;", "handleMessage", "", "msg", "Landroid/os/Message;", "app_release"})
    public final class DelayDownHandler extends Handler {
        @Nullable
        private final WeakReference<Context> weakReference;

        public DelayDownHandler(@Nullable Context context) {
            this.weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter((Object) msg, "msg");
            super.handleMessage(msg);
            WeakReference<Context> weakReference2 = this.weakReference;
            if ((weakReference2 == null ? null : weakReference2.get()) == null) {
                return;
            }
            if (msg.what == WTManagerOld.this.MSG_DELAY_DOWN) {
                VTBRSDKManager vTBRSDKManager = WTManagerOld.this.manager;
                if (vTBRSDKManager != null) {
                    vTBRSDKManager.reRecognize();
                }
                if (WTManagerOld.this.mIsDownloadForeground) {
                    WTManagerOld.this.mIsDownloadForeground = false;
                    VTBRSDKManager vTBRSDKManager2 = WTManagerOld.this.manager;
                    if (vTBRSDKManager2 != null) {
                        vTBRSDKManager2.stopAllAudio();
                    }
                    DownloadAudioTips downloadAudioTips = WTManagerOld.this.mDownloadAudioTips;
                    if (downloadAudioTips != null) {
                        downloadAudioTips.stopDownloadResTips();
                    }
                    VTAudioCtrl.getInstance().playSysAudio(AudioRes.DOWNLOAD_TIMEOUT);
                    IStatusListener iStatusListener = WTManagerOld.this.statusListener;
                    if (iStatusListener != null) {
                        iStatusListener.notifyUIChange(2, -2);
                    }
                }
            }
        }
    }
}
