package com.raldenex.ad;

import android.view.View;

/**
 * A banner: its view is put into the app's layout.
 */
public abstract class BaseBannerAd extends BaseAd<BaseBannerAd> {
    public abstract View getAdView();
}
