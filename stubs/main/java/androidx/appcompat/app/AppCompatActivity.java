// Stand-in for AndroidX appcompat's AppCompatActivity (served only by Google's repository): the
// framework Activity with the one AppCompat member the app calls.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    // The framework action bar takes the toolbar; the screen's theme must have no action bar.
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
