// Stand-in for Material Components' AppBarLayout (served only by Google's repository): a vertical
// LinearLayout, which is all the app's toolbar layout needs of it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Lacks Material's scroll-flag behaviour and elevation handling.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
