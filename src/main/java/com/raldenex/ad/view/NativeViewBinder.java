package com.raldenex.ad.view;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of one native ad: the ad view that holds them all, and the view of each part, null
 * where the layout has none. Title, description, call to action, sponsor and subtitle are
 * TextViews.
 */
public class NativeViewBinder {
    private final View adView;
    private final View iconView;
    private final View titleView;
    private final View descriptionView;
    private final View callToActionView;
    private final View sponsorView;
    private final View subtitleView;
    private final View ratingView;
    private final View mediaView;

    public NativeViewBinder(View adView, View iconView, View titleView, View descriptionView,
            View callToActionView, View sponsorView, View subtitleView, View ratingView, View mediaView) {
        this.adView = adView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.callToActionView = callToActionView;
        this.sponsorView = sponsorView;
        this.subtitleView = subtitleView;
        this.ratingView = ratingView;
        this.mediaView = mediaView;
    }

    public View getAdView() {
        return adView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getTitleView() {
        return titleView;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getSponsorView() {
        return sponsorView;
    }

    public View getSubtitleView() {
        return subtitleView;
    }

    public View getRatingView() {
        return ratingView;
    }

    public View getMediaView() {
        return mediaView;
    }

    /**
     * A RatingBar shows the rating as stars, a TextView as its number; null clears either.
     */
    public void setRating(Double rating) {
        if (ratingView instanceof RatingBar) {
            ((RatingBar) ratingView).setRating(rating != null ? rating.floatValue() : 0f);
        } else if (ratingView instanceof TextView) {
            ((TextView) ratingView).setText(rating != null ? String.valueOf(rating) : null);
        }
    }
}
