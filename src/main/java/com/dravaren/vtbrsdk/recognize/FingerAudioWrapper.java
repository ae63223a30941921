/*
 * A deprecated finger-reading controller that loads a book's finger-audio JSON, tests a touch
 * point against the page's frame shapes, and plays the touched frame's audio behind a short
 * hot-zone effect. loadFingerAudioConfig fills mFingerAudios with each page's frames and records
 * the book id, resource path and resource timestamp. checkFingerAudioResUpdatable reuses it to
 * compare that timestamp with the server's. preparePlay turns a page's frames into a PointFrame of
 * flattened polygons and asks VTBaseSDKManager which frames contain the point; a chosen frame then
 * goes to playFingerAudio. Deferred playback needs init to register this object with VTAudioCtrl
 * so that onAudioComplete is called; release unregisters it.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravaren.basesdk.VTBaseSDKManager;
import com.dravaren.basesdk.service.base.book.VTAudioBean;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.basesdk.service.base.book.BookFingerData;
import com.dravaren.vtbrsdk.utils.AssetsUtils;
import com.dravaren.vtbrsdk.utils.LogUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 指读音频播放管理
 */

@Deprecated
public class FingerAudioWrapper implements IAudioStateListener {

    private static final String TAG = "FingerAudioWrapper";

    /**
     * 指向有效播放区域
     */
    public static final int TYPE_EFFECT_HOT_ZONE = 1;
    /**
     * 指向无效播放区域
     */
    public static final int TYPE_EFFECT_NONE_HOT_ZONE = 2;

    /**
     * The id comes from ID_SYS_EF_HOTZONE_FINGER_AUDIO, a compile-time constant, so it already
     * holds its value here even though it is declared further down; onAudioComplete matches on
     * this id.
     */
    public static final AudioItem SYS_FINGER_HOTZONE_EF = new AudioItem.Builder()
            .setUrl("sys_finger_hotzone_ef.mp3")
            .setPriority(600)
            .setId(FingerAudioWrapper.ID_SYS_EF_HOTZONE_FINGER_AUDIO)
            .build();
    public static final AudioItem SYS_FINGER_NONEHOTZONE_EF = new AudioItem.Builder()
            .setUrl("sys_finger_nonehotzone_ef.mp3")
            .setType(3)
            .setPriority(600)
            .build();

    /**
     * Used only by onAudioComplete, which compares it with the ids of completed system sounds.
     */
    private static final int ID_SYS_EF_HOTZONE_FINGER_AUDIO = 0x00010001;

    /**
     * Maps page id to that page's frame list, kept in JSON order so that list positions match the
     * indexes returned by the hit test; null until a config loads.
     */
    @Nullable
    private SparseArray<List<BookFingerData.PagesBean.FramesBean>> mFingerAudios;

    private int mCurBookId;
    private String mBookResPath;

    /**
     * Resource timestamp from the last loaded JSON; 0 before any load.
     */
    private long mCurResTimeStamp = 0;

    /**
     * The frame last accepted by playFingerAudio; the deferred playback in onAudioComplete plays
     * this one, so a newer accepted frame replaces an earlier pending one.
     */
    private BookFingerData.PagesBean.FramesBean mCurFrameData;
    private boolean mFrameAudioPending;

    /**
     * Time of the last effect attempt that got past the 1000 ms throttle.
     */
    private long mLastFingerEffectTick = 0L;

    private Context mContext;
    private Handler mHandler;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be built on a thread that has one, such as the main thread.
     */
    public FingerAudioWrapper(Context mContext) {
        this.mContext = mContext;

        mHandler = new Handler();
    }


    /**
     * 检查指读识别音频资源时间戳是否可更新
     */
    public boolean checkFingerAudioResUpdatable(BookInfoEntity bookInfoEntity) {
        // Returns true, meaning resources should be refreshed, when the book's files directory is
        // unknown, its unzip.txt marker is absent, or the local config cannot be loaded. Otherwise
        // it returns true only when the server timestamp is strictly newer: server 5 against local
        // 4 gives true, and 5 against 5 gives false. Loading the config here also replaces the
        // in-memory pages and current book.
        int bookId = bookInfoEntity.getBookId();
        String resPath = PathUtils.getBookFilesPath(mContext, bookId);
        if (resPath != null) {
            File unzip = new File(resPath, "unzip.txt");
            boolean isUnzipped = unzip.exists();
            if (!isUnzipped) {
                return true;
            }
            if (!loadFingerAudioConfig(bookId)) {
                return true;
            }
            LogUtils.i(TAG, "serverTimestamp="+bookInfoEntity.getTimestamp()+", localTimestamp="+mCurResTimeStamp);
            return checkTimeStamp(bookInfoEntity.getTimestamp(), mCurResTimeStamp);
        } else {
            return true;
        }
    }


    public void init() {
        VTAudioCtrl.getInstance().registerAudioStateListener(this);

    }


    /**
     * 加载指读音频
     */
    public boolean loadFingerAudioConfig(int bookId) {
        // Returns false without touching the current state when the path is null, the file is
        // absent or parsing throws. On success the map is rebuilt from scratch, so an earlier
        // book's pages are dropped. The try-with-resources block closes the reader in both
        // outcomes.
        String path = PathUtils.getFingerAudioConfigPath(mContext, bookId);
        if (path == null) {
            return false;
        }
        File jsonFile = new File(path);
        if (!jsonFile.exists()) {
            return false;
        }
        LogUtils.d(TAG, "finger json path: "+jsonFile.getAbsolutePath());
        BookFingerData fingerAudioBean;
        try (JsonReader jsonReader = new JsonReader(new FileReader(jsonFile))) {
            Gson gson = new Gson();
            fingerAudioBean = gson.fromJson(jsonReader, BookFingerData.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "exception: "+e.getMessage());
            return false;
        }
        if (fingerAudioBean != null) {
            mCurBookId = bookId;
            mBookResPath = PathUtils.getBookFilesPath(mContext, bookId);

            // Kept for checkFingerAudioResUpdatable to compare against the server's timestamp.
            mCurResTimeStamp = fingerAudioBean.getTimestamp();

            mFingerAudios = new SparseArray<>();
            List<BookFingerData.PagesBean> pages = fingerAudioBean.getPages();
            for (BookFingerData.PagesBean page : pages) {
                mFingerAudios.put(page.getPageId(), page.getFrames());
            }

        }
        return fingerAudioBean != null;
    }

    private boolean checkTimeStamp(long serverTimestamp, long localTimestamp) {
        return serverTimestamp > localTimestamp;
    }


    /**
     * Every item's URL is mBookResPath joined with the bean's file name, so a config must have
     * been loaded first. All items use source type 2, and the bean lists are used in their given
     * order, unsorted. Background music loops only when its loop value is 1, and only voice items
     * carry priority 600.
     */
    private void playFingerAudioTruly(BookFingerData.PagesBean.FramesBean.AudiosBean audios) {
        if (audios == null) {
            return;
        }
        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_FINGER_AUDIO;
        pageAudio.priority = 600;
        List<VTAudioBean> bgMusicBeans = audios.getBgMusic();
        if (null != bgMusicBeans) {
            AudioItem[] bgMusicItems = new AudioItem[bgMusicBeans.size()];
            for (int i = 0; i < bgMusicBeans.size(); i++) {
                VTAudioBean bgMusicBean = bgMusicBeans.get(i);
                AudioItem audioItem = new AudioItem.Builder()
                        .setUrl(mBookResPath + File.separator + bgMusicBean.getFileName())
                        .setLoop(bgMusicBean.getLoop() == 1)
                        .setStartTime(bgMusicBean.getStartAt())
                        .setSrcType(2)
                        .build();
                bgMusicItems[i] = audioItem;
            }
            pageAudio.bgmItems = bgMusicItems;
        }
        List<VTAudioBean> effectSoundBeans = audios.getEffectSound();
        if (null != effectSoundBeans) {
            AudioItem[] effectSoundItems = new AudioItem[effectSoundBeans.size()];
            for (int i = 0; i < effectSoundBeans.size(); i++) {
                VTAudioBean effectBean = effectSoundBeans.get(i);
                AudioItem audioItem = new AudioItem.Builder()
                        .setUrl(mBookResPath + File.separator + effectBean.getFileName())
                        .setStartTime(effectBean.getStartAt())
                        .setSrcType(2)
                        .build();
                effectSoundItems[i] = audioItem;
            }
            pageAudio.effectItems = effectSoundItems;
        }
        List<VTAudioBean> voiceBeans = audios.getVoice();
        if (null != voiceBeans) {
            AudioItem[] voiceItems = new AudioItem[voiceBeans.size()];
            for (int i = 0; i < voiceBeans.size(); i++) {
                VTAudioBean voiceBean = voiceBeans.get(i);
                AudioItem audioItem = new AudioItem.Builder()
                        .setUrl(mBookResPath + File.separator + voiceBean.getFileName())
                        .setStartTime(voiceBean.getStartAt())
                        .setPriority(600)
                        .setSrcType(2)
                        .build();
                voiceItems[i] = audioItem;
            }
            pageAudio.voiceItems = voiceItems;
        }
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }


    /**
     * 播放指读音频（配音、背景音乐、音效）
     * @param frameData
     */
    public void playFingerAudio(BookFingerData.PagesBean.FramesBean frameData) {
        if (frameData == null) {
            return;
        }
        LogUtils.d(TAG, "frameId="+frameData.getFrameId());
        // Frames with id -1 are ignored. Repeated taps on a frame whose finger voice is still
        // playing return early, so that voice is not restarted.
        if (frameData.getFrameId() != -1) {
            if (VTAudioCtrl.getInstance().isVoicePlaying() && VTAudioCtrl.getInstance().getCurrentVoiceType() == VTAudioCtrl.TYPE_PAGE_FINGER_AUDIO) {
                if (mCurFrameData != null && mCurFrameData.getFrameId() == frameData.getFrameId()) {
                    return;
                }
            }
            mCurFrameData = frameData;
            // If the effect starts, frame audio waits for its completion. If it is throttled or
            // its asset is missing, frame audio plays now, and an earlier effect's completion
            // does not play it again.
            mFrameAudioPending = playFingerEffect(TYPE_EFFECT_HOT_ZONE);
            if (!mFrameAudioPending) {
                playFingerAudioTruly(frameData.getAudios());
            }
        }
    }


    /**
     * Allows at most one effect per 1000 ms of wall-clock time, and the tick moves before the
     * asset check, so a missing asset still starts a new window. Returns true only when an effect
     * was handed to VTAudioCtrl; playFingerAudio uses this to decide whether to defer frame audio.
     * For example, with the asset present, calls at 0, 600 and 1100 ms return true, false and
     * true.
     */
    public boolean playFingerEffect(int type) {
        long now = System.currentTimeMillis();
        if (now - mLastFingerEffectTick < 1000) {
            return false;
        }
        mLastFingerEffectTick = now;
        if (type == TYPE_EFFECT_HOT_ZONE) {
            if (!AssetsUtils.isFileExist(SYS_FINGER_HOTZONE_EF.getUrl())) {
                return false;
            }
        } else if (type == TYPE_EFFECT_NONE_HOT_ZONE) {
            if (!AssetsUtils.isFileExist(SYS_FINGER_NONEHOTZONE_EF.getUrl())) {
                return false;
            }
        }
        if (type == TYPE_EFFECT_HOT_ZONE) {
            VTAudioCtrl.getInstance().playSysAudio(SYS_FINGER_HOTZONE_EF);
        } else if (type == TYPE_EFFECT_NONE_HOT_ZONE) {
            VTAudioCtrl.getInstance().playSysAudio(SYS_FINGER_NONEHOTZONE_EF);
        }
        return true;
    }


    @Override
    public void onAudioStart(int type, int id) {

    }

    @Override
    public void onAudioComplete(int type, int id) {
        // The pending flag is cleared before playing, so a later completion with the same id
        // cannot replay the frame.
        if (type == VTAudioCtrl.TYPE_SYS_AUDIO) {
            if (id == SYS_FINGER_HOTZONE_EF.getId() && mFrameAudioPending) {
                mFrameAudioPending = false;
                playFingerAudioTruly(mCurFrameData.getAudios());
            }
        }
    }

    /**
     * Returns null, so no frame on the page can be hit, when the list is empty or any single frame
     * lacks a position or shape points. Each frame's points become one flat array of x,y pairs, so
     * a four-point shape gives [x0, y0, x1, y1, x2, y2, x3, y3]. types[i] holds the shape type of
     * frame i, which keeps both arrays aligned with the frame list.
     */
    @Nullable
    private PointFrame getPointFrame(List<BookFingerData.PagesBean.FramesBean> curPageActiveFrames) {
        if (curPageActiveFrames == null || curPageActiveFrames.size() == 0) {
            return null;
        }

        PointFrame pointFrame = new PointFrame();
        float[][] shapes = new float[curPageActiveFrames.size()][];
        int[] types = new int[curPageActiveFrames.size()];

        for (int i = 0; i < curPageActiveFrames.size(); i++) {
            BookFingerData.PagesBean.FramesBean pointFrameBean = curPageActiveFrames.get(i);

            BookFingerData.PagesBean.FramesBean.PositionBean positionBean = pointFrameBean.getPosition();
            if (positionBean == null) {
                return null;
            }

            List<BookFingerData.Shape> shapeBeans = positionBean.getShape();

            if (shapeBeans != null && shapeBeans.size() != 0) {
                shapes[i] = new float[shapeBeans.size() * 2];
                for (int j = 0; j < shapeBeans.size(); j++) {
                    shapes[i][j * 2] = shapeBeans.get(j).getX();
                    shapes[i][j * 2 + 1] = shapeBeans.get(j).getY();
                }
            } else {
                return null;
            }
            types[i] = positionBean.getShapeType();
        }

        pointFrame.setShapes(shapes);
        pointFrame.setTypes(types);

        return pointFrame;
    }

    /**
     * Returns an empty array rather than null when there is no PointFrame or no shapes; otherwise
     * the SDK's indexes into the frame list are passed back unchanged.
     */
    private int[] getAvailableFDFrameIDs(PointFrame pointFrame, float x, float y) {
        int[] index = new int[0];
        if (pointFrame == null) {
            return index;
        }

        float[][] shapes = pointFrame.getShapes();
        if (shapes == null || shapes.length == 0) {
            LogUtils.e(TAG, "shapes is invalid");
            return index;
        }

        index = VTBaseSDKManager.getInstance().getAvailableFDFrameIndexes(shapes, pointFrame.getTypes(), x, y);
        return index;
    }


    /**
     * 播放指读视频配音（准备）
     * @param x 触摸点的X坐标
     * @param y 触摸点的Y坐标
     * @param pageId 指读资源页面 id
     */
    @Nullable
    public BookFingerData.PagesBean.FramesBean[] preparePlay(float x, float y, int pageId) {
        // Returns null when no config is loaded, the page has no frames or the SDK returns null,
        // and an empty array when the point hits nothing. Each hit is the stored bean itself, and
        // setIndex writes its list position into it, so that index stays on the cached data.
        LogUtils.d(TAG, "x="+x+", y="+y+", pageId="+pageId);
        if (mFingerAudios == null) {
            return null;
        }
        List<BookFingerData.PagesBean.FramesBean> pagesBeans = mFingerAudios.get(pageId);
        if (pagesBeans == null) {
            return null;
        }
        int[] availableFDFrameIDs = getAvailableFDFrameIDs(getPointFrame(pagesBeans), x, y);
        if (availableFDFrameIDs == null) {
            return null;
        }
        LogUtils.d(TAG, "index.length="+availableFDFrameIDs.length);
        BookFingerData.PagesBean.FramesBean[] result = new BookFingerData.PagesBean.FramesBean[availableFDFrameIDs.length];
        for (int i = 0; i < availableFDFrameIDs.length; i++) {
            result[i] = pagesBeans.get(availableFDFrameIDs[i]);
            result[i].setIndex(availableFDFrameIDs[i]);
        }
        return result;
    }

    public void release() {
        VTAudioCtrl.getInstance().unRegisterAudioStateListener(this);
    }


    /**
     * Holds parallel arrays for the hit test: shapes[i] is the flattened polygon of frame i and
     * types[i] is its shape type. The private constructor means only FingerAudioWrapper can create
     * one, while the getters and setters stay public.
     */
    public class PointFrame {
        private int[] types;
        private float[][] shapes;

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

}
