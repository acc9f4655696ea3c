package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Stand-in for the image loader the code was built with: hands each load on to Universal Image
 * Loader, which it sets up on first use from the target view's context.
 */
public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(String url, ImageAware target) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(target.getWrappedView().getContext().getApplicationContext()));
        }
        loader.displayImage(url, target);
    }
}
