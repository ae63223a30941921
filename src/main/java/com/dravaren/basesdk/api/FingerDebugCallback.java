package com.dravaren.basesdk.api;

/**
 * Finger detection debug output (no events are sent in this version).
 */
public interface FingerDebugCallback {
}
