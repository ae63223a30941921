/*
 * Lifecycle pair for audio components: init with a Context before use, then release.
 */
package com.dravaren.vtbrsdk.audio;

import android.content.Context;

public interface IAudioBase {
    void init(Context context);

    void release();
}
