package com.ss.common;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Displays an image from an address in an ImageView. "drawable://<id>" is set from the app's own
 * resources (any drawable kind); a plain file path is read as a file:// address; every other
 * address (http, file://, content://) goes to Universal Image Loader, set up on first use.
 */
public final class WrapImageLoader {
    private static final String DRAWABLE = "drawable://";
    private static final WrapImageLoader INSTANCE = new WrapImageLoader();

    private WrapImageLoader() {
    }

    public static WrapImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView view) {
        if (uri != null && uri.startsWith(DRAWABLE)) {
            view.setImageResource(Integer.parseInt(uri.substring(DRAWABLE.length())));
            return;
        }
        if (uri != null && uri.startsWith("/")) uri = "file://" + uri;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, view);
    }
}
