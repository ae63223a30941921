/*
 * A Glide transformation that returns a grayscale copy of the bitmap. It draws the source onto a
 * new ARGB_8888 bitmap of the same size through a colour-matrix filter with saturation 0.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

/**
 * 图片转黑白
 */
public class BlackWhiteTransformation implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives every output colour channel the same weighted sum of the input's red,
        // green and blue, so only brightness remains while alpha is kept.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The source bitmap is only read. The result has the source's dimensions, not outWidth by
        // outHeight.
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
