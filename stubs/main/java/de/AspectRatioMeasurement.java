// Stand-in for the aspect-ratio measuring helper of an outside view library (package `de`, served
// by no registry): the ratio views of edu.ellero.dinoreadflutter.view.ratio measure through it.
package de;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioMeasurement {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    // width / height; 0 keeps the size the parent gives
    private float mAspectRatio;

    public void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            mAspectRatio = attrs.getAttributeFloatValue(APP_NAMESPACE, "aspectRatio", 0f);
        }
    }

    /**
     * Returns {width, height}: the width the parent gives, and a height that keeps the ratio
     * unless the parent fixes it.
     */
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mAspectRatio > 0 && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            height = (int) (width / mAspectRatio);
        }
        return new int[]{width, height};
    }
}
