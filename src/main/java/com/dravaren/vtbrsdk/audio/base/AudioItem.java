/*
 * Read only through its getters, and written only by the nested Builder. The defaults of type and
 * srcType are both 1, so an item built without them is a voice clip from assets.
 */
package com.dravaren.vtbrsdk.audio.base;

/**
 * One clip. type (channel): 1 voice, 2 bgm, 3 effect, 4 view click. srcType: 1 asset, 2 local
 * file, 3 URL. startTime is in seconds on the page's timeline.
 */
public class AudioItem {
    private String url;
    private int type = 1;
    private int srcType = 1;
    private int priority;
    private int id;
    private boolean loop;
    private float startTime;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getSrcType() {
        return srcType;
    }

    public int getPriority() {
        return priority;
    }

    public int getId() {
        return id;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getStartTime() {
        return startTime;
    }

    /**
     * loop and startTime are left out of the text.
     */
    @Override
    public String toString() {
        return "AudioItem{url=" + url + ", type=" + type + ", srcType=" + srcType
                + ", priority=" + priority + ", id=" + id + "}";
    }

    /**
     * Setters return the builder so calls can chain, and fields left unset keep the defaults
     * above.
     */
    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns it rather than a copy. A
         * Builder used again after build therefore changes the item it already handed out, and
         * calling build twice gives the same object.
         */
        private final AudioItem item = new AudioItem();

        public Builder setUrl(String url) {
            item.url = url;
            return this;
        }

        public Builder setType(int type) {
            item.type = type;
            return this;
        }

        public Builder setSrcType(int srcType) {
            item.srcType = srcType;
            return this;
        }

        public Builder setPriority(int priority) {
            item.priority = priority;
            return this;
        }

        public Builder setId(int id) {
            item.id = id;
            return this;
        }

        public Builder setLoop(boolean loop) {
            item.loop = loop;
            return this;
        }

        public Builder setStartTime(float startTime) {
            item.startTime = startTime;
            return this;
        }

        public AudioItem build() {
            return item;
        }
    }
}
