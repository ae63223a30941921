/*
 * Overlays a green filled dot of radius 5 on a view, at a point given in the coordinates of a
 * rotated image frame. drawPoint stores the point and frame, rescales the point from the frame's
 * size to the view's size, and schedules a redraw, which draw then carries out. The view size
 * comes from the last onMeasure. The frame's orientation comes from the device's cloud parameters,
 * which are read again on every call.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.dravaren.basesdk.common.DeviceConfig;
import com.dravaren.basesdk.common.utils.BitmapUtils;
import com.dravaren.basesdk.network.entity.DeviceConfigEntity;

import androidx.annotation.Nullable;

public class AspectRationCircleView extends View {
    private Paint paint;
    /**
     * A value of -1 in either coordinate means no dot is drawn.
     */
    private float circleX, circleY;
    private byte[] data;
    /**
     * Recorded from the parent's measure specs and used as the target size when the point is
     * scaled.
     */
    private float width;
    private float height;


    public AspectRationCircleView(Context context) {
        super(context);
        initPaint();
    }


    public AspectRationCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AspectRationCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Both coordinates must differ from -1, so a point of (-1, 5) still draws nothing.
        if (circleY != -1f && circleX != -1f)
            canvas.drawCircle(circleX, circleY, 5, paint);
    }

    public void drawPoint(byte[] data, float pointX, float pointY) {
        this.circleX = pointX;
        this.circleY = pointY;
        this.data = data;
        // Skipped for the -1 marker so it is not scaled into another value, which keeps the dot
        // hidden.
        if (pointX != -1 && pointY != -1) {
            handlePoint();
        }
        // postInvalidate allows drawPoint to be called off the UI thread.
        postInvalidate();
    }


    private Bitmap generateBitmap(byte[] frameData) {
        int rotate = 0;
        int flipType = 0;
        String cloudParams = DeviceConfig.getCloudParams();
        if (cloudParams != null) {
            Gson gSon = new Gson();
            DeviceConfigEntity.CloudParam cloudParam = gSon.fromJson(cloudParams, DeviceConfigEntity.CloudParam.class);
            rotate = 360 - cloudParam.getRotate();
            flipType = cloudParam.getFlip_type();
        }
        Bitmap originBitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
        return BitmapUtils.rotateAndFlipBitmap(originBitmap, rotate, flipType);
    }

    private void handlePoint() {
        Bitmap bitmap = generateBitmap(data);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Example: a 1200x800 frame in a 600x400 view gives both scales as 0.5, so (300, 200)
        // becomes (150, 100).
        float widthScale = width / bitmapWidth;
        float heightScale = height / bitmapHeight;
        circleX = widthScale * circleX;
        circleY = heightScale * circleY;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize returns the size the parent offered, which can differ from the final measured
        // size under AT_MOST or UNSPECIFIED specs.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }
}
