/*
 * Stand-in for the InMobi ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Map;

/** A banner view; its size is given in dp. */
public class InMobiBanner extends FrameLayout {
    public interface BannerAdListener {
        void onAdDismissed(InMobiBanner banner);

        void onAdDisplayed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);

        void onUserLeftApplication(InMobiBanner banner);
    }

    private BannerAdListener listener;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
    }

    public void setBannerSize(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(Math.round(widthDp * density), Math.round(heightDp * density)));
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.banner) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, StandInAds.noFill());
                }
            }
        });
    }
}
