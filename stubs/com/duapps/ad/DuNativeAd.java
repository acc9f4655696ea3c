/*
 * Stand-in for the DU ad SDK, which can't be had here: only the members this library calls.
 * It serves the ads put into StandInAds, answering on the main looper after the load call returns.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A native ad: empty until a served one has arrived, or no fill; a click on its view reaches the listener. */
public class DuNativeAd {
    private DuAdListener listener;
    private StandInAds.Native content;

    public DuNativeAd(Context context, int pid) {
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                content = StandInAds.nativeAds.isEmpty() ? null : StandInAds.nativeAds.get(0);
                if (content != null) {
                    listener.onAdLoaded(DuNativeAd.this);
                } else {
                    listener.onError(DuNativeAd.this, "no fill");
                }
            }
        });
    }

    public void destroy() {
        content = null;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return content != null ? content.title : null;
    }

    public String getDescription() {
        return content != null ? content.description : null;
    }

    public String getCallToAction() {
        return content != null ? content.callToAction : null;
    }

    public String getImageUrl() {
        return content != null ? content.imageUrl : null;
    }

    public String getIconUrl() {
        return content != null ? content.iconUrl : null;
    }

    public float getRatings() {
        return content != null ? content.ratings : 0f;
    }
}
