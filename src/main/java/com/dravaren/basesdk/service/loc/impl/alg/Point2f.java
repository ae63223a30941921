/*
 * Mutable x, y pair, used for both image points and page points.
 */
package com.dravaren.basesdk.service.loc.impl.alg;

public class Point2f {
    public float x;
    public float y;

    public Point2f(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
