/*
 * One clip entry filled from JSON (file name, start time and loop value), compared by start time.
 */
package com.dravaren.basesdk.service.base.book;

/**
 * One audio clip of a page or finger frame. Sorting orders clips by their start time.
 */
public class VTAudioBean implements Comparable<VTAudioBean> {
    private String fileName;
    private float startAt;
    private int loop;

    public String getFileName() {
        return fileName;
    }

    public float getStartAt() {
        return startAt;
    }

    public int getLoop() {
        return loop;
    }

    @Override
    public int compareTo(VTAudioBean o) {
        // Float.compare orders NaN last and -0.0 before 0.0. Equal times compare as 0, so a stable
        // sort keeps their input order, and times 2.5 and 0.0 sort as 0.0 then 2.5.
        return Float.compare(startAt, o.startAt);
    }
}
