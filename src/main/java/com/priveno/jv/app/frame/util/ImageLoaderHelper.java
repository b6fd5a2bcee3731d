package com.priveno.jv.app.frame.util;

import android.content.Context;

/**
 * Sets up universal-image-loader before a screen displays remote images; the configuration is
 * the one in ImageHelper.initImageLoader.
 */
public class ImageLoaderHelper {

    public static void initImageLoader(Context context) {
        ImageHelper.initImageLoader(context);
    }
}
