/*
 * Sizes a TextureView from the AspectRatioMeasurement helper, which receives the XML attributes in
 * every constructor that is given them. Measurement runs the stock TextureView pass first and then
 * replaces its result with the helper's width and height.
 */
package edu.ellero.dinoreadflutter.view.ratio;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import de.AspectRatioMeasurement;

public class AspectRatioTextureView extends TextureView {
    private AspectRatioMeasurement mMeasurement = new AspectRatioMeasurement();

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMeasurement.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMeasurement.applyAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mMeasurement.applyAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] dims = mMeasurement.measure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size super.onMeasure recorded, so the helper's dimensions decide the final
        // size rather than the parent's specs.
        setMeasuredDimension(dims[0], dims[1]);

    }
}
