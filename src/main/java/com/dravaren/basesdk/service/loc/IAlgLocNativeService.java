package com.dravaren.basesdk.service.loc;

import com.dravaren.basesdk.service.base.IBaseService;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;
import com.dravaren.basesdk.service.loc.impl.alg.Point2f;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @interface:IAlgLocNativeService
 * @description:定位算法服务
 */
public interface IAlgLocNativeService extends IBaseService {
    /**
     * 初始化参数
     * @param modelPath 模型路径
     * @param cameraParamPath 相机内参路径
     * @param width 宽
     * @param height 高
     */
    void initParams(String modelPath, String cameraParamPath, int width, int height);

    /**
     * 根据视频图片+点云信息进行定位
     */
    Point2f[] locPoint(@NonNull Point2f[] locPose);

    /**
     * 解压视频图片+点云数据
     * @param locBuffKey Base64 编码的数据
     */
    void locUnpack(@Nullable String locBuffKey);

    /**
     * 外部传入 视频关键帧服识别结果
     * @param frameRotates 关键帧的 若干 4x4 矩阵
     * @param frameIndices 上述矩阵 所对应的 帧index
     */
     void setLocHotSpot(float[][] frameRotates, int[] frameIndices);

    /**
     * 获取当前帧关键帧的buff
     */
    @Nullable
    byte[] getLocBuff();

    /**
     * 返回关键帧相似帧index/外部触发刷新接口
     * @param trackingToWorldMatrix 当前帧roation 列表
     * @param rotationMatrixList 相似帧对应的roation 列表
     * @param thresholdSameFrame 相似帧差异阈值 默认值
     * @param thresholdSafeRadio  安全系数
     */
    int[] getAvailableFDFrameIndexes(float[][] trackingToWorldMatrix, int[] rotationMatrixList,
    float thresholdSameFrame, float thresholdSafeRadio);


    /**
     * 获取命中的结果
     * screenWidth:屏幕尺寸
     * screenHeight:屏幕高度
     * frameIndex:帧index
     * straightDepth:物体距离
     * @return 命中点结果
     */
    HitResult getAvailableFDHitResult(float screenWidth, float screenHeight, int frameIndex, float straightDepth);

}
