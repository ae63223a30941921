/*
 * Holds finger hotspot frames for every page of one book, loaded from a local JSON file or from
 * the cloud service. It passes one page's frame outlines to the base SDK's locator and maps a
 * finger point back to the frames the SDK reports as hit. Loading fills mFingerFrames by page id
 * and then calls setPageHotSpots, which flattens that page's frames into parallel shape and type
 * arrays for setLocHotSpot. getHitFrames sends the point to the SDK with detectMode and thre; the
 * SDK query takes no page id, so the indices it returns are read as positions in the frame list of
 * the pageId passed in.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;
import android.util.SparseArray;

import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.VTServiceManager;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.basesdk.service.basecloud.IBaseCloudService;
import com.dravaren.basesdk.service.basecloud.callback.GetBookFingerDataCallback;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.basesdk.service.loc.impl.alg.HitResult;
import com.dravaren.vtbrsdk.utils.LogUtils;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 描述：手指识别算法辅助类
 */
public class FingerDataHelper {

    private static final String TAG = "FingerDataHelper";

    /**
     * Maps page id to that page's frames; null until the first successful load, then cleared and
     * refilled on each later load.
     */
    @Nullable
    private SparseArray<List<BookFingerData.PagesBean.FramesBean>> mFingerFrames;
    /**
     * Mode code from FingerDetectMode, passed to the SDK hit query; Hit mode skips the distance
     * sort.
     */
    private int detectMode;
    /**
     * Search threshold passed to the SDK hit query together with detectMode.
     */
    private float thre;

    public FingerDataHelper(int detectMode, float thre) {
        this.detectMode = detectMode;
        this.thre = thre;
    }

    public FingerDataHelper() {
        // Defaults to NearByVertical mode with a threshold of 0.01.
        this.detectMode = FingerDetectMode.NearByVertical.getCode();
        this.thre = 0.01f;
    }

    /**
     * Returns an empty array for a null frame or empty shapes, otherwise the SDK's frame indexes
     * for the point.
     */
    private int[] getAvailableFDFrameIDs(PointFrame frame, float x, float y) {
        int[] index = new int[0];
        if (frame == null) {
            return index;
        }
        float[][] shapes = frame.getShapes();
        if (shapes == null || shapes.length == 0) {
            LogUtils.e(TAG, "shapes is invalid");
            return index;
        }

        int[] types = frame.getTypes();
        index = VTBaseSDKManager.getInstance().getAvailableFDFrameIndexes(shapes, types, x, y);

        return index;
    }

    /**
     *  获取离点击点最近的热点
     */
    private int[] getAvailableFDFrameIDs(float x, float y) {
        // The SDK reads the hotspots most recently given to setLocHotSpot.
        HitResult hitResult = VTBaseSDKManager.getInstance().getAvailableFDHitResult(x, y, detectMode, thre);
        int[] index = null;
        // A non-negative HitId is a direct hit and becomes a one-element result.
        if (hitResult.HitId >= 0) {
            index = new int[1];
            index[0] = hitResult.HitId;
        } else {
            // Outside Hit mode the neighbour arrays are bubble-sorted in place by distance,
            // nearest first. For example, distances [0.3, 0.1] with ids [5, 2] become [0.1, 0.3]
            // and [2, 5], so frame 2 comes first.
            if (detectMode != FingerDetectMode.Hit.getCode()) {
                int[] hitIdseq = hitResult.HitIdseq;
                int[] hitInnb = hitResult.HitInnb;
                float[] hitNbdist = hitResult.HitNbdist;

                //冒泡排序
                int length = hitNbdist.length;
                for (int i = 0; i < length - 1; i++) {
                    for (int j = 0; j < length - i - 1; j++) {
                        if (hitNbdist[j] > hitNbdist[j + 1]) {
                            float t = hitNbdist[j];
                            hitNbdist[j] = hitNbdist[j + 1];
                            hitNbdist[j + 1] = t;
                            // Ids and neighbour values are swapped only where both positions exist
                            // in their own array, so these arrays stay aligned with the distances
                            // where they overlap.
                            if (j + 1 < hitIdseq.length) {
                                int r_t = hitIdseq[j];
                                hitIdseq[j] = hitIdseq[j + 1];
                                hitIdseq[j + 1] = r_t;
                            }
                            if (j + 1 < hitInnb.length) {
                                int i_t = hitInnb[j];
                                hitInnb[j] = hitInnb[j + 1];
                                hitInnb[j + 1] = i_t;
                            }
                        }
                    }
                }

                //输出log
                for (int i = 0; i < hitIdseq.length; i++) {
                    LogUtils.d(TAG, "i：" + i +
                            " hitIdseq = " + hitIdseq[i] +
                            "  hitInnb = " + hitInnb[i] +
                            "  hitNbdist = " + hitNbdist[i] + "\n");
                }

            }
            // Without a direct hit, HitIdseq is returned in both modes: sorted by the loop above
            // in the other modes, unsorted in Hit mode.
            return hitResult.HitIdseq;
        }

        return index;
    }

    /**
     * Parallel arrays for the SDK: shapes[i] holds frame i's points as flat x,y pairs, and
     * types[i] holds its shape type.
     */
    public static class PointFrame {
        // 每个frame所有点组成的二维数组
        private float[][] shapes;
        // 每个frame类型组成的数组。类型
        private int[] types;

        private PointFrame() {
        }

        public float[][] getShapes() {
            return shapes;
        }

        public int[] getTypes() {
            return types;
        }

        public void setShapes(float[][] shapes) {
            this.shapes = shapes;
        }

        public void setTypes(int[] types) {
            this.types = types;
        }
    }

    /**
     * 将每个帧的点组装到二维数组
     */
    @Nullable
    private PointFrame getPointFrame(List<BookFingerData.PagesBean.FramesBean> frames) {
        // Returns null for a null or empty list.
        if (frames == null || frames.size() == 0) {
            return null;
        }
        PointFrame ret = new PointFrame();
        float[][] shapes = new float[frames.size()][];
        int[] types = new int[frames.size()];

        for (int i = 0; i < frames.size(); i++) {
            BookFingerData.PagesBean.FramesBean.PositionBean position = frames.get(i).getPosition();
            // A frame with no position or no shape points voids the whole result, so no hotspots
            // are set for that page.
            if (position == null) {
                return null;
            }
            List<BookFingerData.Shape> shapeList = position.getShape();
            if (shapeList == null || shapeList.size() == 0) {
                return null;
            }

            // Points are interleaved, so points (1,2) and (3,4) become [1, 2, 3, 4].
            shapes[i] = new float[shapeList.size() * 2];
            for (int j = 0; j < shapeList.size(); j++) {
                shapes[i][j * 2] = shapeList.get(j).getX();
                shapes[i][j * 2 + 1] = shapeList.get(j).getY();
            }

            types[i] = position.getShapeType();
        }

        ret.setShapes(shapes);
        ret.setTypes(types);

        return ret;
    }

    /**
     * 加载手指识别热点对象
     *
     * @param bookFingerData 手指识别数据
     * @param pageId 页面标识
     */
    private boolean loadFingerFrames(BookFingerData bookFingerData, int pageId) {
        // Null data returns false and leaves the previously loaded frames in place.
        if (bookFingerData == null) {
            return false;
        }
        if (null != mFingerFrames) {
            mFingerFrames.clear();
        } else {
            mFingerFrames = new SparseArray<>();
        }

        // Pages with the same id overwrite each other, and the last one wins.
        for (BookFingerData.PagesBean pagesBean : bookFingerData.getPages()) {
            mFingerFrames.put(pagesBean.getPageId(), pagesBean.getFrames());
        }
        // Hotspots for the requested page are pushed as soon as the map is filled.
        setPageHotSpots(pageId);
        return true;
    }

    public void setPageHotSpots(int pageId) {

        // No call to setLocHotSpot is made when nothing is loaded, the page is absent, or its
        // frames are invalid.
        if (mFingerFrames == null) {
            return;
        }

        List<BookFingerData.PagesBean.FramesBean> frames = mFingerFrames.get(pageId);

        if (frames == null) {
            return;
        }
        PointFrame pointFrame = getPointFrame(frames);
        if (pointFrame == null) {
            return;
        }
        float[][] shapes = pointFrame.getShapes();
        if (shapes == null || shapes.length == 0) {
            LogUtils.e(TAG, "shapes is invalid");
            return;
        }
        LogUtils.e(TAG, "setLocHotSpotshapesize = " + shapes.length
                + "typesize = " + pointFrame.getTypes().length);

        VTBaseSDKManager.getInstance().setLocHotSpot(shapes, pointFrame.getTypes());
        LogUtils.e(TAG, "setLocHotSpotEnd");
    }

    /**
     * 加载离线手指识别数据
     *
     * @param context 上下文
     * @param bookId 书籍标识
     * @param pageId 页面标识
     */
    public boolean loadLocalFingerData(Context context, int bookId, int pageId) {
        // Runs synchronously and returns false when the local JSON cannot be found or read.
        BookFingerData bookFingerData = LocalBookDataHelper.loadBookFingerJson(context, bookId);
        return loadFingerFrames(bookFingerData, pageId);
    }

    /**
     * 加载在线手指识别数据
     *
     * @param book BookBean
     * @param pageId 页面标识
     */
    public boolean loadOnlineFingerData(@Nullable RecognizeEntity.BrsBean.DataBean.BookBean book, int pageId) {
        // Returns true once the request is sent; frames are loaded only later in the success
        // callback, and a failure is only logged.
        if (book == null) {
            return false;
        }
        IBaseCloudService service = (IBaseCloudService) VTServiceManager.getService(IBaseCloudService.class);
        service.getBookFingerData(book.getBookId(), book.getSecurityId(), new GetBookFingerDataCallback() {
            @Override
            public void onGetBookFingerDataFail(int code, String msg) {
                LogUtils.w(TAG, "code=" + code + ", msg=" + msg);
            }

            @Override
            public void onGetBookFingerDataSuccess(BookFingerData bookFingerData) {
                loadFingerFrames(bookFingerData, pageId);
            }
        });
        return true;
    }

    /**
     * 设置手指识别模式
     *
     * @param detectMode 模式
     */
    public void setDetectMode(int detectMode) {
        // Takes effect on the next getHitFrames call.
        this.detectMode = detectMode;
    }

    /**
     * 设置模糊搜索时的阈值误差范围
     *
     * @param thre 误差
     */
    public void setThre(float thre) {
        this.thre = thre;
    }

    /**
     * 根据坐标筛选手指识别热点
     *
     * @param x 热点x坐标
     * @param y 热点y坐标
     */
    public @Nullable
    BookFingerData.PagesBean.FramesBean[] getHitFrames(float x, float y, int pageId) {
        // Returns null when nothing is loaded, the page has no frames, or the SDK reports no hit.
        LogUtils.d(TAG, "x=" + x + ", y=" + y + ", pageId=" + pageId);
        if (mFingerFrames == null || mFingerFrames.size() == 0) {
            return null;
        }

        List<BookFingerData.PagesBean.FramesBean> frames = mFingerFrames.get(pageId);

        if (frames == null || frames.size() == 0) {
            return null;
        }

        getPointFrame(frames);

        int[] index = getAvailableFDFrameIDs(x, y);
        if (index == null || index.length == 0) {
            return null;
        }
        LogUtils.d(TAG, "index.length=" + index.length);
        // Each returned frame is the object stored in mFingerFrames, and setIndex records its
        // position in the page list. For example, indices [2, 0] yield frames[2] with index 2,
        // then frames[0] with index 0.
        BookFingerData.PagesBean.FramesBean[] ret = new BookFingerData.PagesBean.FramesBean[index.length];
        for (int i = 0; i < index.length; i++) {
            ret[i] = frames.get(index[i]);
            ret[i].setIndex(index[i]);
        }

        return ret;

    }


}
