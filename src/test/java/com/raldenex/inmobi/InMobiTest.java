/*
 * Tests the InMobi adapters: ad id parsing, the checks a banner makes before loading, banner
 * sizing, interstitial show and dismiss, and a native ad whose main image comes from a JSON
 * payload and whose click opens a landing URL. initSdk takes the Application, while banners need
 * an Activity, built once per test instance. The StandInAds static fields decide whether each load
 * is filled. The first test sees InMobi before initSdk and the later ones call it themselves.
 */
package com.raldenex.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.inmobi.ads.StandInAds;
import com.inmobi.sdk.InMobiSdk;
import com.raldenex.ad.AdAdapter;
import com.raldenex.ad.AdTesting;
import com.raldenex.ad.AdTesting.Events;
import com.raldenex.ad.BaseBannerAd;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.keys.NativeImageData;
import com.raldenex.ad.util.AdUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Names in order: the first test runs before InMobi is initialized. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InMobiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Application field is passed instead wherever a test needs the not-an-Activity failure.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_bannerNeedsInitActivityAndIdThenLoads() {
        // parseAdId gives -1 for null and for non-numeric input rather than throwing.
        assertEquals(123L, InMobiManager.parseAdId("123"));
        assertEquals(-1L, InMobiManager.parseAdId(null));
        assertEquals(-1L, InMobiManager.parseAdId("x"));
        Events<BaseBannerAd> events = new Events<>();
        // Before initSdk the banner fails with code 2 and no onLoad.
        new BannerAdapter().load(activity, AdTesting.extras(AdUtils.KEY_AD_ID, "5"), events);
        // An empty account id does not initialize the SDK.
        InMobiManager.initSdk(app, "");
        assertFalse(InMobiManager.isInitialized());
        InMobiManager.initSdk(app, "account");
        InMobiManager.initSdk(app, "account");
        // The second initSdk with the same account does not call the SDK again, so inits stays at
        // 1.
        assertEquals(1, InMobiSdk.inits);
        // The Application instead of an Activity fails with "context not a activity!".
        new BannerAdapter().load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "5"), events);
        // The unparsable id is echoed after "adId error:" in the message.
        new BannerAdapter().load(activity, AdTesting.extras(AdUtils.KEY_AD_ID, "x"), events);
        assertEquals(Arrays.asList("onFailed:2:Inmobi not inited!", "onFailed:2:context not a activity!",
                "onFailed:2:adId error:x"), events.names);

        events.names.clear();
        StandInAds.banner = true;
        BannerAdapter banner = new BannerAdapter();
        // KEY_AD_SIZE "300x250" must become width 300 and height 250 in the view's layout params.
        banner.load(activity, AdTesting.extras(AdUtils.KEY_AD_ID, "5", AdUtils.KEY_AD_SIZE, "300x250"), events);
        idle();
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);
        // getAdView must hand back the adapter's own banner field.
        assertSame(banner.banner, banner.getAdView());
        assertEquals(300, banner.getAdView().getLayoutParams().width);
        assertEquals(250, banner.getAdView().getLayoutParams().height);
    }

    @Test
    public void b_interstitialLoadsShowsAndIsDismissedOrFailsWithSdkMessage() {
        InMobiManager.initSdk(app, "account");
        Events<AdAdapter> failed = new Events<>();
        new InterstitialAdapter().load(activity, AdTesting.extras(AdUtils.KEY_AD_ID, "6"), failed);
        idle();
        // With StandInAds.interstitial unset, the SDK's message No fill passes through with code
        // 1.
        assertEquals(Arrays.asList("onLoad", "onFailed:1:No fill"), failed.names);

        StandInAds.interstitial = true;
        InterstitialAdapter ad = new InterstitialAdapter();
        Events<AdAdapter> events = new Events<>();
        ad.load(activity, AdTesting.extras(AdUtils.KEY_AD_ID, "6"), events);
        idle();
        ad.show();
        // Calling dismiss on the SDK object acts as the user closing the ad and must produce
        // onDismissed.
        ad.interstitialAd.dismiss();
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onShown", "onDismissed"), events.names);
    }

    @Test
    public void c_nativeAdShowsContentAndClicksThroughSdk() throws Exception {
        InMobiManager.initSdk(app, "account");
        String image = AdTesting.imageUrl(app, "main");
        StandInAds.nativeAds.add(new StandInAds.Native("Title", "Description", "Open", AdTesting.imageUrl(app, "icon"),
                "https://example.org/landing", "{\"screenshots\":{\"url\":\"" + image + "\"}}"));
        NativeAdapter ad = new NativeAdapter();
        Events<BaseNativeAd> events = new Events<>();
        // Native ads read their id from KEY_NATIVE_AD_ID, not KEY_AD_ID.
        ad.load(app, AdTesting.extras(AdUtils.KEY_NATIVE_AD_ID, "7"), events);
        idle();
        assertEquals(image, ((NativeImageData) ad.getMainImage()).getUrl());

        AdTesting.Layout layout = new AdTesting.Layout();
        View view = layout.inflate(ad);
        assertEquals("Title", layout.text(layout.binder.getTitleView()));
        assertEquals("Description", layout.text(layout.binder.getDescriptionView()));
        assertEquals("Open", layout.text(layout.binder.getCallToActionView()));
        AdTesting.awaitImages(layout.binder.getIconView(), layout.binder.getMediaView());
        layout.parent.addView(view);
        view.performClick();
        // Unlike the DU and StartApp native tests, no onImpression is expected after attaching.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onBind", "onClicked"), events.names);
        // The click must open the landing URL that the ad was served with.
        assertEquals("https://example.org/landing", shadowOf(app).getNextStartedActivity().getDataString());
        layout.parent.removeView(view);
        // Detaching removes the click listener and attaching restores it, so clicks are handled
        // only while the view is attached.
        assertFalse(view.hasOnClickListeners());
        layout.parent.addView(view);
        assertTrue(view.hasOnClickListeners());
    }
}
