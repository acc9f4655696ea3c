package com.raldenex.ad.keys;

/**
 * An image of a native ad.
 */
public class NativeImageData {
    private final String url;

    public NativeImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
