package app.util2;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头相关工具
 */
public class CameraHelper {

  /**
   * Only one camera is held at a time: open throws while it is set, so release must run before
   * opening again.
   */
  private static Camera camera;

  /**
   * 开启摄像头
   * @param cameraID 摄像头 id
   * @param width 预览尺寸宽度
   * @param height 预览尺寸高度
   * @param context 上下文环境
   */
  public static void open(int cameraID, int width, int height, Context context) {
    if (camera != null) {
      throw new RuntimeException("camera already initialized!");
    }
    // 只有一个摄像头时使用 0 号摄像头
    if (Camera.getNumberOfCameras() == 1)
      cameraID = 0;
    // When the device has exactly one camera, the requested id is ignored and 0 is used.
    camera = Camera.open(cameraID);
    if (camera == null) {
      throw new RuntimeException("Unable to open camera");
    }

    // 配置
    Camera.Parameters parameters = camera.getParameters();
    parameters.setRecordingHint(true);
    // The same width and height set both preview and picture size. If the camera rejects them,
    // setParameters throws after the field is already set, so release is still needed.
    parameters.setPreviewSize(width, height);
    parameters.setPictureSize(width, height);
    camera.setParameters(parameters);
    // 矫正预览方向
    if (!ScreenUtil.isLandscape(context)) {
      // Preview is rotated 90 degrees only in portrait; in landscape the default orientation is
      // kept.
      camera.setDisplayOrientation(90);
    }
  }

  /**
   * 释放摄像头
   */
  public static void release() {
    if (camera != null) {
      try {
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        // The field is cleared only when every step succeeds; an exception is swallowed and leaves
        // it set.
        camera = null;
      } catch (Exception e) {
      }
    }
  }

  /**
   * 预览
   *
   * @param holder 外部传入容纳视频签的 View
   */
  public static void startPreview(SurfaceHolder holder) {
    if (camera == null) {
      throw new IllegalStateException("Camera must be set when start preview");
    }
    try {
      camera.setPreviewDisplay(holder);
      camera.startPreview();
    } catch (IOException e) {
      // A failed preview setup is only logged, preview is not started, and the caller gets no
      // error.
      e.printStackTrace();
    }
  }

  public static void resumePreview() {
    if (camera != null) {
      camera.startPreview();
    }
  }

  public static void stopPreview() {
    if (camera != null) {
      camera.stopPreview();
    }
  }

  public static void setPreviewCallback(Camera.PreviewCallback callback) {
    if (camera != null) {
      camera.setPreviewCallback(callback);
    }
  }

  /**
   * 执行拍照操作
   *
   * @param shutterCallback shutterCallback
   * @param rawCallBack     rawCallBack
   * @param jpegCallBack    jpegCallBack
   */
  public static void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallBack,
                                 Camera.PictureCallback jpegCallBack) {
    if (camera != null) {
      camera.takePicture(shutterCallback, rawCallBack, jpegCallBack);
    }
  }
}
