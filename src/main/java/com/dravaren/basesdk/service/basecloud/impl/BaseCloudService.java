package com.dravaren.basesdk.service.basecloud.impl;

import android.content.Context;

import com.dravaren.basesdk.network.base.BaseObserver;
import com.dravaren.basesdk.network.base.CustomGsonConverterFactory;
import com.dravaren.basesdk.network.base.ObjectLoader;
import com.dravaren.basesdk.network.urlswitch.UrlGenerator;
import com.dravaren.basesdk.network.urlswitch.VTUrlManager;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.callback.BookInfoCallback;
import com.dravaren.basesdk.service.basecloud.callback.DeviceParamsCallback;
import com.dravaren.basesdk.service.basecloud.callback.EdgeConfigCallback;
import com.dravaren.basesdk.service.basecloud.callback.GetBookFingerDataCallback;
import com.dravaren.basesdk.service.basecloud.callback.LoginCallback;
import com.dravaren.basesdk.service.basecloud.callback.RecognizeCallback;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;
import com.dravaren.basesdk.service.basecloud.entity.EdgeConfigEntity;
import com.dravaren.basesdk.service.basecloud.entity.LoginEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.basecloud.impl.api.IBaseCloudApi;
import com.dravaren.basesdk.service.basecloud.impl.interceptor.ClientInterceptor;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The SDK cloud over Retrofit. Results come back on the main thread; transport failures arrive as
 * BaseObserver's local codes (120 to 127), server refusals with the server's code and message.
 */
public class BaseCloudService extends ObjectLoader implements IBaseCloudService {
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private OkHttpClient mOkHttpClient;
    private IBaseCloudApi mApi;

    public BaseCloudService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ClientInterceptor());
        VTUrlManager.getInstance().with("client", builder);
        mOkHttpClient = builder.build();

        mApi = new Retrofit.Builder()
                .baseUrl(UrlGenerator.getServiceHost("client"))
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build()
                .create(IBaseCloudApi.class);
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void start(@Nullable Context context) {

    }

    @Override
    public void stop() {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
    }

    @Override
    public void login(String license, String appCode, String clientInfo, String sdkVersion, LoginCallback callback) {
        observe(mApi.login(license, appCode, clientInfo, sdkVersion)).subscribe(new BaseObserver<LoginEntity>() {
            @Override
            public void onSuccess(BaseEntityT<LoginEntity> data, long costTimes) {
                callback.onLoginSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onLoginFail(code, msg);
            }
        });
    }

    @Override
    public void getDeviceParams(DeviceParamsCallback callback) {
        observe(mApi.getDeviceParams()).subscribe(new BaseObserver<DeviceConfigParamsEntity>() {
            @Override
            public void onSuccess(BaseEntityT<DeviceConfigParamsEntity> data, long costTimes) {
                callback.onGetDeviceParamsSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetDeviceParamsFail(code, msg);
            }
        });
    }

    @Override
    public void getEdgeConfig(String openId, EdgeConfigCallback callback) {
        observe(mApi.getEdgeConfig(openId)).subscribe(new BaseObserver<EdgeConfigEntity>() {
            @Override
            public void onSuccess(BaseEntityT<EdgeConfigEntity> data, long costTimes) {
                callback.onGetEdgeConfigSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetEdgeConfigFail(code, msg);
            }
        });
    }

    @Override
    public void recognizeImage(byte[] imgData, HashMap<String, String> classParams, float x, float y, RecognizeCallback callback) {
        Map<String, RequestBody> params = new HashMap<>();
        for (Map.Entry<String, String> entry : classParams.entrySet()) {
            params.put(entry.getKey(), RequestBody.create(TEXT, String.valueOf(entry.getValue())));
        }
        params.put("x", RequestBody.create(TEXT, String.valueOf(x)));
        params.put("y", RequestBody.create(TEXT, String.valueOf(y)));
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "frame.jpg", RequestBody.create(JPEG, imgData));

        observe(mApi.recognizeImage(image, params)).subscribe(new BaseObserver<RecognizeEntity>() {
            @Override
            public void onSuccess(BaseEntityT<RecognizeEntity> data, long costTimes) {
                // Sent when subscribed, received now.
                callback.onRecognizeSuccess(data.getData(), getStartAtMillis(), System.currentTimeMillis());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onRecognizeFail(code, msg);
            }
        });
    }

    @Override
    public void getBookInfo(String bookId, BookInfoCallback callback) {
        observe(mApi.getBookInfo(bookId)).subscribe(new BaseObserver<BookInfoEntity>() {
            @Override
            public void onSuccess(BaseEntityT<BookInfoEntity> data, long costTimes) {
                callback.onGetBookInfoSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetBookInfoFail(code, msg);
            }
        });
    }

    @Override
    public void getBookFingerData(int bookId, String securityId, GetBookFingerDataCallback callback) {
        observe(mApi.getBookFingerData(bookId, securityId)).subscribe(new BaseObserver<BookFingerData>() {
            @Override
            public void onSuccess(BaseEntityT<BookFingerData> data, long costTimes) {
                callback.onGetBookFingerDataSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onGetBookFingerDataFail(code, msg);
            }
        });
    }
}
