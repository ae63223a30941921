/*
 * Holds a book page's extra data: a list of providers, each with its own book id, an integer
 * encryption value and a name, plus the provider to use and an optional provider book id. The
 * private fields only have getters, and providerBookId is a public nullable field.
 */
package com.dravaren.vtbrsdk.model;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Book页的extraData
 */
public class BookExtraData {
    private List<ProvidersBean> providers;
    @Nullable
    public String providerBookId;
    private String useProvider;

    public List<ProvidersBean> getProviders() {
        return providers;
    }

    public String getUseProvider() {
        return useProvider;
    }

    public static class ProvidersBean {
        private String bookId;
        private int encryption;
        private String name;

        public String getBookId() {
            return bookId;
        }

        public int getEncryption() {
            return encryption;
        }

        public String getName() {
            return name;
        }
    }


}
