/*
 * A SurfaceView that drives the camera through CameraHelper from its own surface lifecycle:
 * creation opens the camera with the stored id and size, each surface change starts preview on the
 * holder, and destruction releases the camera. The four-argument constructor chains through the
 * two- and three-argument ones, which store the context and register the callback, and only
 * afterwards assigns camera id, width and height.
 */
package edu.ellero.dinoreadflutter.book.wt.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util2.CameraHelper;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mSurfaceHolder;
    private int mCameraId;
    private int width;
    private int height;
    private Context context;

    public CameraSurfaceView(Context context, int cameraId, int width, int height) {
        // A null AttributeSet routes through the XML constructors so init registers the callback
        // before the camera id and size are assigned.
        this(context, null);
        mCameraId = cameraId;
        this.width = width;
        this.height = height;
    }

    private void init() {
        //获取SurfaceHolder对象
        mSurfaceHolder = getHolder();
        //回调
        //a class for monitoring and controlling changes in a Surface.
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //start camera
        CameraHelper.open(mCameraId, width, height, context);
    }

    /**
     * The format, width and height passed here are not forwarded, so preview keeps the size given
     * at construction and restarts on every change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //preview
        CameraHelper.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        //release camera
        CameraHelper.release();
    }

    /**
     * 该方法是从父类View中继承过来，有两个参数的那个构造方法，每个控件至少有一个构造方法，
     * 其中有两个参数的构造方法是在加载xml写的控件会默认调用该构造方法，
     * 如果在java代码中直接new出一个对象，只要有一个参数的那个方法就足够了
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored because surfaceCreated passes this context to CameraHelper.open; init must come
        // after so the holder exists on a fully built view.
        this.context = context;
        init();
    }
}
