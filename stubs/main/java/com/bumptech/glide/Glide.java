// Stand-in for Glide's entry point (Glide is an AAR that needs AndroidX; called members only):
// with(context) starts an image request.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    /**
     * A new manager on every call, not tied to the context's lifecycle as Glide's is.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
