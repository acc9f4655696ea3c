package com.raldenex.ad.keys;

import org.json.JSONObject;

/**
 * The custom content of a native ad, a JSON object whose "screenshots" object holds the main
 * image's "url".
 */
public class NativeCustomContent {
    private NativeImageData mainImage;

    public void parse(JSONObject content) {
        JSONObject screenshots = content.optJSONObject("screenshots");
        mainImage = screenshots != null ? new NativeImageData(screenshots.optString("url", null)) : null;
    }

    public NativeImageData getMainImage() {
        return mainImage;
    }
}
