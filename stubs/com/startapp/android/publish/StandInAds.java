/*
 * Stand-in for the StartApp ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.startapp.android.publish;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import java.util.ArrayList;
import java.util.List;

/** The ads that the stand-in serves: with none, a load answers no fill. */
public class StandInAds {
    public static final List<NativeAdDetails> nativeAds = new ArrayList<>();
    public static boolean interstitial;
}
