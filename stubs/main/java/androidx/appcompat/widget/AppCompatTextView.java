// Stand-in for AndroidX appcompat's AppCompatTextView (served only by Google's repository): the
// framework TextView under the AndroidX name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * No compat auto-sizing attributes are read here, unlike AppCompat's view.
 */
public class AppCompatTextView extends TextView {

    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
