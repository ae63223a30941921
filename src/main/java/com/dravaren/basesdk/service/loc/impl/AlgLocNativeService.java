/*
 * Forwards each call to one LocNativeAPI instance and keeps the last Base64-decoded buffer from
 * locUnpack. That buffer gates locPoint, so a successful locUnpack with a non-null key must come
 * before locPoint can return points; the other calls pass straight through.
 */
package com.dravaren.basesdk.service.loc.impl;

import android.content.Context;
import android.util.Base64;

import com.dravaren.basesdk.service.loc.IAlgLocNativeService;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;
import com.dravaren.basesdk.service.loc.impl.alg.LocNativeAPI;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlgLocNativeService implements IAlgLocNativeService {

    private LocNativeAPI mLocNativeAPI = new LocNativeAPI();
    /**
     * Stays null until locUnpack gets a non-null key that decodes; locPoint reads it only as a
     * readiness flag and never passes it on.
     */
    private byte [] mLocBuff;

    @Override
    public int[] getAvailableFDFrameIndexes(float [][] frameRotates, int [] frameIndices,
                                            float thresholdSameFrame, float thresholdSafeRadio) {
        return mLocNativeAPI.getAvailableFDFrameIndexes(frameRotates, frameIndices, thresholdSameFrame, thresholdSafeRadio);
    }

    @Override
    public HitResult getAvailableFDHitResult(float screenWidth, float screenHeight, int availableFrameIndex, float initialDistance) {
        return mLocNativeAPI.getAvailableFDHitResult(screenWidth, screenHeight, availableFrameIndex, initialDistance);
    }

    @Override
    public void initParams(String modelPath, String cameraParamPath, int width, int height) {
        mLocNativeAPI.init(modelPath, cameraParamPath, width, height);
    }


    @Override
    public Point2f[] locPoint(@NonNull Point2f[] locPose) {
        Point2f[] points = null;
        // With no unpacked buffer the native call is skipped and null is returned, so callers must
        // handle a null array.
        if (mLocBuff != null) {
            points = mLocNativeAPI.locPoint(locPose);
        }
        return points;
    }


    @Override
    public void locUnpack(@Nullable String locBuffKey) {
        // A null key leaves the previous buffer and native state as they were.
        if (locBuffKey == null) return;
        // Base64.decode throws IllegalArgumentException on malformed input; the field is assigned
        // only after decoding succeeds, so a bad key keeps the old buffer and skips the native
        // unpack.
        mLocBuff = Base64.decode(locBuffKey, Base64.DEFAULT);
        mLocNativeAPI.locUnpack(mLocBuff);
    }

    @Override
    public void setLocHotSpot(float[][] frameRotates, int[] frameIndices) {
        mLocNativeAPI.setLocHotSpot(frameRotates,frameIndices);
    }

    @Override
    public byte[] getLocBuff() {
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }


    @Override
    public void start(@Nullable Context context) {

    }

    @Override
    public void stop() {

    }


}
