/*
 * Couples the SDK's audio playback callbacks to a tips helper and an optional status listener. The
 * constructor registers the instance with the manager as its audio state listener.
 * setVTBRBookDataModel then creates the tips helper and records the current book, page and page
 * type, which later page-audio requests reuse. Completed audio of type 1 is dispatched by clip id
 * to show cover tips, start recognition or play page audio, while other completions and starts are
 * reported to the status listener as UI changes. releaseListener and finishRecognized undo these
 * links.
 */
package app.book.audiotips;

import com.google.gson.JsonObject;
import com.dravaren.vtbrsdk.VTBRSDKManager;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.listener.IAudioStateListener;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import app.util2.LogUtil;

import audio.AudioRes;

import edu.ellero.dinoreadflutter.book.wt.audiotips.RecognizeAudioTips;

import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;

public final class AudioTipsStrategy implements IStrategy, ITipsListener, IAudioStateListener {
    private final VTBRSDKManager manager;
    private final String TAG;
    /**
     * Book, page and page type ids stay -1 until a model is set; onAudioComplete passes them to
     * playPageAudio.
     */
    private int mCurBookId;
    private int mCurPageId;
    private int mCurPageType;
    private RecognizeAudioTips recognizeAudioTips;
    /**
     * May be null; each use is null-checked.
     */
    private IStrategyListener listener;
    private VTBRBookDataModel bookDataModel;
    /**
     * Gates the new-page sound in handleNewPage.
     */
    private boolean mIsDownloadForeground;

    private final void saveBookInfo(VTBRBookDataModel data) {
        this.mCurBookId = data.bookId;
        this.mCurPageId = data.pageId;
        this.mCurPageType = data.pageType;
    }

    @Override
    public void handleNewPage(Integer pageID) {
        // pageID is never read; the sound plays only when the flag is set, but page-turn tips stop
        // either way.
        if (this.mIsDownloadForeground) {
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.NEW_PAGE_SOUND);
        }

        this.recognizeAudioTips.stopPageTurnTips();
    }

    @Override
    public void handleAudioAction(int type) {
        // Type 1 replays page audio, 2 resumes and 3 pauses all audio; any other value does
        // nothing.
        switch (type) {
            case 1:
                VTAudioCtrl.getInstance().replayPageAudio();
                break;
            case 2:
                if (this.manager != null) {
                    this.manager.resumeAllAudio();
                }

                return;
            case 3:
                if (this.manager != null) {
                    this.manager.pauseAllAudio();
                }
        }

    }

    @Override
    public void releaseListener() {
        // Needs setVTBRBookDataModel to have run, since recognizeAudioTips is dereferenced; the
        // helper still keeps this object as its tips listener.
        this.manager.setAudioStateListener(null);
        this.setStatusListener(null);
        this.recognizeAudioTips.removeCallbacksAndMessages(null);
    }

    @Override
    public void finishRecognized() {
        // Detaching before forwarding keeps the helper from calling back into this strategy once
        // recognition is reported finished.
        this.recognizeAudioTips.setTipsListener(null);
        this.recognizeAudioTips.removeCallbacksAndMessages(null);

        if (this.listener != null) {
            this.listener.finishRecognized();
        }

    }

    /**
     * Must run before any tips or audio callback, since this is the only place recognizeAudioTips
     * is created. Each call detaches the previous helper, drops its pending tips and replaces it,
     * and the model must be non-null because saveBookInfo reads its fields.
     */
    @Override
    public void setVTBRBookDataModel(VTBRBookDataModel model) {
        LogUtil.error(this.TAG, " 获取信息 " + model + " ");
        if (this.recognizeAudioTips != null) {
            this.recognizeAudioTips.setTipsListener(null);
            this.recognizeAudioTips.removeCallbacksAndMessages(null);
        }
        this.recognizeAudioTips = new RecognizeAudioTips();
        this.recognizeAudioTips.setTipsListener(this);
        this.recognizeAudioTips.stopAllTips();

        this.bookDataModel = model;
        this.saveBookInfo(this.bookDataModel);
    }

    @Override
    public void setStatusListener(IStrategyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAudioComplete(int type, int id) {
        LogUtil.debug(this.TAG, "onAudioComplete  类型 " + type + "  编号 " + id);
        // For type 1 the finished clip id is compared with each trigger; type 2 reports UI change
        // (2, -2) and starts page-turn tips; any other type only reports (2, -2).
        switch (type) {
            case 1:
                if (id == AudioRes.COVER_TIPS_TRIGGER.getId()) {
                    this.recognizeAudioTips.startShowCoverTips();
                    VTAudioCtrl.getInstance().playSysAudios(AudioRes.COVER_TIPS_AUDIOS);
                }

                if (id == AudioRes.RECOGNIZE_TRIGGER.getId()) {
                    // Same as the cover trigger, plus asking the manager to start recognition.
                    this.recognizeAudioTips.startShowCoverTips();
                    VTAudioCtrl.getInstance().playSysAudios(AudioRes.COVER_TIPS_AUDIOS);
                    this.manager.startRecognize();
                }

                if (id == AudioRes.NEW_PAGE_TRIGGER.getId()) {
                    // Passing null works because handleNewPage ignores its argument; page-turn
                    // tips stop before the stored page audio starts.
                    this.handleNewPage(null);
                    this.manager.playPageAudio(this.mCurBookId, this.mCurPageId, this.mCurPageType);
                }

                if (id == AudioRes.PAGE_AUDIO_TRIGGER.getId()) {
                    this.manager.playPageAudio(this.mCurBookId, this.mCurPageId, this.mCurPageType);
                }

                return;
            case 2:
                if (this.listener != null) {
                    this.listener.notifyUIChange(2, -2);
                }

                this.recognizeAudioTips.startPageTurnTips();

                return;
            default:
        }

        if (this.listener != null) {
            this.listener.notifyUIChange(2, -2);
        }

    }

    @Override
    public void onAudioStart(int type, int id) {
        LogUtil.debug(this.TAG, "开始播放 类型 " + type + "  编号 " + id);
        // Starts of type 1 are not reported; any other type reports UI change (3, -2).
        switch (type) {
            case 1:
                return;
            default:
        }

        if (this.listener != null) {
            this.listener.notifyUIChange(3, -2);
        }

    }

    @Override
    public void setBookResponse(int bookId, JsonObject response) {
    }

    public AudioTipsStrategy(VTBRSDKManager manager) {
        this.manager = manager;
        this.TAG = AudioTipsStrategy.class.getSimpleName() + " 玩瞳策略  ";
        this.mCurBookId = -1;
        this.mCurPageId = -1;
        this.mCurPageType = -1;
        // Registration happens here, so audio callbacks can reach this object before
        // setVTBRBookDataModel has created recognizeAudioTips.
        this.manager.setAudioStateListener(this);
    }
}
