/*
 * Turns a stream of request latencies into a status code and an audio tip. evaluateLatency sorts
 * each sample into a band and keeps a window of sample indices to detect four consecutive samples
 * between 2.5 and 5 s. It then passes the status to playStatusAudio, which picks the tip; for the
 * poor band, playPoorAlert may overwrite the status before it is returned. The static lastPlayTime
 * is shared with playAlertIfIdle, so a tip played by any path mutes the spaced paths for 13 s.
 * Call evaluateLatency once per measured request, in order, because the index window depends on
 * arrival order.
 */
package edu.ellero.dinoreadflutter.utils;

import android.content.Context;

import com.dravaren.basesdk.common.utils.LogUtils;
import com.dravaren.vtbrsdk.audio.VTAudioCtrl;

import java.util.ArrayList;

import app.util2.DateUtils;

import audio.AudioRes;

/**
 * Classifies latencies and plays audio tips. Tips are spaced at least ALERT_INTERVAL_MS (13 s)
 * apart.
 */
public class WeakNetwork {
    private static final String TAG = "q";
    private Context context;
    private int pendingCount;
    private long sampleCount;//采样次数累计器

    /**
     * Holds the sampleCount values at which 2.5 to 5 s samples arrived, never more than four;
     * evaluateLatency recreates it if it is null.
     */
    private ArrayList<Long> recentSamples;
    private int status;//当前网络状态 ，1:好，2：中，3：差

    //有效-状态码，1，好，2，中 ，3 差， 4 闲置，5：准备好

    public static final int STATUS_GOOD = 1;
    public static final int STATUS_WEAK = 2;
    public static final int STATUS_POOR = 3;
    public static final int STATUS_NONE = 19;
    public static final int STATUS_IDLE = 4;
    public static final int STATUS_CHECKING = 5;

    /**
     * This is static, so the 13 s spacing is shared by every instance and by playAlertIfIdle.
     */
    public static long lastPlayTime;
    public static final long ALERT_INTERVAL_MS = 13 * 1000;//弱网提醒的最小间隔时间（毫秒），用来剔除密集的提醒

    public WeakNetwork(Context context) {
        this.context = context;
        pendingCount = 0;
        sampleCount = 0;
        recentSamples = new ArrayList<>();
    }

    /**
     * Plays only when the SDK reports every sound except background music stopped and 13 s have
     * passed since any spaced tip. It returns whether the tip played.
     */
    public static boolean playAlertIfIdle() {
        if (VTAudioCtrl.getInstance().isAllStopButBgm() && DateUtils.isIntervalElapsed(lastPlayTime, ALERT_INTERVAL_MS)) {
            lastPlayTime = System.currentTimeMillis();
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.IDLE_NETWORK_TIP);
            return true;
        }
        return false;
    }

    /**
     * CHECKING and NONE match no case, so ordinary samples play nothing.
     */
    private void playStatusAudio(int status) {
        switch (status) {
            // GOOD is what evaluateLatency reports after four consecutive samples of 2.5 to 5 s,
            // so it plays the slow-network tip without any spacing check.
            case WeakNetwork.STATUS_GOOD:
                VTAudioCtrl.getInstance().playSysAudio(AudioRes.SLOW_NETWORK_TIP);
                break;
            case WeakNetwork.STATUS_POOR:
                playPoorAlert();
                break;
            case WeakNetwork.STATUS_WEAK:
                stopAndPlayAlert();
                break;
        }
    }

    /**
     * This stops all other audio first. It checks the 13 s spacing but not isAllStopButBgm.
     */
    private void stopAndPlayAlert() {
        // lastPlayTime is set before the tip starts, so WEAK samples within 13 s are silent. For
        // example, 6000 ms latencies at t=0 s and t=10 s play the tip once.
        if (DateUtils.isIntervalElapsed(lastPlayTime, ALERT_INTERVAL_MS)) {
            lastPlayTime = System.currentTimeMillis();
            VTAudioCtrl.getInstance().stopAllAudios();
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.WEAK_NETWORK_TIP);
        }
    }


    private void playPoorAlert() {
        // Both conditions must hold. If either fails, the else branch replaces the status with
        // STATUS_NONE.
        if (VTAudioCtrl.getInstance().isAllStopButBgm() && DateUtils.isIntervalElapsed(lastPlayTime, ALERT_INTERVAL_MS)) {
            lastPlayTime = System.currentTimeMillis();
            // Overwrites status, so evaluateLatency returns STATUS_NONE (19) instead of POOR when
            // the tip is suppressed.
            status = WeakNetwork.STATUS_POOR;
            VTAudioCtrl.getInstance().playSysAudio(AudioRes.WEAK_NETWORK_TIP);
        } else {
            status = WeakNetwork.STATUS_NONE;
        }
    }


    /**
     * Up to 2500 ms returns CHECKING. From 2500 to 5000 ms the sample is counted toward four in a
     * row. Up to 8000 ms returns WEAK, and anything above returns POOR.
     */
    public int evaluateLatency(long elapsedTime) {
        // The status is reset on every call, so the return value reflects only this sample plus
        // any overwrite by playPoorAlert.
        status = STATUS_CHECKING;
        // Every sample increments the counter, including fast ones. That is why a fast sample
        // between two in-band samples leaves a gap in the stored indices and breaks the run.
        sampleCount++;//采样次数累加

        //在2.5-5s之间的时延连续出现4次时触发提醒
        //若中间隔了其他采样，抛弃最早的样本
        if (elapsedTime <= 2500) {
            status = STATUS_CHECKING;
        } else if (elapsedTime <= 5000) {
            // The list is recreated lazily so a null window never reaches add.
            if (null == recentSamples) {
                recentSamples = new ArrayList<Long>();
            }
            // The window stores sample indices, not latencies. Indices 5,6,7,8 give 8-5=3 and
            // trigger the tip. Indices 5,6,8,9 give 4, so 5 is dropped and 6,8,9 are kept.
            recentSamples.add(sampleCount);
            // Fewer than four stored indices means the run is too short. For example, after
            // in-band samples 1 and 2 the size is 2 and the status stays CHECKING.
            if (recentSamples.size() != 4) {
                status = STATUS_CHECKING;
            } else {
                if (recentSamples.get(3) - recentSamples.get(0) != 3) {//已经不连续，丢弃最早的样本
                    recentSamples.remove(0);
                    status = STATUS_CHECKING;
                } else {//连续4次触发，清空前面的记录，重新计数
                    // Clearing the window and resetting the counter to 0 makes the next run start
                    // over. A fifth consecutive in-band sample therefore does not fire again;
                    // another tip needs four more.
                    recentSamples.clear();
                    sampleCount = 0;
                    status = STATUS_GOOD;
                }
            }
        } else if (elapsedTime <= 8000) {
            // Any latency above 5000 ms resets both the run and the counter.
            recentSamples.clear();
            sampleCount = 0;
            status = STATUS_WEAK;
        } else {
            recentSamples.clear();
            sampleCount = 0;
            status = STATUS_POOR;
        }

        // For POOR, playPoorAlert may already have changed the status to 19 before it is logged
        // and returned, so callers see 19 when the poor tip was suppressed.
        playStatusAudio(status);
        LogUtils.d(TAG, "elapsedTime: " + elapsedTime + "\tnetStatus: " + status);
        return status;
    }

}
