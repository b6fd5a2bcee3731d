package com.priveno.jv.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.ui.user.Activity_Login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/** Runs the app under Robolectric against the stand-in backend, reached through the app's own "ip" setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInBackend backend;
    protected Application app;

    @Before
    public void startBackend() {
        backend = StandInBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Points the app's requests at the test backend before any screen opens.
        SharedPreferenceHelper.putString(app, Public_SP.SP_DATA, Public_SP.Key_Ip, backend.url());
        // Granted up front, so screens that check these permissions find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Lets the test's last requests come back within the test, and leaves the backend open for what a screen's own
     * timer thread still asks it: a request that finds it closed fails in a later test, after the HTTP client's
     * retries (SystemClock.sleep, 1.5 s each) have moved that test's clock on.
     */
    @After
    public void letRequestsFinish() {
        long deadline = System.currentTimeMillis() + 5000;
        // Stops once the backend has had no request for 100 ms, or after 5 s.
        while (!backend.quietFor(100) && System.currentTimeMillis() < deadline) {
            // Lets replies that were posted to the main looper be handled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets the main looper run posted work (HTTP replies, delayed starts) until the condition holds; the app's
     * clock moves on with each round, so timers and delayed starts come due.
     */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition that is met late still
            // passes.
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // The real sleep gives the HTTP threads time to get their answers.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent.
        return controller.setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** Logs in through the app's login screen, as a user does; the app keeps the cookie the backend sets. */
    protected void logIn(String phone, String password) {
        Activity_Login login = open(Activity_Login.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        // Both must hold: the login reply's cookie has been saved and the next screen has been
        // started.
        waitFor(() -> !StringHelper.isStringNull(SharedPreferenceHelper.getString(app, "account", "cookie"))
                && shadowOf(login).getNextStartedActivity() != null);
    }

    /** Text of the latest toast (ToastHelper puts it in a custom view, id message). */
    protected static String latestToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // null when no toast has been shown yet.
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** The seeded car owner of the stand-in backend. */
    protected void logIn() {
        logIn("13800000000", "123456");
    }
}
