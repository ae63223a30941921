// Stand-in for Glide's DiskCacheStrategy (called members only); the stand-in keeps no cache.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
