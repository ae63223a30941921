/*
 * Receives the per-frame state flag that decides whether recognition runs.
 */
package com.dravaren.basesdk.api;

/**
 * Frame state: 1 when the frame goes to book recognition, else 0.
 */
public interface IStateDetectListenner {
    void onStateDetectResult(int state);
}
