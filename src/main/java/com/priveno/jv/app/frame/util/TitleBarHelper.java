package com.priveno.jv.app.frame.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.priveno.jv.app.R;

/**
 * Standard title bar of a screen: the TextView R.id.title and the back button R.id.back.
 */
public class TitleBarHelper {

    /**
     * Shows title and makes back close the screen. type selects the bar variant; every screen
     * uses 0, the plain back-and-title bar.
     */
    public static void Back(final Activity activity, String title, int type) {
        // Both views are looked up by id and may be absent, so a screen without a title or back
        // button can still call this.
        TextView titleView = activity.findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = activity.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back only finishes the activity; any result must be set before the user taps
                    // it.
                    activity.finish();
                }
            });
        }
    }
}
