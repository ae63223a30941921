// Stand-in for Glide's RequestOptions (called members only).
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RequestOptions {
    private int errorId;
    private int placeholderId;
    private Transformation<Bitmap> transformation;
    private int overrideWidth;
    private int overrideHeight;

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    // The stand-in caches nothing.
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Zero or negative sizes, Target.SIZE_ORIGINAL included, fall back to the view's size in
     * RequestBuilder; Glide keeps the image's own size for SIZE_ORIGINAL.
     */
    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }
}
