// Stand-in for Glide's Transformation (called members only): turns a decoded resource into the
// one shown at the given size.
package com.bumptech.glide.load;

public interface Transformation<T> {
    /**
     * Gets the bare resource, without Glide's Context and Resource wrapper arguments.
     */
    T transform(T resource, int outWidth, int outHeight);
}
