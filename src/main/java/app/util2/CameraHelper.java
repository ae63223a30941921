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
    // setParameters throws; the camera is released first, so open may be tried again.
    parameters.setPreviewSize(width, height);
    parameters.setPictureSize(width, height);
    try {
      camera.setParameters(parameters);
    } catch (RuntimeException e) {
      camera.release();
      camera = null;
      throw e;
    }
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
      } catch (Exception e) {
      } finally {
        // The camera is released and the field cleared even when stopping the preview fails.
        camera.release();
        camera = null;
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
      // A failed preview setup reaches the caller; the preview is not started.
      throw new RuntimeException("Unable to start preview", e);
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
