/*
 * Wraps the static CameraHelper. openCamera opens camera 0 at the preview size from DeviceConfig,
 * installs the frame callback and starts the preview on the stored surface holder; closeCamera
 * releases the camera. mOpened prevents open and close from running twice. setSurfaceHolder must
 * therefore come before openCamera, or the call does nothing.
 */
package edu.ellero.dinoreadflutter.book.wt.preview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dravaren.basesdk.common.DeviceConfig;

import app.util2.CameraHelper;

/**
 * Camera of the reading screen: previews on the screen's surface at the device's preview size and
 * hands each preview frame (NV21) to the SDK.
 */
public class VTCameraCtrl {
    private final Context mContext;
    private SurfaceHolder surfaceHolder;
    private boolean mOpened;

    public VTCameraCtrl(Context context) {
        mContext = context;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    /**
     * Needs the preview surface; an open camera stays as it is.
     */
    public void openCamera(Camera.PreviewCallback previewCallback) {
        if (mOpened || surfaceHolder == null) {
            return;
        }
        // mOpened is set only after open returns, so if open throws, the flag stays false and a
        // later call can try again.
        CameraHelper.open(0, DeviceConfig.getPreviewWidth(), DeviceConfig.getPreviewHeight(), mContext);
        mOpened = true;
        CameraHelper.setPreviewCallback(previewCallback);
        CameraHelper.startPreview(surfaceHolder);
    }

    public void closeCamera() {
        if (mOpened) {
            // After release, the flag is cleared, so openCamera can open the camera again.
            CameraHelper.release();
            mOpened = false;
        }
    }
}
