/*
 * Value holder for one reading session. Every field but endTime and readLength is final and fixed
 * by the constructor. Those two can be changed afterwards through their setters, so they may
 * differ from the values first passed in.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

/**
 * One reading session of a book, sent to Flutter through ISDKListener.uploadRecord.
 */
public class BookRecord {
    private final int discernID;
    private final String name;
    private final String author;
    private final String publisher;
    private final String description;
    private final String thumbnailUrl;
    private final int state;
    /**
     * The time fields are plain longs. This class never compares them or derives readLength from
     * them, so a caller that changes endTime must set readLength itself.
     */
    private final long startTime;
    private long endTime;
    private long readLength;
    private final int uploadType;

    public BookRecord(int discernID, String name, String author, String publisher, String description,
                      String coverImage, String thumbnailUrl, int state, long startTime, long endTime,
                      long readLength, int uploadType) {
        // Arguments are stored as given with no checks, so null strings and any numbers pass
        // straight through to the getters.
        this.discernID = discernID;
        this.name = name;
        this.author = author;
        this.publisher = publisher;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
        this.readLength = readLength;
        this.uploadType = uploadType;
    }

    public int getDiscernID() {
        return discernID;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getUploadType() {
        return uploadType;
    }
}
