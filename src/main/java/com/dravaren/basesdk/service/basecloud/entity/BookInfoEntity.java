/*
 * Deserialized book info reply. Its fields have no setters, and any key the reply omits keeps its
 * default, 0 or null.
 */
package com.dravaren.basesdk.service.basecloud.entity;

/**
 * Book info reply. resourceUrl is where the book's resource zip is downloaded; timestamp dates that zip.
 */
public class BookInfoEntity {
    /**
     * A missing bookId reads as 0.
     */
    private int bookId;
    private String name;
    private String author;
    private String publisher;
    private String thumbnailCoverImage;
    private long timestamp;
    /**
     * Null when the reply omits it, so check it before starting a download.
     */
    private String resourceUrl;

    public int getBookId() {
        return bookId;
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

    public String getThumbnailCoverImage() {
        return thumbnailCoverImage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
