/*
 * Reports whether the context's current configuration is landscape; a square or undefined
 * orientation counts as not landscape.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
