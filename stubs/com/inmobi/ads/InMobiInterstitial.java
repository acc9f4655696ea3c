/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

/** An interstitial: shown once loaded, until dismissed. */
public class InMobiInterstitial {
    public interface InterstitialAdListener2 {
        void onAdDismissed(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdReceived(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final InterstitialAdListener2 listener;
    private boolean ready;
    private boolean showing;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.interstitial) {
                    ready = true;
                    listener.onAdReceived(InMobiInterstitial.this);
                    listener.onAdLoadSucceeded(InMobiInterstitial.this);
                } else {
                    listener.onAdLoadFailed(InMobiInterstitial.this, StandInAds.noFill());
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            listener.onAdDisplayFailed(this);
            return;
        }
        ready = false;
        showing = true;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this);
    }

    /** What the user's closing of the shown ad does. */
    public void dismiss() {
        if (showing) {
            showing = false;
            listener.onAdDismissed(this);
        }
    }
}
