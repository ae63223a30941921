/*
 * Turns a recognised book and page into a third-party audio request and plays the result.
 * resolveThirdPartyAudio parses the book's extra JSON when the book changes or the page type is 1,
 * caching the provider book id in mCurBookExtraData. It then asks VTAudioCtrl for the track tagged
 * with the page's physical index. The callback himalayaAudioCb wraps the returned URL in a
 * one-item PageAudio and plays it. mBookId and mCurBookExtraData carry state between calls.
 */
package com.dravaren.vtbrsdk.recognize;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;
import com.dravaren.vtbrsdk.audio.base.PageAudio;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaAudioCallback;
import com.dravaren.vtbrsdk.audio.himalaya.HimalayaAudioEntity;
import com.dravaren.vtbrsdk.model.BookExtraData;
import com.dravaren.vtbrsdk.model.PageExtraData;
import com.dravaren.vtbrsdk.utils.LogUtils;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 第三方音频相关辅助类
 */
public class ThirdPartyAudioHelper {

    private static final String TAG = "ThirdPartyAudioHelper";

    /**
     * 当前的书ID
     */
    private int mBookId;

    /**
     * 书的附加信息json对象
     */
    private @Nullable
    BookExtraData mCurBookExtraData;

    public ThirdPartyAudioHelper() {
    }

    /**
     * 根据书extra字段中的“useProvider”属性值，在书的extra的“provider”属性找到对应的字段，获取bookId（providerId）
     */
    private @Nullable
    String getBookIdFromBookExtraData(@Nullable BookExtraData bookExtraData) {
        if (bookExtraData == null) {
            return null;
        }
        String useProvider = bookExtraData.getUseProvider();
        if (useProvider == null) {
            return null;
        }
        // Returns the book id of the first provider whose non-null name equals useProvider, or
        // null if none matches. For example, with useProvider "x", providers [{name "y"}, {name
        // "x", bookId "42"}] give "42".
        for (BookExtraData.ProvidersBean providersBean : bookExtraData.getProviders()) {
            if (providersBean.getName() != null && providersBean.getName().equals(useProvider)) {
                return providersBean.getBookId();
            }
        }
        return null;
    }

    /**
     * 从页extra的"provider"，找到和书extra的"useProvider"一样的字段，取出"medias"的各项值。
     */
    @Deprecated
    private @Nullable
    String[] getMediaTagsFromPageExtraData(@Nullable BookExtraData bookExtraData, @Nullable PageExtraData pageExtraData) {
        if (pageExtraData == null) {
            return null;
        }
        if (bookExtraData == null) {
            return null;
        }
        // 没有对应的字段，则直接返回
        if (bookExtraData.providerBookId == null) {
            return null;
        }

        List<PageExtraData.ProvidersBean.MediasBean> medias = null;
        // There is no break, so the last matching provider's media list is the one used.
        for (PageExtraData.ProvidersBean providersBean : pageExtraData.getProviders()) {
            if (providersBean.getName() != null && providersBean.getName().equals(bookExtraData.getUseProvider())) {
                medias = providersBean.getMedias();
            }
        }
        if (medias == null || medias.isEmpty()) {
            return null;
        }
        // Tags are kept in media order.
        String[] ret = new String[medias.size()];
        for (int i = 0; i < medias.size(); i++) {
            ret[i] = medias.get(i).getTag();
        }
        return ret;
    }

    /**
     * 解析书的附加信息json
     */
    private boolean handleBookExtraData(@Nullable String extraDataJson) {
        // Cleared first, so an empty or failed parse leaves no data from an earlier book, and
        // handlePagePhysicalIndex then returns false.
        mCurBookExtraData = null;
        if (TextUtils.isEmpty(extraDataJson)) {
            return false;
        }
        try {
            mCurBookExtraData = new Gson().fromJson(extraDataJson, BookExtraData.class);

            // 获取有用的bookId
            mCurBookExtraData.providerBookId = getBookIdFromBookExtraData(mCurBookExtraData);

        } catch (JsonSyntaxException e) {
            // When parsing throws, mCurBookExtraData is still null because the assignment never
            // happened.
            LogUtils.e(TAG, e.getMessage());
            return false;
        }

        return true;
    }

    @Deprecated
    private boolean handlePageExtraData(@Nullable String extraDataJson) {
        if (TextUtils.isEmpty(extraDataJson)) {
            return false;
        }

        PageExtraData pageExtraData;
        try {
            pageExtraData = new Gson().fromJson(extraDataJson, PageExtraData.class);
        } catch (JsonSyntaxException e) {
            LogUtils.e(TAG, e.getMessage());
            return false;
        }

        // 获取有用的mediaTag
        String[] mediaTags = getMediaTagsFromPageExtraData(mCurBookExtraData, pageExtraData);

        if (mediaTags == null) {
            return false;
        }

        // Each tag sends its own audio request.
        for (String s : mediaTags) {
            playHimalayaPageAudio(mCurBookExtraData.providerBookId, s);
        }
        return true;
    }

    /**
     * 处理打印序号，去获取网络音频。
     */
    private boolean handlePagePhysicalIndex(int mediaTag) {
        // Needs book extra data already parsed with a resolved provider book id.
        if (null == mCurBookExtraData || mCurBookExtraData.providerBookId == null) {
            return false;
        }

        LogUtils.d(TAG, "albumId=" + mCurBookExtraData.providerBookId + ", index=" + mediaTag);
        // The physical index is passed as a string tag, so 12 becomes "12".
        playHimalayaPageAudio(mCurBookExtraData.providerBookId, String.valueOf(mediaTag));

        return true;
    }

    public void playHimalayaPageAudio(String albumId, String trackTag) {
        if (albumId == null) {
            return;
        }
        // A null album id or track tag makes this a no-op; otherwise the result arrives in
        // himalayaAudioCb.
        if (trackTag == null) {
            return;
        }
        VTAudioCtrl.getInstance().getHimalayaAudio(albumId, trackTag, himalayaAudioCb);
    }

    private void playHimalayaPageAudioTruly(HimalayaAudioEntity audioEntity) {
        if (null == audioEntity) {
            return;
        }
        // Builds a single-item page-reading audio, with priority 600 on both the page and the item
        // and source type 3.
        PageAudio pageAudio = new PageAudio();
        pageAudio.type = VTAudioCtrl.TYPE_PAGE_READING_AUDIO;
        pageAudio.priority = 600;
        pageAudio.voiceItems = new AudioItem[1];
        pageAudio.voiceItems[0] = new AudioItem.Builder()
                .setUrl(audioEntity.getAudioUrl())
                .setSrcType(3)
                .setPriority(600)
                .build();
        VTAudioCtrl.getInstance().playPageAudio(pageAudio);
    }

    public boolean resolveThirdPartyAudio(@Nullable RecognizeEntity.BrsBean.DataBean.BookBean bookBean,
                                          @Nullable RecognizeEntity.BrsBean.DataBean.PageBean pageBean) {

        // Either bean being null returns false without touching the cached state.
        if (null == bookBean || null == pageBean) {
            return false;
        }

        // mBookId starts at 0, so a first book with id 0 is parsed only if its page type is 1.
        if (mBookId != bookBean.getBookId() || pageBean.getType() == 1) {
            // BookExtraData：解析 BookBean 中的 ExtraData
            handleBookExtraData(bookBean.getExtraData());
        }
        // Updated even when parsing failed, so later pages of the same book do not retry parsing
        // unless their type is 1.
        mBookId = bookBean.getBookId();
        // 使用 physicalIndex 来获取 Himalaya 音频
        return handlePagePhysicalIndex(pageBean.getPhysicalIndex());
    }

    /**
     * One callback is shared by all requests; success plays the audio straight away, and failure
     * is only logged.
     */
    private HimalayaAudioCallback himalayaAudioCb = new HimalayaAudioCallback() {
        @Override
        public void onGetAudioSuccess(HimalayaAudioEntity audioEntity) {
            playHimalayaPageAudioTruly(audioEntity);
        }

        @Override
        public void onGetAudioFail(int code, String msg) {
            LogUtils.w(TAG, "code=" + code + ", msg=" + msg);
        }
    };

}
