/*
 * Deserialized finger-reading data. A book holds pages, a page holds frames, a frame holds a
 * position and its audios, and a position holds points. Only index has a setter, so it is the one
 * value code can change after parsing; every other field comes from the reply, and lists the reply
 * omits read as null.
 */
package com.dravaren.basesdk.service.base.book;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

import java.util.List;

/**
 * Finger reading data of a book: for each page, the hotspot frames with their shape and audios.
 */
public class BookFingerData {
    /**
     * The data set's timestamp as sent; no unit is applied here.
     */
    private long timestamp;
    private List<PagesBean> pages;

    public long getTimestamp() {
        return timestamp;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public static class PagesBean {
        private int pageId;
        private List<FramesBean> frames;

        public int getPageId() {
            return pageId;
        }

        public List<FramesBean> getFrames() {
            return frames;
        }

        public static class FramesBean {
            private int frameId;
            private int index;
            private PositionBean position;
            private AudiosBean audios;

            public int getFrameId() {
                return frameId;
            }

            /**
             * The only setter in this data, so this is where code assigns a frame's index after
             * parsing.
             */
            public void setIndex(int index) {
                this.index = index;
            }

            public PositionBean getPosition() {
                return position;
            }

            public AudiosBean getAudios() {
                return audios;
            }

            public static class PositionBean {
                private int shapeType;
                private List<Shape> shape;

                public int getShapeType() {
                    return shapeType;
                }

                public List<Shape> getShape() {
                    return shape;
                }
            }

            /**
             * Empty subclass that reuses RecognizeEntity's page audio fields, so a frame's audios
             * have the same shape as a recognised page's.
             */
            public static class AudiosBean extends RecognizeEntity.BrsBean.DataBean.PageBean.AudiosBean {
            }
        }
    }

    /**
     * Shared by PositionBean; each point holds x and y floats, and a missing coordinate reads as
     * 0.
     */
    public static class Shape {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
