/*
 * Tests the promo adapters, which take their content from the AdInfo passed under KEY_AD_INFO.
 * PromoNativeAd fills a native layout from the AdInfo's texts and image URLs and opens its URL on
 * click, while UrlAd loads only when the AdInfo has a URL. Each load is asserted right after the
 * call with no idle, so these adapters are expected to report synchronously.
 */
package com.raldenex.b.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldenex.ad.AdTesting;
import com.raldenex.ad.AdTesting.Events;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.BaseUrlAd;
import com.raldenex.ad.keys.AdInfo;
import com.raldenex.ad.util.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PromoAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promoNativeAdShowsItsInfoAndOpensItsUrl() throws Exception {
        // Icon and image point to local PNG files so that both image views can load.
        AdInfo info = new AdInfo().setTitle("Title").setDescription("Description").setUrl("https://example.org/promo")
                .setIconUrl(AdTesting.imageUrl(app, "icon")).setImageUrl(AdTesting.imageUrl(app, "image"));
        PromoNativeAd ad = new PromoNativeAd();
        Events<BaseNativeAd> events = new Events<>();
        ad.load(app, AdTesting.extras(AdUtils.KEY_AD_INFO, info), events);
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);

        AdTesting.Layout layout = new AdTesting.Layout();
        View view = layout.inflate(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title", layout.text(layout.binder.getTitleView()));
        assertEquals("Description", layout.text(layout.binder.getDescriptionView()));
        AdTesting.awaitImages(layout.binder.getIconView(), layout.binder.getMediaView());

        // Attaching, detaching and attaching again must still give a single onImpression in the
        // list below.
        layout.parent.addView(view);
        layout.parent.removeView(view);
        layout.parent.addView(view);
        view.performClick();
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onBind", "onImpression", "onClicked"), events.names);
        // The click must start an ACTION_VIEW activity for the AdInfo URL, which Robolectric
        // records rather than launching.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/promo", opened.getDataString());
    }

    @Test
    public void promoNativeAdFailsWithoutInfo() {
        Events<BaseNativeAd> events = new Events<>();
        new PromoNativeAd().load(app, AdTesting.extras(), events);
        // Without KEY_AD_INFO the load starts and then fails with code 2.
        assertEquals(Arrays.asList("onLoad", "onFailed:2:ad is empty"), events.names);
    }

    @Test
    public void urlAdLoadsOnlyWithUrl() {
        UrlAd ad = new UrlAd();
        Events<BaseUrlAd> events = new Events<>();
        ad.load(app, AdTesting.extras(AdUtils.KEY_AD_INFO, new AdInfo().setUrl("https://example.org/")), events);
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);
        assertEquals("https://example.org/", ad.getUrl());

        Events<BaseUrlAd> failed = new Events<>();
        new UrlAd().load(app, AdTesting.extras(AdUtils.KEY_AD_INFO, new AdInfo()), failed);
        // An AdInfo without a URL fails like an empty ad: code 2 with the message "url is empty".
        assertEquals(Arrays.asList("onLoad", "onFailed:2:url is empty"), failed.names);
    }
}
