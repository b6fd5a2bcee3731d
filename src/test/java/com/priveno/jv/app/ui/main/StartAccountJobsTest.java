/*
 * Tests the start-up and account screens under Robolectric: the consent dialog on the index
 * screen, login and its input checks, registration followed by owner verification, logout, account
 * deletion and switching the main tabs. Each test reads the Intent a screen started with next,
 * checks its target with assertScreen and opens it with the inherited open helper, so it steps
 * from one screen to the next by hand. Results are checked in SharedPreferences under "account"
 * (consent flag, cookie, customer id, saved account), in toasts and in the backend's received
 * requests. The index screen's delayed hand-off is driven with virtual main-looper time.
 */
package com.priveno.jv.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.ui.set.Activity_Set;
import com.priveno.jv.app.ui.set.Activity_Set_Account_Safe;
import com.priveno.jv.app.ui.set.Activity_Set_Unregister;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.ui.user.Activity_Paper_Rotate;
import com.priveno.jv.app.ui.user.Activity_Register;
import com.priveno.jv.app.ui.user.Activity_User_Authen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Start-up consent, login, registration, logout, account deletion and the main tabs. */
public class StartAccountJobsTest extends AppTest {

    /**
     * Removes and returns the next queued started Intent, or null when nothing was started, which
     * the negative checks rely on.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private String cookie() {
        return SharedPreferenceHelper.getString(app, "account", "cookie");
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment shownTab(Activity_Main_Tab tabs) {
        // Idling first applies pending fragment transactions, so a tab switch just clicked is in
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment that is not hidden; null if every fragment is hidden or none
        // is attached.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private void typeIn(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private Intent launchWithConsent() {
        // Opens the index screen with consent already stored; 2100 ms of virtual time lets its
        // delayed start of the main screen run, and that Intent is returned.
        Activity_PageIndex index = open(Activity_PageIndex.class);
        idleFor(2100);
        return next(index);
    }

    @Test
    public void firstRunRefuseClosesThenAgreeStartsTheHomeTabLoggedOut() {
        Activity_PageIndex index = open(Activity_PageIndex.class);
        // Refusing closes the index screen without storing consent, so the next launch shows the
        // dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertTrue(index.isFinishing());
        assertFalse(SharedPreferenceHelper.getBoolean(app, "account", "APP_Private_Dialog"));

        index = open(Activity_PageIndex.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Consent is stored as soon as ok is clicked, before any delay passes.
        assertTrue(SharedPreferenceHelper.getBoolean(app, "account", "APP_Private_Dialog"));
        idleFor(2100);
        Intent main = next(index);
        assertScreen(Activity_Main_Tab.class, main);
        // The default of true makes the check fail if the isLogin extra is missing.
        assertFalse(main.getBooleanExtra("isLogin", true));
        assertTrue(index.isFinishing());
        assertTrue(shownTab(open(Activity_Main_Tab.class, main)) instanceof Fragment_1_Main);
    }

    @Test
    public void laterLaunchSkipsTheDialogAndKeepsTheLogin() {
        logIn();
        SharedPreferenceHelper.putBoolean(app, "account", "APP_Private_Dialog", true);
        // The dialog seen before launch is kept; assertSame below proves the launch created no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Intent main = launchWithConsent();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertScreen(Activity_Main_Tab.class, main);
        // The default of false means the extra must be present and true.
        assertTrue(main.getBooleanExtra("isLogin", false));
    }

    @Test
    public void dialogLinksOpenTheUserAgreementAndThePrivacyPolicy() {
        Activity_PageIndex index = open(Activity_PageIndex.class);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dig_msg_message);
        // The spans are taken in text order; the loop expects the user agreement link first and
        // the privacy link second.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] ways = {"user", "privacy"};
        String[] titles = {"用户协议", "隐私协议"};
        for (int i = 0; i < 2; i++) {
            // The span's onClick is called directly in place of a touch on the text.
            links[i].onClick(text);
            Intent intent = next(index);
            assertEquals(ways[i], intent.getStringExtra("way"));
            Activity_Agreement page = open(Activity_Agreement.class, intent);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void loggedOutOrdersTabSendsToLoginWhichLogsInToTheTabs() {
        Activity_Main_Tab tabs = open(Activity_Main_Tab.class,
                new Intent(app, Activity_Main_Tab.class).putExtra("isLogin", false));
        // The orders tab needs an account, so a logged-out tab activity finishes and starts the
        // login screen.
        tabs.findViewById(R.id.lin_item_2).performClick();
        assertTrue(tabs.isFinishing());

        Activity_Login login = open(Activity_Login.class, next(tabs));
        // the logged-out home's favourites request is refused (401), which opens the login screen once more
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertScreen(Activity_Login.class, next(tabs));
        typeIn(login, R.id.login_phone, "13800000000");
        typeIn(login, R.id.login_pwd, "123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A successful login must open the main tabs as logged in and store cookie, customer id
        // and the phone number as the account.
        Intent main = next(login);
        assertScreen(Activity_Main_Tab.class, main);
        assertTrue(main.getBooleanExtra("isLogin", false));
        assertFalse(cookie().isEmpty());
        assertFalse(SharedPreferenceHelper.getString(app, "account", "customerid").isEmpty());
        assertEquals("13800000000", SharedPreferenceHelper.getAccount(app));
    }

    @Test
    public void loginWithEmptyPhoneShowsTheCodesToastAndSendsNothing() {
        // The stored account is cleared first, and only the password is typed.
        SharedPreferenceHelper.setAccount(app, "");
        Activity_Login login = open(Activity_Login.class);
        typeIn(login, R.id.login_pwd, "123456");
        login.findViewById(R.id.login_login).performClick();
        // Half a second of virtual time would let a request be sent; the checks then show the
        // phone check stopped it.
        idleFor(500);
        assertEquals("请输入手机号", latestToast());
        assertFalse(backend.received("v1/applet/owner/login"));
        assertNull(next(login));
    }

    @Test
    public void registerFromLoginThenVerifyTheOwnerReachesTheMainTabs() throws Exception {
        Activity_Login login = open(Activity_Login.class);
        login.findViewById(R.id.login_register).performClick();
        Activity_Register register = open(Activity_Register.class, next(login));
        typeIn(register, R.id.login_phone, "13800000000");
        typeIn(register, R.id.login_pwd, "654321");
        typeIn(register, R.id.login_pwd2, "654321");
        register.findViewById(R.id.login_login).performClick();
        // The first number is already registered; the failure must not store the password.
        waitFor(() -> "该手机号已注册".equals(latestToast()));
        assertEquals("", SharedPreferenceHelper.getString(app, "account", "password"));
        // Only the phone number changes; both password fields keep what was typed.
        typeIn(register, R.id.login_phone, "13700000001");
        register.findViewById(R.id.login_login).performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        Activity_User_Authen authen = open(Activity_User_Authen.class, next(register));
        // Registration stores a customer id, which the verification form needs before it is
        // submitted.
        waitFor(() -> !SharedPreferenceHelper.getString(app, "account", "customerid").isEmpty());
        // External storage is mounted so idPhoto can write the photo files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        typeIn(authen, R.id.vin, "LSJA24U90MS000777");
        typeIn(authen, R.id.name, "张三");
        typeIn(authen, R.id.number, "11010519491231002X");
        idPhoto(authen, R.id.lin_front, "F_fgcam.png");
        idPhoto(authen, R.id.lin_behind, "F_bgcama.png");
        authen.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(authen).peekNextStartedActivity() != null);

        Intent main = next(authen);
        assertScreen(Activity_Main_Tab.class, main);
        // Successful verification shows its toast and opens the main tabs on the home fragment.
        assertEquals("认证成功", latestToast());
        assertTrue(shownTab(open(Activity_Main_Tab.class, main)) instanceof Fragment_1_Main);
    }

    /** Takes an ID card photo: camera result, then the rotate screen, whose result goes back to the form. */
    private void idPhoto(Activity_User_Authen authen, int card, String file) throws Exception {
        authen.findViewById(card).performClick();
        // The card click shows a dialog whose takephone option starts the camera; idling lets that
        // Intent be queued.
        ShadowDialog.getLatestDialog().findViewById(R.id.takephone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = next(authen);
        // A 40 by 30 PNG is written under the given name in external storage before the camera
        // result is reported, so the form has an image file to load.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), file))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries RESULT_OK and no data Intent, so the screen goes on to the
        // rotate screen.
        shadowOf(authen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent rotateIntent = next(authen);
        assertScreen(Activity_Paper_Rotate.class, rotateIntent);
        Activity_Paper_Rotate rotate = open(Activity_Paper_Rotate.class, rotateIntent);
        rotate.findViewById(R.id.click_ok).performClick();
        waitFor(rotate::isFinishing);
        // The rotate screen's result code and Intent are handed back to the form as its activity
        // result.
        shadowOf(authen).receiveResult(rotateIntent, shadowOf(rotate).getResultCode(),
                shadowOf(rotate).getResultIntent());
    }

    @Test
    public void logOutFromSettingsReturnsToTheTabsLoggedOut() {
        logIn();
        Activity_Set set = open(Activity_Set.class);
        // ok asks for confirmation; the dialog's ok logs out.
        set.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent main = next(set);
        assertScreen(Activity_Main_Tab.class, main);
        // Logout lands on the tabs with isLogin false, the same extra IntentHelper.sendToMainPage
        // sets, and with the cookie cleared.
        assertFalse(main.getBooleanExtra("isLogin", true));
        assertEquals("", cookie());
        assertEquals("退出登录成功", latestToast());
    }

    @Test
    public void deleteTheAccountFromAccountSafety() {
        // Seeds a separate user and logs in with it, so this account is the one deleted.
        backend.seedUser("13700000002", "123456");
        logIn("13700000002", "123456");
        Activity_Set set = open(Activity_Set.class);
        set.findViewById(R.id.lin_safe).performClick();
        Activity_Set_Account_Safe safe = open(Activity_Set_Account_Safe.class, next(set));
        // The phone is masked to its first three and last four digits: 13700000002 shows as
        // 137****0002.
        assertEquals("137****0002", ((TextView) safe.findViewById(R.id.phone)).getText().toString());

        safe.findViewById(R.id.lin_unregister).performClick();
        Activity_Set_Unregister unregister = open(Activity_Set_Unregister.class, next(safe));
        unregister.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(unregister).peekNextStartedActivity() != null);
        // Deletion ends on the login screen with an empty cookie, as IntentHelper.sendToLogin
        // leaves it.
        assertScreen(Activity_Login.class, next(unregister));
        assertEquals("注销账号成功", latestToast());
        assertEquals("", cookie());
    }

    @Test
    public void tabsSwitchAndGoToThisStationBringsUpTheHomeTab() {
        logIn();
        Activity_Main_Tab tabs = open(Activity_Main_Tab.class,
                new Intent(app, Activity_Main_Tab.class).putExtra("isLogin", true));
        tabs.findViewById(R.id.lin_item_2).performClick();
        assertTrue(shownTab(tabs) instanceof Fragment_2_Order);
        // The orders fragment has its own lin_item_3, which switches to the My tab.
        shownTab(tabs).getView().findViewById(R.id.lin_item_3).performClick();
        assertTrue(shownTab(tabs) instanceof Fragment_3_My);

        // The selected-station globals are set before the message is sent to the main handler.
        Public_Data.Select_Station_No = "HD0002";
        Public_Data.Has_Select_Station = true;
        HandlerHelper.sendData(Public_Data.mainHandler, 1, "HD0002");
        // The message brings the home tab forward, resets the tab index to 0 and clears
        // Has_Select_Station.
        assertTrue(shownTab(tabs) instanceof Fragment_1_Main);
        assertEquals(0, Activity_Main_Tab.index);
        assertFalse(Public_Data.Has_Select_Station);
    }
}
