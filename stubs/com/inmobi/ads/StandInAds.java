/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.inmobi.ads;

import java.util.ArrayList;
import java.util.List;

/** The ads that the stand-in serves: with none, a load fails with a no-fill status. */
public class StandInAds {
    public static boolean banner;
    public static boolean interstitial;
    public static final List<Native> nativeAds = new ArrayList<>();

    /** What one native ad shows, and the JSON of its custom content. */
    public static class Native {
        final String title;
        final String description;
        final String ctaText;
        final String iconUrl;
        final String landingUrl;
        final String customContent;

        public Native(String title, String description, String ctaText, String iconUrl, String landingUrl, String customContent) {
            this.title = title;
            this.description = description;
            this.ctaText = ctaText;
            this.iconUrl = iconUrl;
            this.landingUrl = landingUrl;
            this.customContent = customContent;
        }
    }

    /** Runs on the main looper after the caller has returned. */
    static void answer(Runnable answer) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(answer);
    }

    static InMobiAdRequestStatus noFill() {
        return new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill");
    }
}
