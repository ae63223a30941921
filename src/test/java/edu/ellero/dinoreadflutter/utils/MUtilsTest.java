package edu.ellero.dinoreadflutter.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MUtilsTest {

    /** J3 stores the user id that WTManager reads back when a book is recognised. */
    @Test
    public void userIdIsKeptInPreferencesAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        MUtils.init(context);
        MUtils.setUserId("reader-7");
        assertEquals("reader-7", context.getSharedPreferences("lzjy", Context.MODE_PRIVATE)
                .getString("userid", null));
        assertEquals("reader-7", MUtils.getUserId());
    }
}
