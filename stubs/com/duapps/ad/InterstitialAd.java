/*
 * Stand-in for the DU ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial: ready once a served one has arrived, or no fill; shown once. */
public class InterstitialAd {
    public enum Type { SCREEN }

    private InterstitialListener listener;
    private boolean ready;

    public InterstitialAd(Context context, int pid, Type type) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = StandInAds.interstitial;
                if (ready) {
                    listener.onAdReceive();
                } else {
                    listener.onAdFail("no fill");
                }
            }
        });
    }

    public void show() {
        ready = false;
    }

    public void destroy() {
        ready = false;
    }
}
