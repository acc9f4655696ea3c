/*
 * Gives the ad tests their shared tools. Events is an AdCallback that turns each callback into a
 * string, so one assertEquals can check a whole callback sequence. Layout is a NativeViewFactory
 * that builds a native ad's view under a Robolectric Activity and keeps the binder it made, so the
 * test can read what was bound. The static helpers build an extras map, write a PNG for the image
 * loader and wait for loaded images. A typical test writes image files, loads an ad with extras
 * and Events, inflates it through Layout, waits with awaitImages, then attaches and clicks the
 * view.
 */
package com.raldenex.ad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldenex.ad.view.NativeViewBinder;
import com.raldenex.ad.view.NativeViewFactory;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helpers shared by the ad tests: recorded events, extras, a native layout, image files. */
public class AdTesting {

    /** Records each event by name; a failure as "onFailed:code:msg". */
    public static class Events<T> implements AdCallback<T> {
        /**
         * Grows in callback order and is never cleared here; tests clear it themselves between
         * phases.
         */
        public final List<String> names = new ArrayList<>();

        public void onLoad(T ad) { names.add("onLoad"); }
        public void onLoaded(T ad) { names.add("onLoaded"); }
        public void onBind(T ad) { names.add("onBind"); }
        public void onShown(T ad) { names.add("onShown"); }
        public void onImpression(T ad) { names.add("onImpression"); }
        public void onDismissed(T ad) { names.add("onDismissed"); }
        public void onClicked(T ad) { names.add("onClicked"); }
        public void onLeave(T ad) { names.add("onLeave"); }
        /**
         * The response argument is not recorded, so a failure with code 2 and message "url is
         * empty" becomes just "onFailed:2:url is empty".
         */
        public void onFailed(T ad, int code, String msg, Object response) { names.add("onFailed:" + code + ":" + msg); }
    }

    /**
     * Pairs the arguments as key then value: extras("a", 1, "b", 2) gives {a=1, b=2}, and no
     * arguments give an empty map. Each key must be a String, a repeated key keeps its last value,
     * and an odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    public static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    /** A layout with every part of a native ad; its binder is kept for the test to read. */
    public static class Layout implements NativeViewFactory {
        /**
         * Assigned in createBinder, so it is null until a view has been inflated, and each inflate
         * replaces it.
         */
        public NativeViewBinder binder;
        public FrameLayout parent;

        /** The ad's view, inflated for an Activity's content and not yet attached; the image loader set up as an app does. */
        public View inflate(BaseNativeAd ad) {
            // A fresh, fully set up Activity on each call, so every inflated view gets its own
            // window and parent.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // ImageLoader is a process-wide singleton; the isInited check keeps repeated inflate
            // calls from initializing it again.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
            }
            parent = new FrameLayout(activity);
            // With parent set as the content view, a later parent.addView(view) attaches the ad
            // view to a window, which the tests use to bring on onImpression.
            activity.setContentView(parent);
            // The view comes back detached; the caller decides when to add it to parent.
            return ad.inflateView(activity, this, parent);
        }

        @Override
        public NativeViewBinder createBinder(android.view.ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout root = new LinearLayout(context);
            // Index 0 and 7 are ImageViews and 1 to 6 are TextViews, passed to the binder in this
            // order; getIconView and getMediaView must return ImageViews, since awaitImages casts
            // them.
            View[] parts = {new ImageView(context), new TextView(context), new TextView(context), new TextView(context),
                    new TextView(context), new TextView(context), new TextView(context), new ImageView(context)};
            for (View part : parts) {
                // Adding every part to root places them all inside the one view that gets attached
                // and clicked.
                root.addView(part);
            }
            binder = new NativeViewBinder(root, parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6], parts[7]);
            return binder;
        }

        /**
         * Throws ClassCastException for a view that is not a TextView.
         */
        public String text(View view) {
            return ((TextView) view).getText().toString();
        }
    }

    /** A file: URL of a small PNG. */
    public static String imageUrl(Context context, String name) throws Exception {
        // The caller's name keeps each image in a test in its own file; reusing a name overwrites
        // the earlier file.
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 4x4 ARGB bitmap is enough for the image loader to decode into a non-null
            // drawable.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /** Waits until the image loader has put an image into each view. */
    public static void awaitImages(View... views) throws InterruptedException {
        for (View view : views) {
            // Up to 100 rounds of 50 ms, about five seconds per view; the sleep gives the loader's
            // background thread time, and idling the main looper runs whatever it posted to the
            // main thread.
            for (int i = 0; i < 100 && ((ImageView) view).getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fails the test if the view still has no drawable after the wait.
            assertNotNull(((ImageView) view).getDrawable());
        }
    }
}
