/*
 * Deserialized device params reply; DeviceConfig keeps one instance and exposes each getter
 * unchanged. The fields have no setters, so a key the reply omits stays false, 0 or null. A fresh
 * instance is all defaults, which is what DeviceConfig reports before load.
 */
package com.dravaren.basesdk.service.basecloud.entity;

/**
 * Device params reply: camera preview and region of interest, finger-reading switches and timing, and the algorithm params as JSON text.
 */
public class DeviceConfigParamsEntity {
    private boolean supportFinger;
    private int previewWidth;
    private int previewHeight;
    private int roiX;
    private int roiY;
    private int roiWidth;
    private int roiHeight;
    private boolean handleEdge;
    private boolean proposeHand;
    /**
     * fingerDelay and the three gap values are kept as the raw ints the cloud sent; no unit is
     * applied here.
     */
    private int fingerDelay;
    private int frontGap;
    private int coverGap;
    private int uploadGap;
    /**
     * JSON text whose parsed form is DeviceConfigEntity.CloudParam, which holds the frame rotation
     * and flip type.
     */
    private String cloudParams;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String imageParams;

    public boolean isSupportFinger() {
        return supportFinger;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getRoiX() {
        return roiX;
    }

    public int getRoiY() {
        return roiY;
    }

    public int getRoiWidth() {
        return roiWidth;
    }

    public int getRoiHeight() {
        return roiHeight;
    }

    public boolean isHandleEdge() {
        return handleEdge;
    }

    public boolean isProposeHand() {
        return proposeHand;
    }

    public int getFingerDelay() {
        return fingerDelay;
    }

    public int getFrontGap() {
        return frontGap;
    }

    public int getCoverGap() {
        return coverGap;
    }

    public int getUploadGap() {
        return uploadGap;
    }

    public String getCloudParams() {
        return cloudParams;
    }

    public String getImageParams() {
        return imageParams;
    }
}
