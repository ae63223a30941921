// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (not served by Maven Central); the stand-in
// player opens sources itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Both arguments are ignored.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
