/*
 * Builds a GET to the SDK cloud's client host and enqueues it on OkHttp. Each outcome is then
 * reported through the callback: a network failure, an HTTP error, a nonzero code, or the parsed
 * data.
 */
package com.dravaren.vtbrsdk.audio.himalaya;

import com.dravaren.basesdk.network.urlswitch.UrlGenerator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the SDK cloud for the audio URL of a Himalaya album's track. Replies are
 * {"code":0,"msg":..,"data":{"audioUrl":..}}; the callback runs on OkHttp's thread.
 */
public class HimalayaService {
    /**
     * One client per service, so cancelAll reaches only this service's calls.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public void getHimalayaAudio(String albumId, String trackId, String deviceId,
                                 @Nullable HimalayaAudioCallback callback) {
        // HttpUrl encodes the query values; an invalid host string makes HttpUrl.get throw before
        // any request is made.
        HttpUrl url = HttpUrl.get(UrlGenerator.getServiceHost("client")).newBuilder()
                .addPathSegments("sdk/himalaya/audio")
                .addQueryParameter("albumId", albumId)
                .addQueryParameter("trackId", trackId)
                .addQueryParameter("deviceId", deviceId)
                .build();
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls report nothing, so cancelAll ends requests silently.
                if (callback != null && !call.isCanceled()) {
                    callback.onGetAudioFail(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the null check because string() also closes the body, so the
                // connection is released even when there is no callback.
                String body = response.body().string();
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    // HTTP failures report the status code and reason phrase.
                    callback.onGetAudioFail(response.code(), response.message());
                    return;
                }
                JsonObject json = new Gson().fromJson(body, JsonObject.class);
                // A nonzero code is an application error, reported with the reply's msg.
                int code = json.get("code").getAsInt();
                if (code != 0) {
                    callback.onGetAudioFail(code, json.get("msg").getAsString());
                    return;
                }
                callback.onGetAudioSuccess(new Gson().fromJson(json.get("data"), HimalayaAudioEntity.class));
            }
        });
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }
}
