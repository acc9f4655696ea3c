package com.raldenex.ad.keys;

/**
 * The ad as the app describes it, handed to load in the extras under AdUtils.KEY_AD_INFO.
 */
public class AdInfo {
    private String title;
    private String description;
    private String url;
    private String iconUrl;
    private String imageUrl;
    private String ctaText;
    private int limit = 1;

    public String getTitle() {
        return title;
    }

    public AdInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AdInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    /** The URL that a click opens. */
    public String getUrl() {
        return url;
    }

    public AdInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AdInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public AdInfo setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /** The call-to-action text, in place of the network's own. */
    public String getCtaText() {
        return ctaText;
    }

    public AdInfo setCtaText(String ctaText) {
        this.ctaText = ctaText;
        return this;
    }

    /** How many ads a list asks for. */
    public int getLimit() {
        return limit;
    }

    public AdInfo setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
