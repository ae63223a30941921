/*
 * Plays a book page's audio after recognition. The audio lists come either from a per-book JSON
 * config loaded into a page map or from an online recognition result. They are converted into a
 * PageAudio of background music, effects and voice and passed to the VTAudioCtrl singleton.
 * loadAudioConfig must succeed before playPageAudioLocal can play anything, since it fills the
 * page map and the resource path used for local URLs. checkBookAudioResUpdatable decides whether a
 * book's resources should be fetched again and reloads that book's config along the way. Himalaya
 * tracks are requested asynchronously and played from a callback.
 */
package com.dravaren.vtbrsdk.recognize;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dravaren.basesdk.service.base.book.VTAudioBean;
import com.dravaren.basesdk.service.basecloud.entity.BookInfoEntity;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaAudioCallback;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaAudioEntity;
import com.dravaren.vtbrsdk.model.audio.BookAudioBean;
import com.dravaren.vtbrsdk.utils.AssetsUtils;
import com.dravaren.vtbrsdk.utils.LogUtils;
import com.dravaren.vtbrsdk.utils.PathUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.List;

/**
 * 绘本音频播放工具类
 * <p>
 * 识别后读取本地音频配置文件，播放音频
 */
@Deprecated
public class BookAudioWrapper {
    private static final String TAG = BookAudioWrapper.class.getSimpleName();
    private Context mContext;
    /**
     * Page audio keyed by page id for the book in mCurBookId; null until a config loads.
     */
    @Nullable
    private SparseArray<BookAudioBean.PagesBean> mBookAudios;
    private String mBookResPath;
    /**
     * Timestamp read from the loaded config, compared with the book's server timestamp.
     */
    private long mCurResTimeStamp = 0;
    private int mCurBookId;

    /**
     * Selects how prepare builds URLs: local joins the file name to mBookResPath with source type
     * 2, online uses the file name itself with source type 3.
     */
    private static final int AUDIO_TYPE_LOCAL = 1;
    private static final int AUDIO_TYPE_ONLINE = 2;


    /**
     * 封面音效，在封面页播放
     */
    public static final AudioItem SYS_BR_EF_COVER = new AudioItem.Builder()
            .setUrl("sys_br_ef_cover.mp3")
            .setType(3)
            .build();

    public BookAudioWrapper(Context context) {
        mContext = context;
    }

    /**
     * Returns true, meaning update, when the book has no files directory, no unzip.txt marker, or
     * a config that fails to load. Otherwise it returns true only when the server timestamp is
     * strictly newer, e.g. 1200 against 1100. A successful forced load here replaces the current
     * page map, path and book id.
     */
    public boolean checkBookAudioResUpdatable(BookInfoEntity bookInfo) {
        int bookId = bookInfo.getBookId();
        String path = PathUtils.getBookFilesPath(mContext, bookId);
        if (path != null) {
            File unzipTxt = new File(path, "unzip.txt");
            if (!unzipTxt.exists()) {
                //没有更新文件，主动更新
                return true;
            }
        } else {
            //没有下载过资源，主动更新
            return true;
        }
        //有下载过资源，检查资源新鲜度
        boolean bRet = loadAudioConfig(bookId, true);
        //解析失败，主动更新
        if (!bRet) {
            return true;
        }
        return checkTimeStamp(bookInfo.getTimestamp(), mCurResTimeStamp);
    }

    /**
     * Synchronized so concurrent loads do not interleave field updates. Without force, a repeat
     * call for the loaded book returns true without reading the file. A missing path, a missing
     * file or a parse error returns false and keeps the previous book's state.
     */
    public synchronized boolean loadAudioConfig(int bookId, boolean force) {

        if (!force && mCurBookId == bookId) {
            //已加载该bookid的音频json
            return true;
        }
        String filePath = PathUtils.getBookAudioConfigPath(mContext, bookId);
        if (filePath == null) {
            LogUtils.e(TAG, "filePath is null");
            return false;
        }
        LogUtils.d(TAG, "filePath=" + filePath);
        File fAudioConfig = new File(filePath);
        if (!fAudioConfig.exists()) {
            LogUtils.e(TAG, "configFile isn't exist");
            return false;
        }

        BookAudioBean bookAudioBean;
        try (JsonReader reader = new JsonReader(new FileReader(fAudioConfig))) {
            Gson gson = new Gson();
            bookAudioBean = gson.fromJson(reader, BookAudioBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "exception: " + e.getMessage());
            return false;
        }
        if (bookAudioBean != null) {
            mCurBookId = bookId;
            mBookResPath = PathUtils.getBookFilesPath(mContext, bookId);
            mCurResTimeStamp = bookAudioBean.getTimestamp();
            mBookAudios = new SparseArray<>();
            // Page ids are keys, so a later page with the same id replaces an earlier one.
            for (BookAudioBean.PagesBean pagesBean : bookAudioBean.getPages()) {
                mBookAudios.put(pagesBean.getPageId(), pagesBean);
            }
        }
        if (bookAudioBean == null) {
            return false;
        }

        return true;
    }

    private boolean checkTimeStamp(long newStamp, long oldStamp) {
        // Equal timestamps count as up to date.
        if (newStamp > oldStamp) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Failure is only logged; success plays the fetched track.
     */
    private HimalayaAudioCallback himalayaAudioCb = new HimalayaAudioCallback() {

        @Override
        public void onGetAudioFail(int code, String msg) {
            LogUtils.w(TAG, "code=" + code + ", msg=" + msg);
        }

        @Override
        public void onGetAudioSuccess(HimalayaAudioEntity entity) {
            playHimalayaPageAudioTruly(entity);
        }

    };

    /**
     * Builds a page-reading PageAudio at priority 600 with one remote voice item of source type 3
     * and no music or effects.
     */
    private void playHimalayaPageAudioTruly(HimalayaAudioEntity entity) {
        if (entity == null) {
            return;
        }

        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_READING_AUDIO;
        pageAudio.priority = 600;
        pageAudio.voiceItems = new AudioItem[]{
                new AudioItem.Builder()
                        .setUrl(entity.getAudioUrl())
                        .setSrcType(3)
                        .setPriority(600)
                        .build()
        };
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }

    /**
     * Returns without a request when either id is null; playback happens later in himalayaAudioCb.
     */
    public void playHimalayaPageAudio(String albumId, String trackId) {
        if (albumId == null || trackId == null) {
            return;
        }
        VTAudioCtrl.getInstance().getHimalayaAudio(albumId, trackId, himalayaAudioCb);
    }

    public void playPageAudioLocal(int pageId, int bookType) {
        LogUtils.d(TAG, "pageId=" + pageId + ", pageType=" + bookType);
        // Copied to a local so a reload that replaces the field cannot swap the map between the
        // null check and the lookup.
        SparseArray<BookAudioBean.PagesBean> bookAudios = this.mBookAudios;
        if (bookAudios == null) {
            return;
        }
        BookAudioBean.PagesBean pagesBean = bookAudios.get(pageId);
        if (pagesBean == null) {
            return;
        }
        PageAudio pageAudio = prepare(pageId, bookType, AUDIO_TYPE_LOCAL,
                pagesBean.getBgMusic(),
                pagesBean.getEffectSound(),
                pagesBean.getVoice());
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }

    /**
     * Takes the lists from the recognition result, so no config has to be loaded; audios must not
     * be null.
     */
    public void playPageAudioOnline(int pageId, int pageType, RecognizeEntity.BrsBean.DataBean.PageBean.AudiosBean audios) {
        LogUtils.v("VTExoPlayer", "start play, pageId=" + pageId);
        PageAudio pageAudio = prepare(pageId, pageType, AUDIO_TYPE_ONLINE,
                audios.getBgMusic(),
                audios.getEffectSound(),
                audios.getVoice());
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }

    /**
     * 音频信息 和 pageAudio对象的转换
     */
    private PageAudio prepare(int pageId, int bookType, int audioType, List<VTAudioBean> bgmList,
                              List<VTAudioBean> effectList, List<VTAudioBean> voiceList) {
        // Each list is sorted in place by the beans' own ordering, which also reorders the
        // caller's list. A null list leaves that array unset and is only logged, while an empty
        // list gives an empty array.
        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_READING_AUDIO;
        pageAudio.priority = 600;

        //BGM
        if (bgmList != null) {
            //sort it.
            Collections.sort(bgmList);
            AudioItem[] bgmItems = new AudioItem[bgmList.size()];
            for (int i = 0; i < bgmList.size(); i++) {
                VTAudioBean vTAudioBean = bgmList.get(i);
                AudioItem.Builder audioItemBuilder = new AudioItem.Builder()
                        .setLoop(vTAudioBean.getLoop() == 1)
                        .setStartTime(vTAudioBean.getStartAt());
                if (audioType == AUDIO_TYPE_LOCAL) {
                    String filePath = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(mBookResPath + File.separator + filePath);
                    audioItemBuilder.setSrcType(2);
                } else {
                    String url = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(url);
                    audioItemBuilder.setSrcType(3);
                }
                bgmItems[i] = audioItemBuilder.build();
            }
            pageAudio.bgmItems = bgmItems;
        } else {
            LogUtils.d(TAG, "pageId:" + pageId + ",bgmBeans == null");
        }

        //Effect
        if (effectList != null) {
            //sort it.
            Collections.sort(effectList);
            int items_size = effectList.size();
            // One extra slot is reserved for the cover effect, e.g. two effects on a cover page
            // give an array of three with the cover at index 2.
            if (bookType == 1 && AssetsUtils.isFileExist(SYS_BR_EF_COVER.getUrl())) {
                items_size = items_size + 1;
            }
            AudioItem[] effectItems = new AudioItem[items_size];
            for (int i = 0; i < effectList.size(); i++) {
                VTAudioBean vTAudioBean = effectList.get(i);
                AudioItem.Builder audioItemBuilder = new AudioItem.Builder()
                        .setStartTime(vTAudioBean.getStartAt());
                if (audioType == AUDIO_TYPE_LOCAL) {
                    String filePath = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(mBookResPath + File.separator + filePath);
                    audioItemBuilder.setSrcType(2);
                } else {
                    String url = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(url);
                    audioItemBuilder.setSrcType(3);
                }
                effectItems[i] = audioItemBuilder.build();
            }
//处理封面效果声音
            if (bookType == 1) {
                if (AssetsUtils.isFileExist(SYS_BR_EF_COVER.getUrl())) {
                    // Fills the reserved last slot after all listed effects.
                    effectItems[items_size - 1] = SYS_BR_EF_COVER;
                }
            }
            pageAudio.effectItems = effectItems;

        } else {
            LogUtils.d(TAG, "pageId:" + pageId + ",effectBeans == null");
        }
        //Voice
        if (voiceList != null) {
            //sort it.
            Collections.sort(voiceList);
            AudioItem[] voiceItems = new AudioItem[voiceList.size()];
            for (int i = 0; i < voiceList.size(); i++) {
                VTAudioBean vTAudioBean = voiceList.get(i);
                // Only voice items carry priority 600 and the page id, and no effect or voice item
                // is set to loop.
                AudioItem.Builder audioItemBuilder = new AudioItem.Builder()
                        .setStartTime(vTAudioBean.getStartAt())
                        .setPriority(600)
                        .setId(pageId);
                if (audioType == AUDIO_TYPE_LOCAL) {
                    String filePath = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(mBookResPath + File.separator + filePath);
                    audioItemBuilder.setSrcType(2);
                } else {
                    String url = vTAudioBean.getFileName();
                    audioItemBuilder.setUrl(url);
                    audioItemBuilder.setSrcType(3);
                }
                voiceItems[i] = audioItemBuilder.build();
            }
            pageAudio.voiceItems = voiceItems;
        } else {
            LogUtils.d(TAG, "pageId:" + pageId + ",voiceBeans == null");
        }
        return pageAudio;
    }

}
