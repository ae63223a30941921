/*
 * Static holder of the activation's device params, which the recognition services and views read
 * through pass-through getters. Until load() is called it wraps a blank entity, so booleans read
 * false, numbers read 0 and the two JSON texts read null. load swaps the whole set at once, and
 * the getters always read the latest set.
 */
package com.dravaren.basesdk.common;

import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;

import java.util.Objects;

/**
 * The device params the cloud sent at activation, kept for the recognition services and views.
 */
public class DeviceConfig {
    /**
     * Never null: the default value and requireNonNull in load keep it that way, so the getters
     * need no null check.
     */
    private static DeviceConfigParamsEntity params = new DeviceConfigParamsEntity();

    public static void load(DeviceConfigParamsEntity entity) {
        // A null entity throws NullPointerException and leaves the previous params in place.
        params = Objects.requireNonNull(entity);
    }

    public static boolean isSupportFinger() {
        return params.isSupportFinger();
    }

    public static int getPreviewWidth() {
        return params.getPreviewWidth();
    }

    public static int getPreviewHeight() {
        return params.getPreviewHeight();
    }

    public static int getRoiX() {
        return params.getRoiX();
    }

    public static int getRoiY() {
        return params.getRoiY();
    }

    public static int getRoiWidth() {
        return params.getRoiWidth();
    }

    public static int getRoiHeight() {
        return params.getRoiHeight();
    }

    public static boolean isHandleEdge() {
        return params.isHandleEdge();
    }

    public static boolean isProposeHand() {
        return params.isProposeHand();
    }

    public static int getFingerDelay() {
        return params.getFingerDelay();
    }

    public static int getFrontGap() {
        return params.getFrontGap();
    }

    public static int getCoverGap() {
        return params.getCoverGap();
    }

    public static int getUploadGap() {
        return params.getUploadGap();
    }

    /**
     * JSON text modelled by DeviceConfigEntity.CloudParam; null before load.
     */
    public static String getCloudParams() {
        return params.getCloudParams();
    }

    /**
     * Raw JSON text passed through as stored; null before load.
     */
    public static String getImageParams() {
        return params.getImageParams();
    }
}
