/*
 * Builds one OkHttp client and a Retrofit proxy for the "client" service host, then offers upload
 * calls that wrap files in request bodies and return the inherited observe wrapper around the
 * Retrofit call. The constructor sets a 15-second call timeout, connection retry and
 * ClientInterceptor, and hands the builder to VTUrlManager under "client" before building.
 * cancelAll works on that same client, so it stops only requests made through this instance.
 */
package com.dravaren.basesdk.service.log.impl.apiservice;

import com.dravaren.basesdk.network.base.ObjectLoader;
import com.dravaren.basesdk.network.urlswitch.UrlGenerator;
import com.dravaren.basesdk.network.urlswitch.VTUrlManager;
import com.dravaren.basesdk.service.base.BaseEntityT;
import com.dravaren.basesdk.service.basecloud.impl.interceptor.ClientInterceptor;
import com.dravaren.basesdk.service.log.impl.api.ILogService;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogService extends ObjectLoader {
    private static final String TAG = "LogService";
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;
    private ILogService mLogService;

    public LogService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new ClientInterceptor());
        // This has to happen before build(), because changes to an OkHttp builder do not affect
        // clients built before them.
        VTUrlManager.getInstance().with("client", builder);
        mOkHttpClient = builder.build();

        String baseUrl = UrlGenerator.getServiceHost("client");
        // Retrofit.Builder.baseUrl throws IllegalArgumentException if the URL does not end with
        // "/", so the host returned for "client" must end that way.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mLogService = mRetrofit.create(ILogService.class);
    }

    /**
     * 取消全部请求
     */
    public void cancelAll() {
        if (mOkHttpClient == null) {
            return;
        }

        // Queued calls are cancelled first and then the ones in flight, so both requests still
        // waiting for a slot and active uploads are stopped.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 多文件上传
     */
    public Observable<BaseEntityT<Object>> uploadLog(@NonNull List<File> list) {
        // 创建 RequestBody，用于封装构建RequestBody
        Map<String, RequestBody> fileParams = new HashMap<>();
        // Each file is keyed by its bare name, so two files with the same name overwrite each
        // other: a/x.log and b/x.log both map to "x.log" and only the later one is sent. An empty
        // list sends an empty map.
        for (File file : list) {
            // The body reads the file only when the request is written, so the file has to exist
            // until then.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fileParams.put(file.getName(), body);
        }
        return observe(mLogService.uploadLog(fileParams));
    }

    /**
     * 单文件上传
     */
    public Observable<BaseEntityT<Object>> uploadLog(@NonNull File file) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // Unlike the list overload, which keys parts by file name, this one uses the fixed field
        // "file" with the file name as the filename.
        return observe(mLogService.uploadLog(part));
    }
}
