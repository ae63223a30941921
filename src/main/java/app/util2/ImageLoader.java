/*
 * Wraps Glide to load an image from a URL string into an ImageView through one shared ImageLoader.
 * Every request shows the same error and placeholder drawable and caches everything on disk. The
 * variants differ only in the transformations and target size they pass to loadWithOptions, which
 * every method except load delegates to. Transformations are chained with MultiTransformation and
 * run in the order given, starting with CenterCrop.
 */
package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import edu.ellero.phone.dinoread.R;
import transform.BlackWhiteTransformation;
import utils.DisplayUtils;

public class ImageLoader {
    /**
     * Public and mutable on a shared instance, so replacing or changing it alters load for every
     * caller.
     */
    public RequestOptions defaultOptions = new RequestOptions().error(R.mipmap.ic_error)
            .placeholder(R.mipmap.ic_error)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first used, and JVM class
     * initialisation makes that single creation thread-safe.
     */
    public static class InstanceHolder {
        private InstanceHolder(){}

        private static final ImageLoader INSTANCE = new ImageLoader();

        public static ImageLoader getInstance() {
            return INSTANCE;
        }
    }

    public static ImageLoader getInstance() {
        return InstanceHolder.getInstance();
    }

    public void load(Context context, ImageView iv, String bitmapUrl) {
        Glide.with(context).load(bitmapUrl).apply(defaultOptions).into(iv);
    }

    public void loadWithOptions(Context context, ImageView iv, String bitmapUrl, RequestOptions options) {
        Glide.with(context).load(bitmapUrl).apply(options).into(iv);
    }

    public void loadRounded(Context context, ImageView iv, String bitmapUrl) {
        // The 9 dp radius is turned into pixels for the device's density. CenterCrop runs first so
        // the corners are cut from the bitmap already cropped to fill the view.
        RoundedCorners transform = new RoundedCorners(DisplayUtils.dpToPx(context, 9.0F));
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .error(R.mipmap.ic_error)
                .placeholder(R.mipmap.ic_error)
                .transform(multi)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * Despite the name, this rounds the corners by the caller's roundRadius in dp; the result
     * looks circular only when the radius reaches half the side of a square image.
     */
    public void loadCircle(Context context, ImageView iv, String bitmapUrl, float roundRadius) {
        RoundedCorners transform = new RoundedCorners(DisplayUtils.dpToPx(context, roundRadius));
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .error(R.mipmap.ic_error)
                .placeholder(R.mipmap.ic_error)
                .transform(multi)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    /**
     * override fixes the decoded size in pixels, so Glide sizes to width by height instead of
     * measuring the ImageView.
     */
    public void loadResized(Context context, ImageView iv, String bitmapUrl, int width, int height) {
        RoundedCorners transform = new RoundedCorners(DisplayUtils.dpToPx(context, 9.0F));
        MultiTransformation multi = new MultiTransformation<>(new CenterCrop(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .error(R.mipmap.ic_error)
                .placeholder(R.mipmap.ic_error)
                .transform(multi)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public void loadResizedWithFilter(Context context, ImageView iv, String bitmapUrl, int width, int height, boolean isConvertBlackWhite) {
        RoundedCorners transform = new RoundedCorners(DisplayUtils.dpToPx(context, 9.0F));
        MultiTransformation multi;
        // The grayscale filter runs after cropping and before rounding, so the rounded corners are
        // the last step applied.
        if (isConvertBlackWhite) {
            BlackWhiteTransformation blackWhiteFilter = new BlackWhiteTransformation();
            multi = new MultiTransformation<>(new CenterCrop(), blackWhiteFilter, transform);
        } else {
            multi = new MultiTransformation<>(new CenterCrop(), transform);
        }

        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .error(R.mipmap.ic_error)
                .placeholder(R.mipmap.ic_error)
                .transform(multi)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL));
    }
}
