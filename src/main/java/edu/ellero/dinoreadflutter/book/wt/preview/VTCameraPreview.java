/*
 * An aspect-ratio surface view that relays its own surface lifecycle to one optional
 * SurfaceStateCallback listener. Each constructor registers the view as its holder's callback, and
 * the three surface events are forwarded only while a listener is set; an event arriving before
 * setSurfaceStateCallback is dropped, not queued. Only onSurfaceCreated receives the holder, so a
 * listener that needs the surface later must keep that reference.
 */
package edu.ellero.dinoreadflutter.book.wt.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import edu.ellero.dinoreadflutter.view.ratio.AspectRatioSurfaceView;

import app.util2.LogUtil;

public class VTCameraPreview extends AspectRatioSurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = VTCameraPreview.class.getSimpleName();
    private Context mContext;
    private SurfaceStateCallback mSurfaceStateCallback;

    public VTCameraPreview(Context context) {
        super(context);
        mContext = context;
        getHolder().addCallback(this);
    }


    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setSurfaceStateCallback(SurfaceStateCallback mSurfaceStateCallback) {
        this.mSurfaceStateCallback = mSurfaceStateCallback;
    }

    /**
     * Callback order follows the holder: created first, then zero or more changed, then destroyed.
     */
    public interface SurfaceStateCallback {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceDestroyed();

        void onSurfaceChanged();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Logs true when no listener is attached, which marks a create event that will be lost
        // along with its holder.
        LogUtil.debug(TAG, "surfaceCreated：" + (mSurfaceStateCallback == null));
        if (mSurfaceStateCallback != null) {
            mSurfaceStateCallback.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mSurfaceStateCallback != null) {
            mSurfaceStateCallback.onSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mSurfaceStateCallback != null) {
            mSurfaceStateCallback.onSurfaceDestroyed();
        }
    }

    public VTCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getHolder().addCallback(this);
    }

    public VTCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getHolder().addCallback(this);
    }
}
