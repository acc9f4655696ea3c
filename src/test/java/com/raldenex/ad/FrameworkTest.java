/*
 * Checks two framework pieces under Robolectric's paused main looper. An AdRequestTracker
 * reporting through an AdCallbackWrapper must fail an unanswered request with a timeout, only
 * after its limit and only once, and must stay silent once the load has answered. AdKeys must
 * expose the native field names in a fixed order.
 */
package com.raldenex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldenex.ad.AdTesting.Events;
import com.raldenex.ad.keys.AdKeys;
import com.raldenex.ad.util.AdRequestTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void trackerFailsUnansweredRequestOnce() {
        AdRequestTracker tracker = new AdRequestTracker();
        Events<String> events = new Events<>();
        AdCallback<String> wrapper = new AdCallbackWrapper<>(tracker, null, events);
        tracker.setup("ad", 1000, wrapper, LoggerFactory.getLogger("test"));
        tracker.start();
        // 999 ms is just short of the 1000 ms limit given to setup, so nothing may have fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Collections.emptyList(), events.names);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A second start after the timeout adds no failure; the list below still holds one entry.
        tracker.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The tracker's timeout arrives as code 3 with the message timeout.
        assertEquals(Arrays.asList("onFailed:3:timeout"), events.names);

        AdRequestTracker answered = new AdRequestTracker();
        Events<String> loaded = new Events<>();
        AdCallback<String> loadedWrapper = new AdCallbackWrapper<>(answered, null, loaded);
        answered.setup("ad", 1000, loadedWrapper, LoggerFactory.getLogger("test"));
        answered.start();
        // Answering through the wrapper before the limit means the timeout later in the idle must
        // not fire.
        loadedWrapper.onLoaded("ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("onLoaded"), loaded.names);
    }

    @Test
    public void adKeysInitializeWithTheNativeFieldNamesInOrder() {
        assertEquals(Arrays.asList("icon", "title", "body", "social", "cta", "store", "price", "rating", "image", "media"),
                new ArrayList<Object>(AdKeys.nativeFieldNames));
        assertNotNull(AdKeys.key38);
    }
}
