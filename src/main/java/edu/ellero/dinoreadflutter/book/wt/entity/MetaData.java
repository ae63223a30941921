/*
 * Collects a start and end time, a discernId, a userId and a list of PageInfo records, one per
 * page. The pages list is created lazily by getPages, so callers can append through getPages()
 * without calling setPages first, and clearData drops it back to null so the next getPages starts
 * a fresh empty list. setDiscernId, setStartTime and setEndTime return this and can be chained;
 * setPages and setUserId return void and end a chain.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

import java.util.ArrayList;
import java.util.List;

public class MetaData {
    private long startTime;
    private long endTime;
    private String discernId;
    private String userId;
    private List<PageInfo> pages;

    public void clearData() {
        pages = null;
    }

    public String getDiscernId() {
        return discernId;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Creates and keeps an empty ArrayList whenever pages is null, so the result is never null;
     * even after setPages(null) the next call returns a new empty list.
     */
    public List<PageInfo> getPages() {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        return pages;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public MetaData setDiscernId(String discernId) {
        this.discernId = discernId;
        return this;
    }

    public MetaData setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setPages(List<PageInfo> pages) {
        this.pages = pages;
    }

    public MetaData setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MetaData{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", discernId='" + discernId + '\'' +
                ", userId='" + userId + '\'' +
                ", pages=" + pages +
                '}';
    }

    public static class PageInfo {
        public int number;
        public int times;
        public int pageId;

        public int getNumber() {
            return number;
        }

        public int getPageId() {
            return pageId;
        }

        public int getTimes() {
            return times;
        }

        /***
         *
         * @param number 表示第几页,也可以称为序号
         */
        public void setNumber(int number) {
            // Stores number plus one, turning a zero-based index into a one-based page number:
            // setNumber(0) makes getNumber return 1.
            this.number = number + 1;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        /**
         * pageId is left out of this output and number appears in quotes: number 3 and times 2
         * print as PageInfo{number='3', times=2}.
         */
        @Override
        public String toString() {
            return "PageInfo{" +
                    "number='" + number + '\'' +
                    ", times=" + times +
                    '}';
        }
    }
}
