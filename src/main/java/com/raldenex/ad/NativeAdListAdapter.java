package com.raldenex.ad;

import java.util.List;

/**
 * A request for several native ads at once.
 */
public abstract class NativeAdListAdapter extends BaseAd<NativeAdListAdapter> {
    public abstract List<BaseNativeAd> getNativeAds();
}
