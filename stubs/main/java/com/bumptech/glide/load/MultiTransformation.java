// Stand-in for Glide's MultiTransformation (called members only): applies its transformations in
// order.
package com.bumptech.glide.load;

public class MultiTransformation<T> implements Transformation<T> {
    private final Transformation<T>[] transformations;

    /**
     * Taking none is allowed here; Glide's constructor throws IllegalArgumentException.
     */
    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        this.transformations = transformations;
    }

    @Override
    public T transform(T resource, int outWidth, int outHeight) {
        for (Transformation<T> transformation : transformations) {
            resource = transformation.transform(resource, outWidth, outHeight);
        }
        return resource;
    }
}
