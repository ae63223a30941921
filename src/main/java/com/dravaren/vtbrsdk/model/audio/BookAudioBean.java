/*
 * Holder for the parsed audio config: a timestamp and a list of page entries. It has only getters,
 * so missing values read as null or 0.
 */
package com.dravaren.vtbrsdk.model.audio;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

import java.util.List;

/**
 * The book package's audio json: per page, its background music, effects and voice clips.
 */
public class BookAudioBean {
    private long timestamp;
    private List<PagesBean> pages;

    public long getTimestamp() {
        return timestamp;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    /**
     * Reuses every audio field of the recognition entity's AudiosBean and adds the pageId that
     * ties the entry to a page.
     */
    public static class PagesBean extends RecognizeEntity.BrsBean.DataBean.PageBean.AudiosBean {
        private int pageId;

        public int getPageId() {
            return pageId;
        }
    }
}
