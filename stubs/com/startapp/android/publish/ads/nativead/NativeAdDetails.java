/*
 * Stand-in for the StartApp ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

/** One native ad; it counts the impressions and clicks sent for it. */
public class NativeAdDetails {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final String secondaryImageUrl;
    private final boolean app;
    private final float rating;
    public int impressions;
    public int clicks;

    public NativeAdDetails(String title, String description, String imageUrl, String secondaryImageUrl, boolean app, float rating) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.app = app;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSecondaryImageUrl() {
        return secondaryImageUrl;
    }

    public boolean isApp() {
        return app;
    }

    public float getRating() {
        return rating;
    }

    public void sendImpression(Context context) {
        impressions++;
    }

    public void sendClick(Context context) {
        clicks++;
    }
}
