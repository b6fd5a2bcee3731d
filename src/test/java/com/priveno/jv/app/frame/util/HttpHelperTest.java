/*
 * Exercises ApiHelper calls against the backend server and reads each result from the Message
 * posted to a main-looper Handler. loginWith stores a phone and password under the "account"
 * preferences and calls the login API. The tests check the HandlerHelper flag: 1 after a good
 * login, 3 when refused, 4 when the server is unreachable. They also check the carried object and
 * the stored cookie, and that a call needing a login without one starts Activity_Login.
 */
package com.priveno.jv.app.frame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrCustomer;
import com.priveno.jv.app.data.bean.UserOld;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.ui.user.Activity_Login;

import org.junit.Test;

/** HttpHelper's replies reach the caller's Handler through HandlerHelper's flag, data and object. */
public class HttpHelperTest extends AppTest {

    private Message reply;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles the dispatched Message once handleMessage returns, so a copy is
            // kept for the test to read.
            reply = Message.obtain(msg);
        }
    };

    private Message await() {
        // Cleared first, so a reply from an earlier call cannot satisfy the wait.
        reply = null;
        waitFor(() -> reply != null);
        return reply;
    }

    private void loginWith(String password) {
        SharedPreferenceHelper.putString(app, "account", "phone", "13800000000");
        SharedPreferenceHelper.putString(app, "account", "password", password);
        new ApiHelper().Http_Post_Login_Password(app, handler);
    }

    @Test
    public void loginKeepsTheCookieEncryptedAndSendsItBackAsItCame() {
        loginWith("123456");
        Message login = await();
        assertEquals(1, HandlerHelper.getFlag(login));
        assertTrue(login.obj instanceof UserOld);
        String kept = SharedPreferenceHelper.getString(app, "account", "cookie");
        // The stored cookie must not hold the token in plain text, but it must decrypt with
        // StringHelper.getAESDecrypt to a value that does.
        assertFalse(kept.contains("app-token"));
        assertTrue(StringHelper.getAESDecrypt(kept).contains("app-token="));

        new ApiHelper().Http_Get_User(app, handler);
        Message self = await();
        assertEquals(1, HandlerHelper.getFlag(self));
        assertEquals("13800000000", ((OdrCustomer) self.obj).getPhone());
    }

    @Test
    public void refusalCarriesTheServersMessage() {
        loginWith("wrong");
        Message refused = await();
        assertEquals(3, HandlerHelper.getFlag(refused));
        assertFalse(StringHelper.isStringNull(HandlerHelper.getMessage(refused)));
        // A refused login must leave no cookie stored.
        assertTrue(StringHelper.isStringNull(SharedPreferenceHelper.getString(app, "account", "cookie")));
    }

    @Test
    public void aCallThatNeedsALoginSendsTheUserToLogIn() {
        new ApiHelper().Http_Get_User(app, handler);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Activity_Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerIsANetworkError() {
        // With the server stopped but the ip setting still pointing at its address, the request
        // cannot connect, and the reply carries the web_error string.
        backend.stop();
        SharedPreferenceHelper.putString(app, Public_SP.SP_DATA, Public_SP.Key_Ip, backend.url());
        new ApiHelper().Http_Get_User(app, handler);
        Message failed = await();
        assertEquals(4, HandlerHelper.getFlag(failed));
        assertEquals(app.getString(R.string.web_error), HandlerHelper.getMessage(failed));
        assertNotNull(failed);
    }
}
