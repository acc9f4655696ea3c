/*
 * Stand-in for the DU ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd ad);

    void onError(DuNativeAd ad, String message);

    void onClick(DuNativeAd ad);
}
