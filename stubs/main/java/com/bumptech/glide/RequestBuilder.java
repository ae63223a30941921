// Stand-in for Glide's RequestBuilder (called members only): fetches the image with OkHttp on a
// worker thread, decodes it with BitmapFactory, applies the transformation and sets the view on
// the main thread; the error image shows when the fetch or the decode fails.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * An earlier request into the same view is not cancelled here, unlike Glide, which clears the
     * view's previous request first.
     */
    public void into(final ImageView view) {
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        }
        // The override size wins, else the view's size, else the image's own.
        final int width = options.getOverrideWidth() > 0 ? options.getOverrideWidth() : view.getWidth();
        // A view not yet laid out has size 0, so the image keeps its own size; Glide waits for
        // layout before loading.
        final int height = options.getOverrideHeight() > 0 ? options.getOverrideHeight() : view.getHeight();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = fetch(width, height);
            main.post(() -> {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (options.getErrorId() != 0) {
                    view.setImageResource(options.getErrorId());
                }
            });
        });
    }

    private Bitmap fetch(int width, int height) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null || options.getTransformation() == null) {
                return bitmap;
            }
            return options.getTransformation().transform(bitmap,
                    width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
