// Stand-in for Glide's CenterCrop: scales the bitmap to fill the size and crops the middle.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class CenterCrop implements Transformation<Bitmap> {

    @Override
    public Bitmap transform(Bitmap bitmap, int outWidth, int outHeight) {
        // An input already of the asked size is still copied and rescaled, where Glide returns it
        // unchanged.
        float scale = Math.max((float) outWidth / bitmap.getWidth(), (float) outHeight / bitmap.getHeight());
        int cropWidth = Math.max(1, Math.min(bitmap.getWidth(), Math.round(outWidth / scale)));
        int cropHeight = Math.max(1, Math.min(bitmap.getHeight(), Math.round(outHeight / scale)));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }
}
