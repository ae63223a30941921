/*
 * Lays out a FrameLayout at the size returned by a shared AspectRatioMeasurement helper.
 * Constructors that receive XML attributes hand them to the helper, while the context-only
 * constructor leaves it as created. On each measure pass, the helper's width and height become
 * EXACTLY specs, so the FrameLayout and its children are measured against that fixed size.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.AspectRatioMeasurement;

public class AspectRatioFrameLayout extends FrameLayout {
    private AspectRatioMeasurement mMeasurement = new AspectRatioMeasurement();

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Index 0 holds the width and index 1 the height, both worked out by the helper from the
        // parent's specs.
        int[] dims = mMeasurement.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(dims[0], View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dims[1], View.MeasureSpec.EXACTLY));
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasurement.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMeasurement.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mMeasurement.applyAttributes(context, attrs);
    }
}
