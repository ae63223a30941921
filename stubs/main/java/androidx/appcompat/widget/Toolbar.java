// Stand-in for AndroidX appcompat's Toolbar (served only by Google's repository): the framework
// Toolbar under the AndroidX name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    /**
     * Only this constructor; AppCompat's Toolbar also takes a context alone.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
