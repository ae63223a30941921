/*
 * Shows a base bitmap and marks single points on it, with the view sized by the
 * AspectRatioMeasurement helper. setBitmap stores the base image. Each drawPoint clamps the point,
 * marks it on a fresh mutable copy of that base and displays the copy, so only the latest point is
 * visible.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dravaren.basesdk.common.utils.BitmapUtils;

import de.AspectRatioMeasurement;

public class FingerDebugImageView extends AppCompatImageView {
    private static final String TAG = FingerDebugImageView.class.getSimpleName();
    private AspectRatioMeasurement mMeasurement = new AspectRatioMeasurement();
    /**
     * Upper bounds used when clamping point coordinates in drawPoint.
     */
    private static final int MAX_WIDTH = 1219;
    private static final int MAX_HEIGHT = 653;
    private Bitmap gBitmap;
    private Paint mPaint;

    public FingerDebugImageView(Context context) {
        super(context);
    }

    public FingerDebugImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasurement.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FingerDebugImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMeasurement.applyAttributes(context, attrs);
    }

    public void drawPoint(float x, float y){
        // Clamping runs before the null check. An x of -3 becomes 1 and an x of 1500 becomes 1219,
        // and y is held to the range 1 through 653 in the same way.
        if(x <= 0){
            x = 1f;
        }else if(x > MAX_WIDTH){
            x = MAX_WIDTH;
        }

        if(y <= 0){
            y = 1f;
        }else if(y > MAX_HEIGHT){
            y = MAX_HEIGHT;
        }
        // Until setBitmap has supplied a base image, points are ignored.
        if (gBitmap == null) {
            return;
        }
        Bitmap bitmap = gBitmap.copy(Bitmap.Config.ARGB_8888, true); //获取一个可读写的bitmap对象
        BitmapUtils.drawPoint(bitmap, x, y,7);
        setImageBitmap(bitmap);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int [] dims = mMeasurement.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(dims[0], dims[1]);
    }

    public void setBitmap(Bitmap bitmap){
        // Kept unmarked as the base for later points, while the view shows marked copies.
        gBitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
