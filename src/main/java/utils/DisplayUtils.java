/*
 * Static screen helpers that read the context's resources: pixel width, conversion from dp to px,
 * and the platform's setting for an on-screen navigation bar.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸相关工具类
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the system shows an on-screen navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // The framework boolean is looked up by name. getIdentifier returns 0 when it does not
        // exist, and the id > 0 check keeps getBoolean from being called with that id.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
}
