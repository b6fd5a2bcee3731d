package com.priveno.jv.app.frame.annotation;

import android.app.Activity;
import android.view.View;

/**
 * View injection for fragments: binds every @ContentWidget field of the fragment to the views of
 * the root it inflated itself (no layout is set here).
 */
public class AnnotationViewFUtils {

    public static void injectObject(Object fragment, Activity activity, View root) {
        AnnotationViewUtils.injectWidgets(fragment, activity, root);
    }
}
