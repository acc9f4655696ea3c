/*
 * Stand-in for the DU ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.duapps.ad;

import java.util.ArrayList;
import java.util.List;

/** The ads that the stand-in serves: with none, a load fails with no fill. */
public class StandInAds {
    public static final List<Native> nativeAds = new ArrayList<>();
    public static boolean interstitial;

    /** What one native ad shows. */
    public static class Native {
        final String title;
        final String description;
        final String callToAction;
        final String imageUrl;
        final String iconUrl;
        final float ratings;

        public Native(String title, String description, String callToAction, String imageUrl, String iconUrl, float ratings) {
            this.title = title;
            this.description = description;
            this.callToAction = callToAction;
            this.imageUrl = imageUrl;
            this.iconUrl = iconUrl;
            this.ratings = ratings;
        }
    }
}
