package app.util2;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import edu.ellero.phone.dinoread.R;
import transform.BlackWhiteTransformation;
import v6.y_2;

public class ImageLoader {
    public RequestOptions defaultOptions = new RequestOptions().x(R.mipmap.ic_error)
            .w0(R.mipmap.ic_error)
            .i()
            .r(n6.j_2.e);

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
        y_2 transform = new y_2(DensityUtil.dp2px(context, 9.0F));
        MultiTransformation multi = new MultiTransformation<>(new v6.j_2(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .x(R.mipmap.ic_error)
                .w0(R.mipmap.ic_error)
                .J0(multi)
                .r(n6.j_2.e));
    }

    public void loadCircle(Context context, ImageView iv, String bitmapUrl, float roundRadius) {
        y_2 transform = new y_2(DensityUtil.dp2px(context, roundRadius));
        MultiTransformation multi = new MultiTransformation<>(new v6.j_2(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .x(R.mipmap.ic_error)
                .w0(R.mipmap.ic_error)
                .J0(multi)
                .r(n6.j_2.e));
    }

    public void loadResized(Context context, ImageView iv, String bitmapUrl, int width, int height) {
        y_2 transform = new y_2(DensityUtil.dp2px(context, 9.0F));
        MultiTransformation multi = new MultiTransformation<>(new v6.j_2(), transform);
        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .x(R.mipmap.ic_error)
                .w0(R.mipmap.ic_error)
                .J0(multi)
                .override(width, height)
                .r(n6.j_2.e));
    }

    public void loadResizedWithFilter(Context context, ImageView iv, String bitmapUrl, int width, int height, boolean isConvertBlackWhite) {
        y_2 transform = new y_2(DensityUtil.dp2px(context, 9.0F));
        MultiTransformation multi;
        if (isConvertBlackWhite) {
            BlackWhiteTransformation blackWhiteFilter = new BlackWhiteTransformation();
            multi = new MultiTransformation<>(new v6.j_2(), blackWhiteFilter, transform);
        } else {
            multi = new MultiTransformation<>(new v6.j_2(), transform);
        }

        loadWithOptions(context, iv, bitmapUrl, new RequestOptions()
                .x(R.mipmap.ic_error)
                .w0(R.mipmap.ic_error)
                .J0(multi)
                .override(width, height)
                .r(n6.j_2.e));
    }
}
