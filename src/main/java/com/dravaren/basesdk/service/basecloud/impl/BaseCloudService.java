/*
 * Builds one OkHttpClient in the constructor, with a 15 second whole-call timeout and
 * ClientInterceptor, lets VTUrlManager adjust it for the "client" service, and binds IBaseCloudApi
 * through Retrofit with an RxJava 2 call adapter and CustomGsonConverterFactory. Each public
 * method starts the matching API call and hands it to send. send wraps the call with
 * ObjectLoader.observe and subscribes a BaseObserver that forwards the reply's data, or the
 * failure, to the caller's callback. recognizeImage builds its multipart body itself and
 * subscribes directly so that it can add times. The instance is ready once constructed: start does
 * nothing and stop cancels waiting calls.
 */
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

import io.reactivex.Observable;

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
    /**
     * Part type for each plain value of the recognise upload (classParams entries, x and y); JPEG
     * is the frame part's type.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /**
     * Kept after building so that stop can reach its dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    private IBaseCloudApi mApi;

    public BaseCloudService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ClientInterceptor());
        // Runs before build(): the built client copies the builder's settings, so anything
        // VTUrlManager added after build() would not apply.
        VTUrlManager.getInstance().with("client", builder);
        mOkHttpClient = builder.build();

        // The base URL is read once here and IBaseCloudApi paths resolve against it; Retrofit
        // rejects a base URL whose path does not end in a slash.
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

    /**
     * Nothing to do here, because the client and API are ready after construction; context is not
     * used.
     */
    @Override
    public void start(@Nullable Context context) {

    }

    /**
     * Cancels each call still waiting in the OkHttp dispatcher's queue; the service can still send
     * new requests afterwards.
     */
    @Override
    public void stop() {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
    }

    @Override
    public void login(String license, String appCode, String clientInfo, String sdkVersion, LoginCallback callback) {
        // callback must not be null. The method references are bound on this line and throw
        // NullPointerException on a null receiver before anything subscribes, so no request is
        // sent.
        send(mApi.login(license, appCode, clientInfo, sdkVersion), callback::onLoginSuccess, callback::onLoginFail);
    }

    @Override
    public void getDeviceParams(DeviceParamsCallback callback) {
        send(mApi.getDeviceParams(), callback::onGetDeviceParamsSuccess, callback::onGetDeviceParamsFail);
    }

    @Override
    public void getEdgeConfig(String openId, EdgeConfigCallback callback) {
        send(mApi.getEdgeConfig(openId), callback::onGetEdgeConfigSuccess, callback::onGetEdgeConfigFail);
    }

    @Override
    public void recognizeImage(byte[] imgData, HashMap<String, String> classParams, float x, float y, RecognizeCallback callback) {
        // Each classParams value goes as its own text part named by its key; String.valueOf turns
        // a null value into the text "null".
        Map<String, RequestBody> params = new HashMap<>();
        for (Map.Entry<String, String> entry : classParams.entrySet()) {
            params.put(entry.getKey(), RequestBody.create(TEXT, String.valueOf(entry.getValue())));
        }
        // Put after classParams, so x and y replace any entries with those keys; for example x =
        // 0.5f is sent as "0.5".
        params.put("x", RequestBody.create(TEXT, String.valueOf(x)));
        params.put("y", RequestBody.create(TEXT, String.valueOf(y)));
        // The frame bytes are sent as given, labelled image/jpeg with the file name frame.jpg;
        // they are not checked here.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "frame.jpg", RequestBody.create(JPEG, imgData));

        // Subscribed here rather than through send because the success callback also receives the
        // start and end times.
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
        send(mApi.getBookInfo(bookId), callback::onGetBookInfoSuccess, callback::onGetBookInfoFail);
    }

    @Override
    public void getBookFingerData(int bookId, String securityId, GetBookFingerDataCallback callback) {
        send(mApi.getBookFingerData(bookId, securityId), callback::onGetBookFingerDataSuccess, callback::onGetBookFingerDataFail);
    }

    /**
     * Sends the request; the reply's data goes to success, a failure's code and message to failure.
     */
    private <T> void send(Observable<BaseEntityT<T>> request, Success<T> success, Failure failure) {
        // Each call gets a fresh BaseObserver, so concurrent requests never share observer state.
        observe(request).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(BaseEntityT<T> data, long costTimes) {
                success.onSuccess(data.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                failure.onFailure(code, msg);
            }
        });
    }

    /**
     * Private single-method interfaces, so that method references of any callback type, such as
     * callback::onLoginSuccess, fit send.
     */
    private interface Success<T> {
        void onSuccess(T data);
    }

    private interface Failure {
        void onFailure(int code, String msg);
    }
}
