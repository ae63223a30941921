package com.dravaren.basesdk.common;

import com.dravaren.basesdk.service.basecloud.entity.DeviceConfigParamsEntity;

/**
 * The device params the cloud sent at activation, kept for the recognition services and views.
 */
public class DeviceConfig {
    private static boolean supportFinger;
    private static int previewWidth;
    private static int previewHeight;
    private static int roiX;
    private static int roiY;
    private static int roiWidth;
    private static int roiHeight;
    private static boolean handleEdge;
    private static boolean proposeHand;
    private static int fingerDelay;
    private static int frontGap;
    private static int coverGap;
    private static int uploadGap;
    private static String cloudParams;
    private static String imageParams;

    public static void load(DeviceConfigParamsEntity entity) {
        supportFinger = entity.isSupportFinger();
        previewWidth = entity.getPreviewWidth();
        previewHeight = entity.getPreviewHeight();
        roiX = entity.getRoiX();
        roiY = entity.getRoiY();
        roiWidth = entity.getRoiWidth();
        roiHeight = entity.getRoiHeight();
        handleEdge = entity.isHandleEdge();
        proposeHand = entity.isProposeHand();
        fingerDelay = entity.getFingerDelay();
        frontGap = entity.getFrontGap();
        coverGap = entity.getCoverGap();
        uploadGap = entity.getUploadGap();
        cloudParams = entity.getCloudParams();
        imageParams = entity.getImageParams();
    }

    public static boolean isSupportFinger() {
        return supportFinger;
    }

    public static int getPreviewWidth() {
        return previewWidth;
    }

    public static int getPreviewHeight() {
        return previewHeight;
    }

    public static int getRoiX() {
        return roiX;
    }

    public static int getRoiY() {
        return roiY;
    }

    public static int getRoiWidth() {
        return roiWidth;
    }

    public static int getRoiHeight() {
        return roiHeight;
    }

    public static boolean isHandleEdge() {
        return handleEdge;
    }

    public static boolean isProposeHand() {
        return proposeHand;
    }

    public static int getFingerDelay() {
        return fingerDelay;
    }

    public static int getFrontGap() {
        return frontGap;
    }

    public static int getCoverGap() {
        return coverGap;
    }

    public static int getUploadGap() {
        return uploadGap;
    }

    public static String getCloudParams() {
        return cloudParams;
    }

    public static String getImageParams() {
        return imageParams;
    }
}
