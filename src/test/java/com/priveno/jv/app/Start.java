/*
 * Starts the app from its manifest launcher under Robolectric and prints each screen's visible
 * text. run builds the launcher activity, taps ok on a dialog if one is showing, and waits for the
 * launcher to start another activity. It then builds that activity from the captured intent. show
 * and texts turn a window's view tree into one line by walking it depth first with collect.
 */
package com.priveno.jv.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users start it (README): Robolectric is the host, the launcher comes from the manifest, the
 * stand-in backend runs and the app's "ip" setting points at it. It does the host's part and prints what each screen
 * shows. Not a test: the test command does not run it (mvn -B -ntp test -Dtest=Start).
 */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        // The launch intent's component names the launcher class, and Class.forName turns that
        // name into a class Robolectric can build.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        show(screen);

        // Only the latest dialog is checked. If none is showing, the flow goes straight to waiting
        // for the next screen.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("[dialog] " + texts(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.ok).performClick();
        }
        // The lambda needs an effectively final reference, and screen is reassigned below.
        final Activity splash = screen;
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> main = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        screen = Robolectric.buildActivity(main, next).setup().get();
        // A three-second wall-clock deadline gives the main screen time to fill its views before
        // they are printed.
        final long until = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > until);
        show(screen);
    }

    private static void show(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    /**
     * Skips any view that is not VISIBLE, together with its whole subtree. Each non-empty text and
     * each map marker becomes one entry ending in " | ". Example: visible TextViews "A" and "B\nC"
     * give "A | B C |" after trim.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Markers are not child views, so they are read from the map itself.
        if (view instanceof MapView) {
            for (Marker marker : ((MapView) view).getMap().getMarkers()) {
                out.append("[station marker at ").append(marker.getPosition().latitude).append(",")
                        .append(marker.getPosition().longitude).append("] | ");
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
