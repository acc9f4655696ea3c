/*
 * Sits between an ad and the app's callback and forwards every event unchanged. On onLoaded and
 * onFailed it first stops the shared AdRequestTracker, so that request's pending timeout is
 * cancelled.
 */
package com.raldenex.ad;

import com.raldenex.ad.util.AdConfig;
import com.raldenex.ad.util.AdRequestTracker;

/**
 * Passes every event on, and stops the request's tracker once the ad has loaded or failed.
 */
public class AdCallbackWrapper<T> implements AdCallback<T> {
    private final AdRequestTracker tracker;
    private final AdCallback<T> callback;

    public AdCallbackWrapper(AdRequestTracker tracker, AdConfig config, AdCallback<T> callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onLoad(T ad) {
        callback.onLoad(ad);
    }

    @Override
    public void onLoaded(T ad) {
        // Stopping before forwarding marks the tracker finished and removes its posted task, so a
        // timeout can no longer follow onLoaded.
        tracker.stop();
        callback.onLoaded(ad);
    }

    @Override
    public void onBind(T ad) {
        callback.onBind(ad);
    }

    @Override
    public void onShown(T ad) {
        callback.onShown(ad);
    }

    @Override
    public void onImpression(T ad) {
        callback.onImpression(ad);
    }

    @Override
    public void onDismissed(T ad) {
        callback.onDismissed(ad);
    }

    @Override
    public void onClicked(T ad) {
        callback.onClicked(ad);
    }

    @Override
    public void onLeave(T ad) {
        callback.onLeave(ad);
    }

    @Override
    public void onFailed(T ad, int code, String msg, Object response) {
        // Failures from the ad stop the tracker the same way, so the app does not get a second
        // onFailed from the timeout.
        tracker.stop();
        callback.onFailed(ad, code, msg, response);
    }
}
