/*
 * setup stores the ad, callback, logger and timeout, and must come before start because
 * timeoutTask reads them. start posts timeoutTask to the main looper, while stop marks the request
 * finished and removes the task. The finished flag means the callback hears at most one timeout,
 * and none after stop.
 */
package com.raldenex.ad.util;

import android.os.Handler;
import android.os.Looper;

import com.raldenex.ad.AdCallback;

import org.slf4j.Logger;

/**
 * Fails a request that has neither loaded nor failed within its timeout, once.
 */
public class AdRequestTracker {
    private final Handler dispatcher = new Handler(Looper.getMainLooper());
    private Object ad;
    private AdCallback<Object> callback;
    private long timeout;
    private Logger log;
    /**
     * This is set by stop or by the timeout task, and once it is true, start posts nothing.
     */
    private boolean finished;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finished = true;
                log.debug("onFailed timeout:" + timeout);
                // Reports failure code 3, with "timeout" as both message and response.
                callback.onFailed(ad, 3, "timeout", "timeout");
            }
        }
    };

    /**
     * @param timeout milliseconds; none when 0 or less
     */
    @SuppressWarnings("unchecked")
    public <T> void setup(T ad, long timeout, AdCallback<T> callback, Logger log) {
        this.ad = ad;
        this.timeout = timeout;
        this.callback = (AdCallback<Object>) callback;
        this.log = log;
    }

    public void start() {
        if (timeout > 0 && !finished) {
            dispatcher.postDelayed(timeoutTask, timeout);
        }
    }

    public void stop() {
        finished = true;
        dispatcher.removeCallbacks(timeoutTask);
    }
}
