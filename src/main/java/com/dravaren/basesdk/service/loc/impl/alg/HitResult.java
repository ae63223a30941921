/*
 * Filled by LocNativeAPI.getAvailableFDHitResult. HitIdseq, HitInnb and HitNbdist are parallel
 * arrays of equal length, and they are empty in hit-only mode.
 */
package com.dravaren.basesdk.service.loc.impl.alg;

/**
 * Hotspot hit test result. HitId is the hotspot under the point, or -1. The other arrays list the
 * hotspots near the point, one entry each: its index, 1 when the point lies in its column (above
 * or below it) else 0, and its distance from the point.
 */
public class HitResult {
    public int HitId = -1;
    public int[] HitIdseq;
    public int[] HitInnb;
    public float[] HitNbdist;
}
