/*
 * Contract for a per-frame upload decider. initParams sets the frame geometry, switches and
 * timing, and then each NV21 preview frame goes through detectFrame. The update methods feed back
 * the recognition and fingertip results, so later frames are decided with them.
 */
package com.dravaren.basesdk.service.statedetect;

import com.dravaren.basesdk.service.base.IBaseService;

/**
 * 状态检测服务：逐帧判断要上传什么（书页识别、指尖、两者或不上传）
 */
public interface IAlgStateDetectService extends IBaseService {

    /**
     * Sizes are preview pixels, flags are 1/0 and the gaps milliseconds.
     */
    void initParams(int previewWidth, int previewHeight, int roiX, int roiY, int roiWidth, int roiHeight,
                    int fingerFlag, int handleEdge, int proposeHand,
                    int fingerDelay, int frontGap, int coverGap, int uploadGap);

    /**
     * @param yuvData NV21 preview frame
     */
    UploadInfo detectFrame(byte[] yuvData);

    /**
     * Forgets the recognised page, so the next settled frame goes up again.
     */
    void reInit();

    /**
     * Turns fingertip uploads on or off without clearing any other state.
     */
    void updateFingerSupportFlag(boolean support);

    /**
     * Ids "-1" mean the page was not recognised.
     */
    void updateBrsState(String bookId, String pageId);

    /**
     * brsState chooses which stillness gap the next page upload waits for.
     */
    void updateBrsState(String bookId, String pageId, int brsState);

    /**
     * The detected fingertip; -1, -1 when none was found.
     */
    void updateFdsState(int x, int y);
}
