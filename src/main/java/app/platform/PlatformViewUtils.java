/*
 * Offers static hooks for platform view attach, detach, dispose and container binding. Each method
 * body is empty, so calling any of them has no effect.
 */
package app.platform;

import android.annotation.SuppressLint;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

/**
 * 视图兼容工具类
 */
public final class PlatformViewUtils {

    @SuppressLint("NewApi")
    public static void onViewAttached(PlatformView platformView) {
    }

    @SuppressLint("NewApi")
    public static void onViewDetached(PlatformView platformView) {
    }

    @SuppressLint("NewApi")
    public static void onViewDisposed(PlatformView platformView) {
    }

    @SuppressLint("NewApi")
    public static void bindViewToContainer(PlatformView platformView, View containerView) {
    }
}
