/*
 * Bitmap helpers: one turns and mirrors a bitmap with a single matrix and returns a mutable
 * result, the other draws a red dot on a bitmap.
 */
package com.dravaren.basesdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapUtils {
    /**
     * Values for flipType; any other value leaves the image unmirrored.
     */
    public static final int FLIP_HORIZONTAL = 1;
    public static final int FLIP_VERTICAL = 2;

    /**
     * Turns the bitmap by rotate degrees, then mirrors it (flipType 1 left-right, 2 top-bottom,
     * else none). The result is mutable, so points can be drawn on it.
     */
    public static Bitmap rotateAndFlipBitmap(Bitmap src, int rotate, int flipType) {
        Matrix matrix = new Matrix();
        // The rotation is applied before the mirror, so the flip acts on the turned image. A
        // 640x480 bitmap with rotate 90 and flip 1 becomes 480x640 and is then mirrored left to
        // right.
        matrix.postRotate(rotate);
        if (flipType == FLIP_HORIZONTAL) {
            matrix.postScale(-1, 1);
        } else if (flipType == FLIP_VERTICAL) {
            matrix.postScale(1, -1);
        }
        Bitmap turned = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // With rotate 0 and no flip the matrix is identity and createBitmap may return src itself;
        // an immutable result is copied so drawPoint can draw on it.
        return turned.isMutable() ? turned : turned.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Marks (x, y) with a red dot of the given radius.
     */
    public static void drawPoint(Bitmap bitmap, float x, float y, int radius) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The bitmap must be mutable, since Canvas rejects immutable ones; dots outside its bounds
        // are clipped.
        new Canvas(bitmap).drawCircle(x, y, radius, paint);
    }
}
