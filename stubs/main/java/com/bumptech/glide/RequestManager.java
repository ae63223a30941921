// Stand-in for Glide's RequestManager (called members only).
package com.bumptech.glide;

public class RequestManager {

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
