/*
 * Drives the app through its screens by dispatching real touch events to each window instead of
 * calling click handlers. The test method chains tap, which finds a shown touchable by id, with
 * follow, which takes the intent that activity queued and builds the named activity. Before each
 * lookup and after each launch, settle waits for the inherited backend to report 200 ms of quiet
 * and runs the main looper, so late layout changes are visible. checkControls then passes every
 * identified touchable outside a list through place.
 */
package com.priveno.jv.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.set.Activity_Set;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.ui.user.Activity_Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Walks from the launcher by touch on a 360 x 740 dp phone: each control is tapped where it is drawn, so one that
 * is 0 px, off the screen or covered by another view fails the walk.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTest {

    @Test
    public void walkFromTheStartByTouch() {
        Activity_PageIndex index = open(Activity_PageIndex.class);
        // The launcher opens a dialog in its own window, so its controls are checked and tapped
        // through that dialog's decor view, not the activity's.
        Dialog consent = ShadowDialog.getLatestDialog();
        checkControls(consent.getWindow().getDecorView());
        tap(consent.getWindow().getDecorView(), consent.findViewById(R.id.ok));
        // The next screen is started after the tap returns, so the walk waits for a queued intent;
        // follow would otherwise fail its assertNotNull.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Activity home = follow(index, Activity_Main_Tab.class);

        Activity login = follow(tap(home, R.id.lin_item_3), Activity_Login.class);
        // Register is only built and checked; the walk goes on in the login activity, whose fields
        // are still there.
        follow(tap(login, R.id.login_register), Activity_Register.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        tap(login, R.id.login_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity_Main_Tab tabs = (Activity_Main_Tab) follow(login, Activity_Main_Tab.class);

        // The lin1 and lin5 taps below search this same activity, so they succeed only if this tab
        // switch shows those rows.
        tap(tabs, R.id.lin_item_3);
        follow(tap(tabs, R.id.lin1), Activity_Car_List.class);
        follow(tap(tabs, R.id.lin5), Activity_Set.class);
        tap(tabs, R.id.lin_item_2);
        tap(tabs, R.id.lin_item_1);
        settle();
        checkControls(tabs.getWindow().getDecorView());
    }

    /** Starts the screen the activity asked for, as the host does, and checks its controls. */
    private Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() runs the activity through resume with a visible window, so its decor view is
        // laid out before its controls are checked.
        Activity screen = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        checkControls(screen.getWindow().getDecorView());
        return screen;
    }

    private Activity tap(Activity activity, int id) {
        settle();
        View target = null;
        // No break: if several shown touchables share the id, the last in getTouchables order is
        // tapped.
        for (View candidate : activity.getWindow().getDecorView().getTouchables()) {
            if (candidate.getId() == id && candidate.isShown()) {
                target = candidate;
            }
        }
        assertNotNull(activity.getResources().getResourceEntryName(id) + " is not shown", target);
        checkControls(activity.getWindow().getDecorView());
        tap(activity.getWindow().getDecorView(), target);
        return activity;
    }

    /** Lets the screen's requests come back and its short delayed changes run, as a user waits to see the screen. */
    private void settle() {
        waitFor(() -> backend.quietFor(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Every control shown on the window: scrolled into view, it has a size and lies on the screen. */
    private void checkControls(View window) {
        for (View control : window.getTouchables()) {
            // Views without an id are skipped because place names the failure by resource entry;
            // rows inside adapter or recycler lists are not required to fit the screen.
            if (control.getId() != View.NO_ID && control.isShown() && !inList(control)) {
                place(window, control);
            }
        }
    }

    private static boolean inList(View view) {
        // The loop ends at the view root, which is a ViewParent but not a View.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the control into view and checks that it has a size and lies on the screen; gives its place. */
    private static Rect place(View window, View target) {
        String name = target.getResources().getResourceEntryName(target.getId());
        // With immediate true, scrolling ancestors jump rather than animate, and the idle lets
        // that scroll and any relayout finish before sizes and positions are read.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " is 0 px", target.getWidth() > 0 && target.getHeight() > 0);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        Rect screen = new Rect();
        window.getWindowVisibleDisplayFrame(screen);
        Rect drawn = new Rect(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
        assertTrue(name + " at " + drawn + " is off the screen " + screen, screen.contains(drawn));
        return drawn;
    }

    /** Touches the middle of the control through its window and checks that the touch reached it. */
    private void tap(View window, View target) {
        Rect drawn = place(window, target);
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        // Screen coordinates become window coordinates: a control drawn at (100, 300, 200, 348) in
        // a window at (40, 200) is touched at x 110, y 124.
        float x = drawn.exactCenterX() - origin[0], y = drawn.exactCenterY() - origin[1];
        // The view's own touch listener is read reflectively so the wrapper can pass events on;
        // returning its result keeps normal handling, and with none the view's onTouchEvent still
        // sees both events.
        Object listeners = ReflectionHelpers.getField(target, "mListenerInfo");
        View.OnTouchListener own = listeners == null ? null : ReflectionHelpers.getField(listeners, "mOnTouchListener");
        boolean[] reached = {false};
        target.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        long now = SystemClock.uptimeMillis();
        // Both events enter at the window root, so a view drawn over the target takes them first
        // and reached stays false.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The original listener goes back before idling, so the click posted by ACTION_UP runs
        // with the view as it was.
        target.setOnTouchListener(own);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(target.getResources().getResourceEntryName(target.getId()) + " was not reached by a touch on its middle",
                reached[0]);
    }
}
