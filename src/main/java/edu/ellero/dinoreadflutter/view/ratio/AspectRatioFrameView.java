/*
 * Shows byte-array image frames on a SurfaceView sized by the AspectRatioMeasurement helper. The
 * holder callback keeps mCreatedFlag true between surface creation and destruction, and both
 * drawFrame variants return at once while it is false. A frame is decoded, then rotated and
 * flipped according to the device's cloud parameters when they are present. It may be marked at a
 * point, is stretched into a rectangle of the measured size and is posted to the surface. Drawing
 * is serialized on the holder, which guards the shared frameBitmap and viewRect fields.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.dravaren.basesdk.common.DeviceConfig;
import com.dravaren.basesdk.common.utils.BitmapUtils;
import com.dravaren.basesdk.network.entity.DeviceConfigEntity;

import de.AspectRatioMeasurement;

public class AspectRatioFrameView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = AspectRatioFrameView.class.getSimpleName();
    /**
     * Read by both drawFrame variants as the gate that decides whether the holder is touched at
     * all.
     */
    private boolean mCreatedFlag = false;
    private AspectRatioMeasurement mMeasurement = new AspectRatioMeasurement();
    /**
     * Holds only the frame being drawn by the current call, and is recycled before that call
     * returns.
     */
    private Bitmap frameBitmap = null;
    /**
     * Built on the first drawn frame from width and height as they stood then, and reused for all
     * later frames.
     */
    private Rect viewRect = null;
    private int width;
    private int height;

    public AspectRatioFrameView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public AspectRatioFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasurement.applyAttributes(context, attrs);
        // Every constructor registers the callback, so mCreatedFlag follows the surface.
        getHolder().addCallback(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AspectRatioFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMeasurement.applyAttributes(context, attrs);
        getHolder().addCallback(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mMeasurement.applyAttributes(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCreatedFlag = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCreatedFlag = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] dims = mMeasurement.measure(widthMeasureSpec, heightMeasureSpec);
        // Kept so drawFrame can size its target rectangle from the last measure pass.
        width = dims[0];
        height = dims[1];
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(dims[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dims[1], View.MeasureSpec.EXACTLY));
    }

    /**
     * Without cloud parameters, the decoded frame goes to rotateAndFlipBitmap with rotation 0 and
     * flip type 0. With them, the configured rotation is inverted as 360 minus its value, so a
     * configured 90 is passed on as 270.
     */
    private void generateBitmap(byte[] frameData) {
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
        frameBitmap = BitmapUtils.rotateAndFlipBitmap(originBitmap, rotate, flipType);
    }

    public void init(int frameWidth, int frameHeight) {
    }

    /**
     * Drops the frame when no surface exists. Otherwise drawBitmap is given a null source
     * rectangle, so the whole bitmap is scaled to fill viewRect.
     */
    public void drawFrame(byte[] frame) {
        if (!mCreatedFlag) {
            return;
        }
        synchronized (getHolder()) {
            generateBitmap(frame);
            if (viewRect == null)
                viewRect = new Rect(0, 0, width, height);
            // Null once the surface is destroyed after the flag check; the frame is dropped.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(frameBitmap, null, viewRect, null);
                getHolder().unlockCanvasAndPost(canvas);
            }
            // Runs whether or not a canvas was obtained, so the decoded bitmap does not outlive
            // the call.
            frameBitmap.recycle();
        }
    }

    public void drawFrame(byte[] frame, float x, float y) {
        if (!mCreatedFlag) {
            return;
        }
        synchronized (getHolder()) {
            generateBitmap(frame);
            // The mark goes on the rotated bitmap before scaling, so x and y are in bitmap pixels
            // and the mark scales with the frame.
            BitmapUtils.drawPoint(frameBitmap, x, y, 5);
            if (viewRect == null)
                viewRect = new Rect(0, 0, width, height);
            // Null once the surface is destroyed after the flag check; the frame is dropped.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(frameBitmap, null, viewRect, null);
                getHolder().unlockCanvasAndPost(canvas);
            }
            frameBitmap.recycle();
        }
    }
}
