/*
 * Nested read-only holders for the recognise reply, with getters and no setters. The top level
 * splits into brs and fds, each with its own code and msg, so a caller checks each part's code
 * against that part's own success value before reading data or prediction. No field has an
 * initialiser, so unset objects and lists read as null and numbers as 0. Callers therefore test
 * for null at each level they walk, for example getBrs(), then getData(), then getPage().
 */
package com.dravaren.basesdk.service.basecloud.entity;

import com.dravaren.basesdk.service.base.book.VTAudioBean;

import java.util.List;

/**
 * Recognise reply. brs is the book/page recognition (success code 0), fds the fingertip detection
 * (success code 200); either is null when the upload did not ask for it.
 */
public class RecognizeEntity {
    private BrsBean brs;
    private FdsBean fds;

    public BrsBean getBrs() {
        return brs;
    }

    public FdsBean getFds() {
        return fds;
    }

    /**
     * Book and page recognition part. Its code and msg describe this part alone, so one reply can
     * carry a good fds next to a failed brs.
     */
    public static class BrsBean {
        private int code;
        private String msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * The recognised page and its book, with timing, a category prediction and similar books.
         * algContext and locationData are kept as strings and are not parsed in this class.
         */
        public static class DataBean {
            private PageBean page;
            private BookBean book;
            private String algContext;
            private String locationData;
            private PerformanceBean performance;
            private PredictBean predict;
            private List<SimilarBooksBean> similarBooks;

            public PageBean getPage() {
                return page;
            }

            public BookBean getBook() {
                return book;
            }

            public String getAlgContext() {
                return algContext;
            }

            public String getLocationData() {
                return locationData;
            }

            public PerformanceBean getPerformance() {
                return performance;
            }

            public PredictBean getPredict() {
                return predict;
            }

            public List<SimilarBooksBean> getSimilarBooks() {
                return similarBooks;
            }

            public static class PageBean {
                private int bookId;
                private int pageId;
                private int type;
                private int pagination;
                private int physicalIndex;
                private String extraData;
                /**
                 * Audio grouped by role; any of the three lists may be null when the reply leaves
                 * it out.
                 */
                private AudiosBean audios;

                public int getBookId() {
                    return bookId;
                }

                public int getPageId() {
                    return pageId;
                }

                /**
                 * 1 is the cover.
                 */
                public int getType() {
                    return type;
                }

                public int getPagination() {
                    return pagination;
                }

                public int getPhysicalIndex() {
                    return physicalIndex;
                }

                public String getExtraData() {
                    return extraData;
                }

                public AudiosBean getAudios() {
                    return audios;
                }

                public static class AudiosBean {
                    private List<VTAudioBean> bgMusic;
                    private List<VTAudioBean> effectSound;
                    private List<VTAudioBean> voice;

                    public List<VTAudioBean> getBgMusic() {
                        return bgMusic;
                    }

                    public List<VTAudioBean> getEffectSound() {
                        return effectSound;
                    }

                    public List<VTAudioBean> getVoice() {
                        return voice;
                    }
                }
            }

            /**
             * Book metadata. bookId and securityId match the int bookId and String securityId
             * parameters of IBaseCloudApi.getBookFingerData. getBookInfo takes the id as a String
             * instead, for example String.valueOf(bookId).
             */
            public static class BookBean {
                private int bookId;
                private String bookName;
                private String author;
                private String publisher;
                private String description;
                private String thumbnailCoverImage;
                private String extraData;
                private int resourceType;
                private String securityId;

                public int getBookId() {
                    return bookId;
                }

                public String getBookName() {
                    return bookName;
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

                public String getThumbnailCoverImage() {
                    return thumbnailCoverImage;
                }

                public String getExtraData() {
                    return extraData;
                }

                /**
                 * 1: no finger-reading resources; above 1 the book has them.
                 */
                public int getResourceType() {
                    return resourceType;
                }

                public String getSecurityId() {
                    return securityId;
                }
            }

            public static class PerformanceBean {
                private long recognitionTotal;

                public long getRecognitionTotal() {
                    return recognitionTotal;
                }
            }

            /**
             * success and category arrive together; category is a free string, not a fixed set of
             * values.
             */
            public static class PredictBean {
                private boolean success;
                private String category;

                public boolean isSuccess() {
                    return success;
                }

                public String getCategory() {
                    return category;
                }
            }

            /**
             * Other candidate books, given by id only; their details need a separate getBookInfo
             * request.
             */
            public static class SimilarBooksBean {
                private int bookId;

                public int getBookId() {
                    return bookId;
                }
            }
        }
    }

    /**
     * Fingertip detection part. prediction is a single x, y pair whatever state reports.
     */
    public static class FdsBean {
        private int code;
        private String msg;
        private int state;
        private PredictionBean prediction;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * 1: one fingertip; 2: several fingers.
         */
        public int getState() {
            return state;
        }

        public PredictionBean getPrediction() {
            return prediction;
        }

        /**
         * Both coordinates default to 0 when unset, which is also a valid position, so check code
         * and state before using them.
         */
        public static class PredictionBean {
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
}
