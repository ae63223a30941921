/*
 * Holds one book as a nested tree of plain objects with no behaviour beyond field access and
 * string output. The top level carries the book id and name, a page count, a finger flag, an
 * interrupt flag and the list of pages. Each page carries its number, two ids, an audio string, an
 * int interrupt, a reminded flag, one AsrBean and a list of FingersBean, and each AsrBean holds a
 * list of QaBean and a list of TriggerBean. Getters hand back the stored references rather than
 * copies, so a list taken from any level can be edited in place and every holder of that bean sees
 * the change.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

import java.util.List;

public class LZBookBean {

    /**
     * finger starts false and interrupt starts true, so a freshly built bean differs from an
     * all-default one in the interrupt flag.
     */
    private boolean finger;
    private String bookid;
    private String bookname;

    //是否打断
    private boolean interrupt = true;

    /**
     * pagecount is stored apart from pages and nothing here keeps it equal to pages.size(), so a
     * loop bounded by pagecount can run past the end of a shorter list.
     */
    private int pagecount;
    /**
     * Null until setPages is called; the fully qualified element type is the same nested PagesBean
     * that the getter and setter name.
     */
    private List<edu.ellero.dinoreadflutter.book.wt.entity.LZBookBean.PagesBean> pages;

    public String getBookid() {
        return bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public int getPagecount() {
        return pagecount;
    }

    /**
     * Returns the stored list itself, or null if setPages was never called.
     */
    public List<edu.ellero.dinoreadflutter.book.wt.entity.LZBookBean.PagesBean> getPages() {
        return pages;
    }

    public boolean isFinger() {
        return finger;
    }

    /**
     * The book-level interrupt is a boolean that is true from construction, while each page has
     * its own int interrupt, so the two levels hold different types and are read through different
     * methods.
     */
    public boolean isInterrupt() {
        return interrupt;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setFinger(boolean finger) {
        this.finger = finger;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setPages(List<edu.ellero.dinoreadflutter.book.wt.entity.LZBookBean.PagesBean> pages) {
        this.pages = pages;
    }

    /**
     * One page of the book: page and wtpageid are ints but pageid is a String, so the three
     * identifiers cannot be compared directly across types.
     */
    public static class PagesBean {

        private int page;
        private String pageid;
        private int wtpageid;
        private String audio;
        private AsrBean asr;
        /**
         * An int that defaults to 0, unlike the boolean interrupt of the enclosing book; this
         * class only stores it and gives its values no meaning.
         */
        private int interrupt;
        /**
         * Defaults to false and changes only through setReminded within this code.
         */
        private boolean reminded;
        /**
         * Null until setFingers is called; the getter and setter use the short FingersBean name
         * for the same nested type.
         */
        private List<edu.ellero.dinoreadflutter.book.wt.entity.LZBookBean.PagesBean.FingersBean> fingers;

        public AsrBean getAsr() {
            return asr;
        }

        public String getAudio() {
            return audio;
        }

        /**
         * Returns the stored list, not a copy, so adding or removing entries changes this page.
         */
        public List<FingersBean> getFingers() {
            return fingers;
        }

        public int getInterrupt() {
            return interrupt;
        }

        public int getPage() {
            return page;
        }

        public int getWtpageid() {
            return wtpageid;
        }

        public boolean isReminded() {
            return reminded;
        }

        public void setAsr(AsrBean asr) {
            this.asr = asr;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setFingers(List<FingersBean> fingers) {
            this.fingers = fingers;
        }

        public void setInterrupt(int interrupt) {
            this.interrupt = interrupt;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setReminded(boolean reminded) {
            this.reminded = reminded;
        }

        public void setWtpageid(int wtpageid) {
            this.wtpageid = wtpageid;
        }

        /**
         * asr prints in the default Object form of class name and hash, because AsrBean has no
         * toString of its own, whereas fingers expands through List.toString into each
         * FingersBean's own toString; a null list or string prints as null.
         */
        @Override
        public String toString() {
            return "PagesBean{" +
                    "page=" + page +
                    ", pageid='" + pageid + '\'' +
                    ", wtpageid=" + wtpageid +
                    ", audio='" + audio + '\'' +
                    ", asr=" + asr +
                    ", interrupt=" + interrupt +
                    ", reminded=" + reminded +
                    ", fingers=" + fingers +
                    '}';
        }

        /**
         * Groups two independent lists, qa and trigger; no code in this class links a trigger
         * entry to a QaBean, and either list may be null until set.
         */
        public static class AsrBean {
            private List<QaBean> qa;
            private List<edu.ellero.dinoreadflutter.book.wt.entity.LZBookBean.PagesBean.AsrBean.TriggerBean> trigger;

            public List<QaBean> getQa() {
                return qa;
            }

            public List<TriggerBean> getTrigger() {
                return trigger;
            }

            public void setQa(List<QaBean> qa) {
                this.qa = qa;
            }

            public void setTrigger(List<TriggerBean> trigger) {
                this.trigger = trigger;
            }

            /**
             * Pairs a list of integer ids with a single int time, so one trigger can carry several
             * ids; an empty or null id list is stored as given, with no checks.
             */
            public static class TriggerBean {
                private List<Integer> id;
                private int time;

                public List<Integer> getId() {
                    return id;
                }

                public int getTime() {
                    return time;
                }

                public void setId(List<Integer> id) {
                    this.id = id;
                }

                public void setTime(int time) {
                    this.time = time;
                }
            }

            /**
             * One entry of the qa list: an int type and int id, a q string, a random flag and
             * eight further strings (a, system, another, right, wrong, wrongTwo, next, replay)
             * that this class only stores and never interprets.
             */
            public static class QaBean {
                private int type;
                private int id;
                private String q;
                /**
                 * Defaults to false; like type and id it stays at its default unless a setter or
                 * other filling code assigns it.
                 */
                private boolean random;

                private String a;

                private String system;
                private String another;

                private String right;
                private String wrong;
                private String wrongTwo;

                private String next;
                private String replay;

                public String getA() {
                    return a;
                }

                public String getAnother() {
                    return another;
                }

                public int getId() {
                    return id;
                }

                public String getNext() {
                    return next;
                }

                public String getQ() {
                    return q;
                }

                public String getReplay() {
                    return replay;
                }

                public String getRight() {
                    return right;
                }

                public String getSystem() {
                    return system;
                }

                public int getType() {
                    return type;
                }

                public String getWrong() {
                    return wrong;
                }

                public String getWrongTwo() {
                    return wrongTwo;
                }

                public boolean isRandom() {
                    return random;
                }

                public void setA(String a) {
                    this.a = a;
                }

                public void setAnother(String another) {
                    this.another = another;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNext(String next) {
                    this.next = next;
                }

                public void setQ(String q) {
                    this.q = q;
                }

                public void setRandom(boolean random) {
                    this.random = random;
                }

                public void setReplay(String replay) {
                    this.replay = replay;
                }

                public void setRight(String right) {
                    this.right = right;
                }

                public void setSystem(String system) {
                    this.system = system;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setWrong(String wrong) {
                    this.wrong = wrong;
                }

                public void setWrongTwo(String wrongTwo) {
                    this.wrongTwo = wrongTwo;
                }

                /**
                 * Prints all twelve fields in declaration order; each quoted string field shows a
                 * null as 'null', so a missing value and the literal text null look the same in
                 * the output.
                 */
                @Override
                public String toString() {
                    return "QaBean{" +
                            "type=" + type +
                            ", id=" + id +
                            ", q='" + q + '\'' +
                            ", random=" + random +
                            ", a='" + a + '\'' +
                            ", system='" + system + '\'' +
                            ", another='" + another + '\'' +
                            ", right='" + right + '\'' +
                            ", wrong='" + wrong + '\'' +
                            ", wrongTwo='" + wrongTwo + '\'' +
                            ", next='" + next + '\'' +
                            ", replay=" + replay +
                            '}';
                }
            }
        }

        /**
         * One finger entry with its own String id and int type, audio, question, value and extra
         * strings, and a second group of nexttype, nextquestion and nextanswer that this class
         * stores without relating to the first.
         */
        public static class FingersBean {
            private String id;
            private int type;
            private String audio;
            private String question;
            private String value;
            private String extra;
            /**
             * nexttype is an int like type and defaults to 0, while nextquestion and nextanswer
             * are strings that default to null.
             */
            private int nexttype;
            private String nextquestion;
            private String nextanswer;

            public String getAudio() {
                return audio;
            }

            public String getExtra() {
                return extra;
            }

            public String getId() {
                return id;
            }

            public String getNextanswer() {
                return nextanswer;
            }

            public String getNextquestion() {
                return nextquestion;
            }

            public int getNexttype() {
                return nexttype;
            }

            public String getQuestion() {
                return question;
            }

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setAudio(String audio) {
                this.audio = audio;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNextanswer(String nextanswer) {
                this.nextanswer = nextanswer;
            }

            public void setNextquestion(String nextquestion) {
                this.nextquestion = nextquestion;
            }

            public void setNexttype(int nexttype) {
                this.nexttype = nexttype;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Prints all nine fields and quotes each string, so an empty value shows as '' while
             * null shows as 'null'.
             */
            @Override
            public String toString() {
                return "FingersBean{" +
                        "id='" + id + '\'' +
                        ", type=" + type +
                        ", audio='" + audio + '\'' +
                        ", question='" + question + '\'' +
                        ", value='" + value + '\'' +
                        ", extra='" + extra + '\'' +
                        ", nexttype=" + nexttype +
                        ", nextquestion='" + nextquestion + '\'' +
                        ", nextanswer='" + nextanswer + '\'' +
                        '}';
            }
        }
    }
}
