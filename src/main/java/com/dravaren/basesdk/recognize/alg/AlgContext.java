/*
 * Holds the parsed brs state; a missing key reads as 0, which is not the cover.
 */
package com.dravaren.basesdk.recognize.alg;

/**
 * The algContext JSON of a brs reply. brsState is the recognised page's type (1 is the cover).
 */
public class AlgContext {
    private int brsState;

    public int getBrsState() {
        return brsState;
    }
}
