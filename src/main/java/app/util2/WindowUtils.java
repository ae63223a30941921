/*
 * Hides a window's status and navigation bars by setting system UI flags on its decor view,
 * choosing the flags by API level; a null window is ignored.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * windows相关工具类
 */
public class WindowUtils {

    @SuppressLint("ObsoleteSdkInt")
    public static void hideSystemUi(Window window) {
        if(null == window){
            return;
        }
        final int SDK_VERSION = Build.VERSION.SDK_INT;

        // API 12 to 18 get fullscreen plus hidden navigation. 19 and above also add
        // IMMERSIVE_STICKY, which first exists at level 19. Levels 11 and below are left
        // unchanged.
        if (SDK_VERSION > 11 && SDK_VERSION < 19) {
            View v = window.getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (SDK_VERSION >= 19) {
            //for new api versions.
            View decorView = window.getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
