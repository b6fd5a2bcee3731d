/*
 * Single callback interface that passes an int, which, when the tab changes.
 */
package com.priveno.jv.app.frame.view.widget;

public interface TabListener {
    void onTabChange(int which);
}
