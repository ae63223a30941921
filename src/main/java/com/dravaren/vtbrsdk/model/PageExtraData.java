/*
 * Read-only nested holder: a list of providers, each with a name and a list of medias, each media
 * holding a tag. There are no setters or constructors, so every field stays null unless it is
 * filled from outside the class. Callers should therefore expect null lists.
 */
package com.dravaren.vtbrsdk.model;

import java.util.List;

/**
 * Page的extraData: per third-party provider, the media tags of the page.
 */
public class PageExtraData {
    private List<ProvidersBean> providers;

    public List<ProvidersBean> getProviders() {
        return providers;
    }

    public static class ProvidersBean {
        private String name;
        private List<MediasBean> medias;

        public String getName() {
            return name;
        }

        public List<MediasBean> getMedias() {
            return medias;
        }

        public static class MediasBean {
            private String tag;

            public String getTag() {
                return tag;
            }
        }
    }
}
