/*
 * Holds the mode in one static field that starts at 1; this class offers no way to change it.
 */
package com.dravaren.vtbrsdk.recognize;

/**
 * Where reading audio comes from: 1 the book's downloaded package, 2 online URLs only (no package
 * is downloaded).
 */
public class PlayMode {
    private static int sPlayMode = 1;

    public static int getPlayMode() {
        return sPlayMode;
    }
}
