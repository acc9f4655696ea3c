/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.inmobi.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/** A native ad: its texts once loaded; a click is reported and opens its landing page. */
public class InMobiNative {
    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdClicked(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onUserSkippedMedia(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);
    }

    private final Context context;
    private final NativeAdListener listener;
    private StandInAds.Native content;

    /**
     * The placement id is ignored in this stub, unlike the InMobi SDK, which uses it to say which
     * placement an ad is requested for.
     */
    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.nativeAds.isEmpty()) {
                    listener.onAdLoadFailed(InMobiNative.this, StandInAds.noFill());
                } else {
                    // Each load takes the first served ad, so every loaded instance shows that
                    // same ad.
                    content = StandInAds.nativeAds.get(0);
                    listener.onAdLoadSucceeded(InMobiNative.this);
                }
            }
        });
    }

    public void destroy() {
        content = null;
    }

    public JSONObject getCustomAdContent() {
        try {
            return content != null ? new JSONObject(content.customContent) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public void reportAdClickAndOpenLandingPage() {
        if (content == null) {
            return;
        }
        listener.onAdClicked(this);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.landingUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public String getAdIconUrl() {
        return content != null ? content.iconUrl : null;
    }

    public String getAdCtaText() {
        return content != null ? content.ctaText : null;
    }

    public String getAdTitle() {
        return content != null ? content.title : null;
    }

    public String getAdDescription() {
        return content != null ? content.description : null;
    }
}
