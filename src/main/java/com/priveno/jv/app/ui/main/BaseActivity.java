package com.priveno.jv.app.ui.main;

import androidx.fragment.app.FragmentActivity;

/**
 * Common base of the app's screens. It is a FragmentActivity so screens can host androidx
 * fragments; each subclass sets up its own views (AnnotationViewUtils.injectObject).
 */
public class BaseActivity extends FragmentActivity {

    /**
     * No setup here; each subclass does its own.
     */
    public BaseActivity() {
        super();
    }
}
