package edu.ellero.dinoreadflutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import com.dravaren.basesdk.common.utils.FileUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import edu.ellero.dinoreadflutter.book.wt.entity.BookRecord;
import edu.ellero.dinoreadflutter.book.wt.listener.ISDKListener;
import edu.ellero.dinoreadflutter.book.wt.manager.WTManager;
import bridge.NativeApiSetup;
import edu.ellero.dinoreadflutter.pigeon.PigeonManager;
import edu.ellero.dinoreadflutter.utils.MUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util2.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003:\u0001#B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u0011\u001a\u00020\u00122\b\b\u0001\u0010\u0013\u001a\u00020\u0014H\u0016J\"\u0010\u0015\u001a\u00020\u00122\u0006\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u00062\b\u0010\u0019\u001a\u0004\u0018\u00010\u0006H\u0016J\u0018\u0010\u001a\u001a\u00020\u00122\u0006\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u001c\u001a\u00020\u0006H\u0016J\b\u0010\u001d\u001a\u00020\u0012H\u0014J\u0018\u0010\u001e\u001a\u00020\u00122\u0006\u0010\u001f\u001a\u00020\u00172\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u0010\u0010 \u001a\u00020\u00122\u0006\u0010!\u001a\u00020\"H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006$", d2 = {"Ledu/ellero/dinoreadflutter/MainActivity;", "Lio/flutter/embedding/android/FlutterActivity;", "Lcom/xiaomi/market/sdk/XiaomiUpdateListener;", "Ledu/ellero/dinoreadflutter/book/wt/listener/ISDKListener;", "()V", "CHANNEL_HOME", "", "eventBackDesktop", "eventDoInit", "eventDoUpdate", "eventUpdate", "flutterApi", "Ledu/ellero/dinoreadflutter/pigeon/PigeonManager$Api2Flutter;", "response", "Lcom/xiaomi/market/sdk/UpdateResponse;", "result", "Lio/flutter/plugin/common/MethodChannel$Result;", "configureFlutterEngine", "", "flutterEngine", "Lio/flutter/embedding/engine/FlutterEngine;", "initFail", "code", "", "msg", "devieID", "initSuccess", "deviceID", "openID", "onResume", "onUpdateReturned", "status", "uploadRecord", "record", "Ledu/ellero/dinoreadflutter/book/wt/entity/BookRecord;", "PigeonToNative", "app_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class MainActivity extends FlutterActivity implements XiaomiUpdateListener, ISDKListener {
    private PigeonManager.Api2Flutter flutterApi;
    private UpdateResponse response;
    private MethodChannel.Result result;
    private final String eventUpdate = "apkUpdate";
    private final String eventDoUpdate = "apkDoUpdate";
    private final String eventBackDesktop = "backDesktop";
    private final String eventDoInit = "umengDoInit";
    private final String CHANNEL_HOME = "android/edu/ellero/desktop";

    @Override
    public void configureFlutterEngine(@NotNull @NonNull FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
        NativeApiSetup.setUp(flutterEngine.getDartExecutor().getBinaryMessenger(), new PigeonToNative());
        this.flutterApi = new PigeonManager.Api2Flutter(flutterEngine.getDartExecutor().getBinaryMessenger());
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), this.CHANNEL_HOME).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MainActivity.handleMethodCall(MainActivity.this, methodCall, result);
            }
        });
    }

    private static final void handleMethodCall(MainActivity mainActivity, MethodCall methodCall, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(methodCall, "methodCall");
        Intrinsics.checkNotNullParameter(result, "result");
        if (Intrinsics.areEqual(methodCall.method, mainActivity.eventBackDesktop)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory("android.intent.category.HOME");
            mainActivity.startActivity(intent);
            result.success(true);
        } else if (Intrinsics.areEqual(methodCall.method, mainActivity.eventUpdate)) {
            mainActivity.result = result;
            XiaomiUpdateAgent.setUpdateAutoPopup(false);
            XiaomiUpdateAgent.setUpdateListener(mainActivity);
            XiaomiUpdateAgent.update(mainActivity);
        } else if (Intrinsics.areEqual(methodCall.method, mainActivity.eventDoUpdate)) {
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            if (StringsKt.contains(manufacturer, "Xiaomi", false)) {
                XiaomiUpdateAgent.arrange();
            } else {
                UpdateResponse updateResponse = mainActivity.response;
                if (updateResponse == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("response");
                    updateResponse = null;
                }
                mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(updateResponse.path)));
            }
            result.success(null);
        } else if (Intrinsics.areEqual(methodCall.method, mainActivity.eventDoInit)) {
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void initFail(int code, @NotNull String msg, @Nullable String deviceID) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogUtil.error("激活 " + deviceID + " 失败 " + code + " 描述 " + msg);
        finish();
    }

    @Override
    public void initSuccess(@NotNull String deviceID, @NotNull String openID) {
        Intrinsics.checkNotNullParameter(deviceID, "deviceID");
        Intrinsics.checkNotNullParameter(openID, "openID");
        LogUtil.error("激活成功 " + deviceID + ' ' + openID);
        PigeonManager.Api2Flutter flutterApi = this.flutterApi;
        if (flutterApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flutterApi");
            flutterApi = null;
        }
        flutterApi.initLicenseResult(true, openID, deviceID, reply -> {
        });
    }

    @Override
    public void onResume() {
        LogUtil.error("生命周期  onResume");
        super.onResume();
        WTManager.Companion.getInstance().setSDKListener(this);
    }

    @Override
    public void onUpdateReturned(int status, @NotNull UpdateResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        if (status == 0) {
            this.response = response;
            HashMap hashMap = new HashMap();
            String updateLog = response.updateLog;
            Intrinsics.checkNotNullExpressionValue(updateLog, "response.updateLog");
            hashMap.put("log", updateLog);
            String versionName = response.versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "response.versionName");
            hashMap.put("versionName", versionName);
            hashMap.put("apkSize", String.valueOf(response.apkSize));
            String path = response.path;
            Intrinsics.checkNotNullExpressionValue(path, "response.path");
            hashMap.put("url", path);
            MethodChannel.Result result = this.result;
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("result");
                result = null;
            }
            result.success(hashMap);
            return;
        }
        MethodChannel.Result result2 = this.result;
        if (result2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result");
            result2 = null;
        }
        result2.success("No Update");
    }

    @Override
    public void uploadRecord(@NotNull BookRecord record) {
        Intrinsics.checkNotNullParameter(record, "record");
        LogUtil.error("  记录上传  " + record);
        PigeonManager.BookInfo2 build = new PigeonManager.BookInfo2.Builder().setDiscernId(Long.valueOf(record.getDiscernID())).setName(record.getName()).setAuthor(record.getAuthor()).setPublisher(record.getPublisher()).setDescription(record.getDescription()).setCoverImage(record.getThumbnailUrl()).setThumbnailUrl(record.getThumbnailUrl()).setState(Long.valueOf(record.getState())).setStartTime(record.getStartTime()).setEndTime(record.getEndTime()).setReadLength(record.getReadLength()).setUploadType(Long.valueOf(record.getUploadType())).build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .s\u2026g())\n            .build()");
        PigeonManager.Api2Flutter flutterApi = this.flutterApi;
        if (flutterApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flutterApi");
            flutterApi = null;
        }
        flutterApi.uploadRecord(build, reply -> {
        });
    }

    @Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J \u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u000e\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0016J\u0018\u0010\n\u001a\u00020\u00042\u000e\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\bH\u0016J(\u0010\f\u001a\u00020\u00042\u0006\u0010\r\u001a\u00020\u000b2\u0006\u0010\u000e\u001a\u00020\u000b2\u000e\u0010\u0007\u001a\n\u0012\u0004\u0012\u00020\t\u0018\u00010\bH\u0016\u00a8\u0006\u000f", d2 = {"Ledu/ellero/dinoreadflutter/MainActivity$PigeonToNative;", "Ledu/ellero/dinoreadflutter/pigeon/PigeonManager$Api2Native;", "(Ledu/ellero/dinoreadflutter/MainActivity;)V", "deleteDownload", "", "type", "", "result", "Ledu/ellero/dinoreadflutter/pigeon/PigeonManager$Result;", "", "getDeviceID", "", "startToBookRead", "license", "userID", "app_release"}, k = 1, mv = {1, 6, 0}, xi = 48)
    public final class PigeonToNative implements PigeonManager.Api2Native {
        @Override
        public void deleteDownload(Long bookId, PigeonManager.Result<Boolean> result) {
            deleteDownload(bookId.longValue(), result);
        }

        public PigeonToNative() {
        }

        @Override
        public void getDeviceID(@Nullable PigeonManager.Result<String> result) {
            WTManager manager = WTManager.Companion.getInstance();
            MyApplication instance = MyApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            String deviceId = manager.initManager(instance);
            if (result != null) {
                result.success(deviceId);
            }
        }

        @Override
        public void startToBookRead(@NotNull String license, @NotNull String userID, @Nullable PigeonManager.Result<Boolean> result) {
            Intrinsics.checkNotNullParameter(license, "license");
            Intrinsics.checkNotNullParameter(userID, "userID");
            MUtils.setUserId(userID);
            Intent intent = new Intent(MainActivity.this, AdapterActivity.class);
            intent.putExtra("license", license);
            MainActivity.this.startActivity(intent);
            if (result != null) {
                result.success(true);
            }
        }

        public void deleteDownload(long bookId, @Nullable PigeonManager.Result<Boolean> result) {
            boolean deleted = FileUtils.deleteDir(new File(PathUtils.getBookFilesPath(MainActivity.this, (int) bookId)));
            if (result != null) {
                result.success(deleted);
            }
        }
    }
}
