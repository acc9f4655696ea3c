/*
 * Stand-in for the StartApp ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.StandInAds;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** An interstitial: ready once loaded, shown once. */
public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, VIDEO, OVERLAY }

    private boolean ready;
    private AdDisplayListener shown;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        ready = StandInAds.interstitial;
        answer(ready, listener);
    }

    public void setVideoListener(VideoListener listener) {
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        ready = false;
        shown = listener;
        listener.adDisplayed(this);
    }

    /** What a user's click on the shown ad does. */
    public void performClick() {
        if (shown != null) {
            shown.adClicked(this);
        }
    }
}
