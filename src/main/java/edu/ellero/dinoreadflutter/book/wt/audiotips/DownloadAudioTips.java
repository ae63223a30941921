/*
 * Repeats a random download tip every 15 seconds while a resource download runs, and speaks only
 * while the download is in the foreground. Callers post start, state-update and stop messages, and
 * arg1 carries the foreground flag into isForeground. A start clears any pending tick and queues
 * one 15 seconds out. Each tick re-posts itself whether or not it played, so moving to the
 * background mutes the tips without ending the loop. Only the end or error message removes the
 * pending tick.
 */
package edu.ellero.dinoreadflutter.book.wt.audiotips;

import android.os.Handler;
import android.os.Message;

import com.dravaren.vtbrsdk.audio.VTAudioCtrl;
import com.dravaren.vtbrsdk.audio.base.AudioItem;

import audio.AudioRes;

import app.util2.RandomUtil;
import app.util2.LogUtil;

public class DownloadAudioTips extends Handler {
    private static final String TAG = DownloadAudioTips.class.getSimpleName();
    private static final int MSG_APK_DOWNLOAD_START = 1;
    private static final int MSG_APK_DOWNLOAD_END = 2;
    private static final int MSG_APK_DOWNLOAD_ERROR = 3;
    private static final int MSG_APK_DOWNLOADING_TIPS_LOOP = 4;
    private static final int MSG_RES_DOWNLOAD_START = 101;
    private static final int MSG_RES_DOWNLOADING = 102;
    private static final int MSG_RES_DOWNLOAD_END = 103;
    private static final int MSG_RES_DOWNLOAD_ERROR = 104;
    private static final int MSG_RES_DOWNLOADING_TIPS_LOOP = 105;
    private static final int PER_SECOND = 1000;
    private static final int INTERVAL_DOWNLOADING = PER_SECOND * 15;
    /**
     * Latest foreground state from a start or state update. Each tick reads it to decide whether
     * to speak.
     */
    private boolean isForeground = false;

    private void sendMsg(int msg, boolean foreground) {
        Message msgObj = new Message();
        msgObj.what = msg;
        // The flag is encoded as 1 or 0 because arg1 is an int, and handleMessage tests for
        // exactly 1.
        msgObj.arg1 = foreground ? 1 : 0;
        sendMessage(msgObj);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RES_DOWNLOAD_START:
                isForeground = msg.arg1 == 1;
                removeMessages(MSG_RES_DOWNLOADING_TIPS_LOOP);
                sendEmptyMessageDelayed(MSG_RES_DOWNLOADING_TIPS_LOOP, INTERVAL_DOWNLOADING);
                break;
            case MSG_RES_DOWNLOADING:
                isForeground = msg.arg1 == 1;
                break;
            case MSG_RES_DOWNLOAD_END:
            case MSG_RES_DOWNLOAD_ERROR:
                removeMessages(MSG_RES_DOWNLOADING_TIPS_LOOP);
                break;
            case MSG_RES_DOWNLOADING_TIPS_LOOP:
                LogUtil.debug(TAG, "MSG_RES_DOWNLOADING_TIPS_LOOP-isForeground=" + isForeground);
                if (isForeground) {
                    AudioItem[] tips = AudioRes.DOWNLOAD_TIPS;
                    // A fresh random pick from DOWNLOAD_TIPS is made on every tick, so consecutive
                    // tips can differ.
                    int index = RandomUtil.randomInt(tips.length);
                    VTAudioCtrl.getInstance().playSysAudio(tips[index]);
                }
                sendEmptyMessageDelayed(MSG_RES_DOWNLOADING_TIPS_LOOP, INTERVAL_DOWNLOADING);
                break;
            default:
                break;
        }
    }


    /**
     * Apk更新播放相关提示
     */
    public void startDownloadApkTips() {
        sendEmptyMessage(MSG_APK_DOWNLOAD_START);
    }

    public void stopDownloadApkTips() {
        sendEmptyMessage(MSG_APK_DOWNLOAD_END);
    }


    /**
     * 资源下载播放相关提示
     *
     * @param foreground true-前台，false-后台
     */
    public void startDownloadResTips(boolean foreground) {
        sendMsg(MSG_RES_DOWNLOAD_START, foreground);
    }

    public void updateDownloadResState(boolean foreground) {
        sendMsg(MSG_RES_DOWNLOADING, foreground);
    }

    public void stopDownloadResTips() {
        // The end case does not read the flag passed here. It only removes the pending tick.
        sendMsg(MSG_RES_DOWNLOAD_END, true);
    }

}
