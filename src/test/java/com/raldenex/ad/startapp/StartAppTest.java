/*
 * Exercises the StartApp adapters against StandInAds, whose static fields decide what each load is
 * served. It covers the interstitial, the mapping from AdModeType ordinals to StartApp modes, a
 * single native item and a native list with a limit. Each check compares the full Events list, so
 * the order of callbacks is part of what is tested. Tests after the first call StartAppHelper.init
 * themselves and clear nativeAds before filling it, so they rely only on the order of their names.
 */
package com.raldenex.ad.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.raldenex.ad.AdAdapter;
import com.raldenex.ad.AdTesting;
import com.raldenex.ad.AdTesting.Events;
import com.raldenex.ad.BaseNativeAd;
import com.raldenex.ad.NativeAdListAdapter;
import com.raldenex.ad.keys.AdInfo;
import com.raldenex.ad.keys.AdModeType;
import com.raldenex.ad.util.AdUtils;
import com.startapp.android.publish.StandInAds;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** Names in order: the first test runs before StartApp is initialized. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void idle() {
        // Load results are posted to the main looper, so they only reach Events after this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void a_interstitialNeedsInitThenLoadsAndShows() throws Exception {
        // Set before the first load, so the only reason left for a failure is the missing init.
        StandInAds.interstitial = true;
        Events<AdAdapter> events = new Events<>();
        new StartAppInterstitialAd().load(app, AdTesting.extras(), events);
        // Code 4 with no onLoad: the init check fails the load before it starts.
        assertEquals(Arrays.asList("onFailed:4:not inited"), events.names);

        StartAppHelper.init(app, "dev", "app", false);
        assertTrue(StartAppHelper.isInited());
        events.names.clear();
        StartAppInterstitialAd ad = new StartAppInterstitialAd();
        // The value 1 is an AdModeType ordinal, turned into a StartApp mode by
        // StartAppHelper.toAdMode.
        ad.load(app, AdTesting.extras(AdUtils.KEY_AD_MODE, 1), events);
        idle();
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);
        ad.show();
        // startAppAd is private, so reflection reaches the SDK object to click it as a user would.
        Field field = StartAppInterstitialAd.class.getDeclaredField("startAppAd");
        field.setAccessible(true);
        ((StartAppAd) field.get(ad)).performClick();
        // show yields onImpression before onShown, and the click then adds onClicked.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onImpression", "onShown", "onClicked"), events.names);
    }

    @Test
    public void b_toAdModeMapsEachModeAndFallsBack() {
        for (AdModeType type : AdModeType.values()) {
            // Each AdModeType constant, looked up by its ordinal, must map to the StartApp mode of
            // the same name.
            assertEquals(type.name(), StartAppHelper.toAdMode(type.ordinal()).name());
        }
        // 42 is past every ordinal, so the lookup falls back to AUTOMATIC.
        assertEquals(StartAppAd.AdMode.AUTOMATIC, StartAppHelper.toAdMode(42));
    }

    @Test
    public void c_nativeItemShowsAdAndSendsImpressionAndClick() throws Exception {
        StartAppHelper.init(app, "dev", "app", false);
        // Both image URLs point to local PNG files so the icon and media views can load; the
        // rating 4.5f is expected to show as "4.5".
        NativeAdDetails details = new NativeAdDetails("Title", "Body", AdTesting.imageUrl(app, "main"),
                AdTesting.imageUrl(app, "secondary"), true, 4.5f);
        // nativeAds is static, so anything left from an earlier test is cleared first.
        StandInAds.nativeAds.clear();
        StandInAds.nativeAds.add(details);
        StartAppNativeAdItem item = new StartAppNativeAdItem();
        Events<BaseNativeAd> events = new Events<>();
        item.load(app, AdTesting.extras(AdUtils.KEY_AD_INFO, new AdInfo()), events);
        idle();
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);

        AdTesting.Layout layout = new AdTesting.Layout();
        View view = layout.inflate(item);
        assertEquals("Title", layout.text(layout.binder.getTitleView()));
        assertEquals("Body", layout.text(layout.binder.getDescriptionView()));
        assertEquals("Install", layout.text(layout.binder.getCallToActionView()));
        assertEquals("4.5", layout.text(layout.binder.getRatingView()));
        // Images arrive asynchronously; waiting here keeps the later checks from racing the
        // loader.
        AdTesting.awaitImages(layout.binder.getIconView(), layout.binder.getMediaView());
        // Attaching the view is what brings onImpression, after the onBind from inflate.
        layout.parent.addView(view);
        view.performClick();
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onBind", "onImpression", "onClicked"), events.names);
        // The counters on details must each reach 1, showing that the item passed the impression
        // and the click on to the served ad.
        assertEquals(1, details.impressions);
        assertEquals(1, details.clicks);

        StandInAds.nativeAds.clear();
        Events<BaseNativeAd> noFill = new Events<>();
        new StartAppNativeAdItem().load(app, AdTesting.extras(), noFill);
        idle();
        // With nothing to serve, the item reports onLoad and then code 1 with the message fail.
        assertEquals(Arrays.asList("onLoad", "onFailed:1:fail"), noFill.names);
    }

    @Test
    public void d_listHandsOnOneItemPerAdUpToLimit() {
        StartAppHelper.init(app, "dev", "app", false);
        StandInAds.nativeAds.clear();
        for (int i = 0; i < 3; i++) {
            StandInAds.nativeAds.add(new NativeAdDetails("Title" + i, "Body", null, null, false, 3f));
        }
        // A limit of 2 with three ads served caps the list at two items, and the CTA text Open is
        // expected on each item.
        Map<String, Object> extras = AdTesting.extras(AdUtils.KEY_AD_INFO, new AdInfo().setLimit(2).setCtaText("Open"));
        StartAppNativeListAd list = new StartAppNativeListAd();
        Events<NativeAdListAdapter> events = new Events<>();
        list.load(app, extras, events);
        idle();
        assertEquals(Arrays.asList("onLoad", "onLoaded"), events.names);
        assertEquals(2, list.getNativeAds().size());
        StartAppNativeAdItem second = (StartAppNativeAdItem) list.getNativeAds().get(1);
        assertEquals("Title1", second.getTitle());
        assertEquals("Open", second.getCta());
        // An item built directly, with no AdInfo in its extras, is expected to show Go as its call
        // to action.
        assertEquals("Go", new StartAppNativeAdItem(app, AdTesting.extras(), null, StandInAds.nativeAds.get(0)).getCta());

        AdTesting.Layout layout = new AdTesting.Layout();
        View view = layout.inflate(second);
        idle();
        view.performClick();
        // No onImpression, since this view is never added to parent.
        assertEquals(Arrays.asList("onLoad", "onLoaded", "onBind", "onClicked"), events.names);
        // The click reaches the second served ad, the one that this item wraps.
        assertEquals(1, StandInAds.nativeAds.get(1).clicks);
    }
}
