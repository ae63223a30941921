/*
 * An ImageView that lets AppCompatImageView measure normally and then replaces the measured size
 * with the two values an AspectRatioMeasurement computes from the same measure specs. The
 * measurement is given the attribute set at construction. Only the two-argument constructor
 * exists, so instances come from layout inflation or callers that pass an AttributeSet.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.AspectRatioMeasurement;

/**
 * ImageView whose final size comes from mMeasurement.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private AspectRatioMeasurement mMeasurement = new AspectRatioMeasurement();

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasurement.applyAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // dims[0] is used as the width and dims[1] as the height. setMeasuredDimension must be
        // called in onMeasure, and this call overrides whatever super.onMeasure stored.
        int[] dims = mMeasurement.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(dims[0], dims[1]);
    }
}
