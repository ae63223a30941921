/*
 * Plays a book's per-page audio from URLs supplied by the server. setBookResponse parses the
 * response into the page list. Each new page, whether it comes from recognition or from
 * handleNewPage, has its URL looked up and played through the shared ExoPlayerManager. When
 * playback ends or fails, or the page has no URL, MessageHandler starts the page-turn tips. The
 * listener gets UI type 3 when playing starts and 2 when it stops. releaseListener detaches the
 * handler, clears its messages, releases the player and drops the listener.
 */
package edu.ellero.dinoreadflutter.book.wt.strategy;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

import java.lang.ref.WeakReference;
import java.util.List;

import app.book.audiotips.IStrategy;
import app.book.audiotips.IStrategyListener;
import app.player.ExoPlayerManager;
import app.player.PlayerListenerAdapter;
import edu.ellero.dinoreadflutter.book.wt.entity.NetBookBean;
import edu.ellero.dinoreadflutter.book.wt.listener.ITipsListener;
import edu.ellero.dinoreadflutter.utils.MessageHandler;

/**
 * Reads a book that has its own content on the app server. The bookPacket answer lists the audio
 * of each page (SDK page id → URL); ExoPlayerManager plays it and MessageHandler gives the
 * page-turn tips once a page has been read.
 */
public class BookPacketStrategy implements IStrategy, ITipsListener {

    private final MessageHandler tipsHandler;
    private ExoPlayerManager player;
    private IStrategyListener listener;
    private List<NetBookBean.DataBean> pages;
    /**
     * -1 means no page has been set yet.
     */
    private int curPageId = -1;

    public BookPacketStrategy(Context context) {
        tipsHandler = new MessageHandler(new WeakReference<>(context));
        tipsHandler.setTipsListener(this);
    }

    @Override
    public void setBookResponse(int bookId, JsonObject response) {
        // Each call replaces the whole page list with the response's data, which is null if the
        // response has none.
        pages = new Gson().fromJson(response, NetBookBean.class).getData();
    }

    @Override
    public void setVTBRBookDataModel(VTBRBookDataModel model) {
        // A recognized page follows the same path as an explicit page change.
        handleNewPage(model.pageId);
    }

    @Override
    public void setStatusListener(IStrategyListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleNewPage(Integer pageId) {
        // Setting the same page again replays it from the start, because playPage always restarts.
        curPageId = pageId;
        playPage();
    }

    @Override
    public void handleAudioAction(int type) {
        // Type 1 replays the current page. Types 2 and 3 resume and pause the player; other types
        // are ignored. Pausing before anything has played does nothing, because player is still
        // null.
        switch (type) {
            case 1:
                playPage();
                break;
            case 2:
            case 3:
                if (player != null) {
                    player.setPlayWhenReady(type == 2);
                }
                break;
        }
    }

    @Override
    public void releaseListener() {
        // The listener is cleared first so finishRecognized can no longer reach this object;
        // removeCallbacksAndMessages(null) drops every pending message of the handler.
        tipsHandler.setTipsListener(null);
        tipsHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            // player is set to null so that later pause and resume actions do nothing until a page
            // is played again.
            player.release();
            player = null;
        }
        listener = null;
    }

    @Override
    public void finishRecognized() {
        if (listener != null) {
            listener.finishRecognized();
        }
    }

    private String pageUrl(int pageId) {
        if (pages != null) {
            // Linear search in which the first entry with a matching id wins. The result is null
            // when there is no list or no match.
            for (NetBookBean.DataBean page : pages) {
                if (page.getPageid() == pageId) {
                    return page.getUrl();
                }
            }
        }
        return null;
    }

    private void notifyUIChange(int type) {
        if (listener != null) {
            // Every change from this strategy passes -2 as the index.
            listener.notifyUIChange(type, -2);
        }
    }

    // A page the packet has no audio for goes straight to the page-turn tips.
    private void playPage() {
        // Tips from the previous page are stopped first, so they cannot overlap the new page's
        // audio or its tips.
        tipsHandler.stopAllTips();
        String url = pageUrl(curPageId);
        if (url == null) {
            tipsHandler.startPageTurnTips();
            return;
        }
        // The player is fetched from getInstance on every play, not created here.
        player = ExoPlayerManager.getInstance();
        player.playPath(url, new PlayerListenerAdapter() {
            @Override
            public void onStarted() {
                notifyUIChange(3);
            }

            @Override
            public void onEnded() {
                notifyUIChange(2);
                tipsHandler.startPageTurnTips();
            }

            // An error is handled like the end of playback: the UI returns to state 2 and the tips
            // start, so the reader still gets the page-turn prompt.
            @Override
            public void onError(String message) {
                notifyUIChange(2);
                tipsHandler.startPageTurnTips();
            }
        });
    }
}
