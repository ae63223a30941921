/*
 * One-shot delay timer that posts to the main looper. start arms it, pause and resume split the
 * wait, and cancel drops it. Remaining time is measured with uptimeMillis, the clock Handler
 * delays also use, so a pause subtracts exactly the time already waited.
 */
package com.dravaren.basesdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs one task after a delay on the main thread; the wait can be paused and resumed. A new start
 * replaces the pending task. A delay of 0 or less runs it at once (posted).
 */
public class CountDownTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long remaining;
    private long startedAt;
    private boolean running;
    private boolean paused;

    /**
     * Clears the state before running the task, so the task may call start() again to re-arm
     * without that new state being wiped afterwards.
     */
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            Runnable r = task;
            running = false;
            paused = false;
            task = null;
            if (r != null) {
                r.run();
            }
        }
    };

    /**
     * Cancelling first means only the latest task can fire, and a negative delay is clamped to 0.
     */
    public void start(long delayMs, Runnable runnable) {
        cancel();
        task = runnable;
        remaining = Math.max(0, delayMs);
        running = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(fire, remaining);
    }

    /**
     * Still true while paused; it turns false once the task fires or on cancel.
     */
    public boolean isRunning() {
        return running;
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        handler.removeCallbacks(fire);
        // Example: start(1000) and a pause after 300 ms leave 700, which resume then posts. If the
        // deadline had already passed, the clamp gives 0 and resume fires at once.
        remaining = Math.max(0, remaining - (SystemClock.uptimeMillis() - startedAt));
        paused = true;
    }

    public void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        // startedAt restarts here, so each later pause subtracts only the time since this resume.
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(fire, remaining);
    }

    public void cancel() {
        handler.removeCallbacks(fire);
        task = null;
        running = false;
        paused = false;
    }
}
