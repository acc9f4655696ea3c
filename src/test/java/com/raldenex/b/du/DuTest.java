/*
 * Tests the DU adapters against the com.duapps.ad classes, which answer each load on the main
 * looper with what StandInAds holds. DuInterstitialAd is checked for its failures before any load
 * (no init, an id that is not a number) and for a no-fill load, then loaded and shown.
 * DuNativeAdAdapter is checked for no fill and then for filling a layout and reporting impression
 * and click. Both tests call init with a non-null config, and the first also checks that a null
 * one leaves DU uninitialized.
 */
package com.raldenex.b.du;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.StandInAds;
import com.raldenex.ad.AdAdapter;
import com.raldenex.ad.AdTesting;
import com.raldenex.ad.AdTesting.Events;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.keys.AdInitConfig;
import com.raldenex.ad.util.AdUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Names in order: the first test runs before DU is initialized. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void a_interstitialNeedsInitAndNumericIdThenLoadsAndShows() {
        Events<AdAdapter> events = new Events<>();
        // Called before any init, so it fails with code 4 and never reaches onLoad.
        new DuInterstitialAd().load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "1"), events);
        // A null second argument leaves DuAdHelper uninitialized, while "{}" in the next call
        // initializes it.
        DuAdHelper.init(app, new AdInitConfig("app", null));
        assertFalse(DuAdHelper.isInitialized());
        DuAdHelper.init(app, new AdInitConfig("app", "{}"));
        assertTrue(DuAdHelper.isInitialized());
        // x1 does not parse as a number, and DU's ads take an int pid, so this also fails with
        // code 4 before onLoad.
        new DuInterstitialAd().load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "x1"), events);
        // A valid id while StandInAds.interstitial is still false: the posted load answers
        // onAdFail("no fill"), which arrives as code 1 after the idle.
        new DuInterstitialAd().load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "2"), events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onFailed:4:not inited", "onFailed:4:id invalid", "onLoad", "onFailed:1:no fill"),
                events.names);

        events.names.clear();
        // A static flag, so it stays true for the rest of the run.
        StandInAds.interstitial = true;
        DuInterstitialAd ad = new DuInterstitialAd();
        // The id given as the Integer 7 rather than a String is also accepted.
        ad.load(app, AdTesting.extras(AdUtils.KEY_AD_ID, 7), events);
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        // onShown must come from the adapter's show, since InterstitialAd.show here only clears
        // its ready flag.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onShown"), events.names);
    }

    @Test
    public void b_nativeAdShowsItsOwnTextsAndReportsImpressionAndClick() throws Exception {
        DuAdHelper.init(app, new AdInitConfig("app", "{}"));
        Events<BaseNativeAd> unfilled = new Events<>();
        // nativeAds is still empty, so the posted load answers onError with "no fill".
        new DuNativeAdAdapter().load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "8"), unfilled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onLoad", "onFailed:1:no fill"), unfilled.names);
        // DuNativeAd always serves the first entry of nativeAds, so this one ad is what the next
        // load receives.
        StandInAds.nativeAds.add(new StandInAds.Native("Title", "Description", "Install",
                AdTesting.imageUrl(app, "image"), AdTesting.imageUrl(app, "icon"), 4f));
        DuNativeAdAdapter ad = new DuNativeAdAdapter();
        Events<BaseNativeAd> events = new Events<>();
        ad.load(app, AdTesting.extras(AdUtils.KEY_AD_ID, "8"), events);
        shadowOf(Looper.getMainLooper()).idle();

        AdTesting.Layout layout = new AdTesting.Layout();
        View view = layout.inflate(ad);
        assertEquals("Title", layout.text(layout.binder.getTitleView()));
        assertEquals("Description", layout.text(layout.binder.getDescriptionView()));
        assertEquals("Install", layout.text(layout.binder.getCallToActionView()));
        // The float 4f is expected to show as "4.0".
        assertEquals("4.0", layout.text(layout.binder.getRatingView()));
        AdTesting.awaitImages(layout.binder.getIconView(), layout.binder.getMediaView());
        layout.parent.addView(view);
        view.performClick();
        // onImpression follows the addView and onClicked the click.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onBind", "onImpression", "onClicked"), events.names);
    }
}
