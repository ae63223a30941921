/*
 * Filled once per detectFrame call: width and height always carry the ROI size, while
 * algContextJson and imgData are set only when uploadDst is not 0.
 */
package com.dravaren.basesdk.service.statedetect;

/**
 * What the state detector decided for one frame.
 */
public class UploadInfo {
    /**
     * 0 nothing, 1 book/page recognition, 2 fingertip, 3 both.
     */
    public int uploadDst;
    public String algContextJson;
    /**
     * Milliseconds the scene has been still.
     */
    public long dState;
    public int width;
    public int height;
    /**
     * JPEG of the region of interest; null when nothing goes up.
     */
    public byte[] imgData;
}
