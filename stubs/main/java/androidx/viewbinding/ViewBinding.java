// Stand-in for AndroidX's ViewBinding interface (served only by Google's repository).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
