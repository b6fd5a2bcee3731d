/*
 * Drives the "My" tab and the screens it opens: the profile display, the operator and BI entries
 * for a station owner, web pages built from account data, invite sharing, profile editing with
 * city, birthday and avatar, and settings. myTab logs in with a given phone, builds the main tabs
 * through a controller kept in fields, and returns the "My" fragment's view once its name text has
 * loaded. Tests click entries on that view and open each started screen from main's shadow. The
 * phone a test logs in with decides whether the screens show a plain user or a station owner.
 * Native graphics mode lets the avatar test encode and crop real bitmaps.
 */
package com.priveno.jv.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.view.wheelview.WheelView;
import com.priveno.jv.app.ui.operate.Activity_Main_Operate;
import com.priveno.jv.app.ui.set.Activity_Set;
import com.priveno.jv.app.ui.set.Activity_Set_Account_Safe;
import com.priveno.jv.app.ui.user.Activity_User;
import com.priveno.jv.app.ui.user.Activity_User_yqyl;
import com.youth.banner.Banner;
import com.soundcloud.android.crop.CropImageActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Calendar;

/** The "My" tab, editing the profile, its web pages, invite and BI. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTest {

    /**
     * The controller is kept so a test can pause and resume the tabs, which makes the "My" tab
     * reload its profile.
     */
    private ActivityController<Activity_Main_Tab> mainController;
    private Activity_Main_Tab main;

    /** Logs in, opens the main tabs as the login screen does and taps the "My" tab. */
    private View myTab(String phone) {
        logIn(phone, "123456");
        Intent intent = new Intent(app, Activity_Main_Tab.class).putExtra("isLogin", true);
        mainController = Robolectric.buildActivity(Activity_Main_Tab.class, intent).setup();
        main = mainController.get();
        // Fragment 0 holds the bottom bar. lin_item_3 adds the "My" fragment, read at index 1 only
        // once it exists.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lin_item_3).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        View my = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Non-empty name text shows that the profile has loaded, so callers can read it without
        // waiting again.
        waitFor(() -> ((TextView) my.findViewById(R.id.phone)).getText().length() > 0);
        return my;
    }

    @Test
    public void myTabShowsProfileCarAndCards() {
        View my = myTab("13800000000");
        assertEquals("测试车主", ((TextView) my.findViewById(R.id.phone)).getText().toString());
        waitFor(() -> ((TextView) my.findViewById(R.id.my_center_top_car_plate_title)).getText().length() > 0);
        assertEquals("沪A12345", ((TextView) my.findViewById(R.id.my_center_top_car_plate_title)).getText().toString());
        ViewGroup cards = my.findViewById(R.id.card_views_flipper);
        waitFor(() -> cards.getChildCount() > 0);
        assertEquals("换电月卡", ((TextView) cards.getChildAt(0).findViewById(R.id.my_center_item_card_name_title)).getText().toString());
        // The operator entry stays hidden for this account; for the station owner in the next test
        // it becomes visible.
        assertEquals(View.GONE, my.findViewById(R.id.lin6).getVisibility());
    }

    @Test
    public void stationOwnerGetsOperatorEntry() {
        View my = myTab("13900000001");
        assertEquals("站长", ((TextView) my.findViewById(R.id.phone)).getText().toString());
        // Visibility changes after the profile loads, so it is waited for rather than asserted at
        // once.
        waitFor(() -> my.findViewById(R.id.lin6).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.lin6).performClick();
        // Only the started intent's class is checked; the operator screen itself is not opened.
        assertEquals(Activity_Main_Operate.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the BI entry (the reply allows it) opens the page the backend names in a WebView
        assertEquals(View.VISIBLE, my.findViewById(R.id.lin_show_bi).getVisibility());
        my.findViewById(R.id.lin_show_bi).performClick();
        ActivityShowBI bi = open(ActivityShowBI.class, shadowOf(main).getNextStartedActivity());
        WebView page = bi.findViewById(R.id.wb_bi);
        // The WebView loads its page after the screen opens, so the test waits for an address.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The address lists the stations HD0001 and CD0001 for this account.
        assertEquals(backend.url() + "h5/#/bi?stations=HD0001,CD0001", shadowOf(page).getLastLoadedUrl());
    }

    /** Taps an entry of the "My" tab and returns the address the web page screen it starts loads. */
    private String webPage(View entry) {
        entry.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still finds it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity_Agreement page = open(Activity_Agreement.class, shadowOf(main).getNextStartedActivity());
        // The address is the last one the WebView loaded as the page screen opened.
        return shadowOf((WebView) page.findViewById(R.id.wb_aboutus)).getLastLoadedUrl();
    }

    @Test
    public void myTabWebPagesOpenAtTheBuiltAddress() {
        View my = myTab("13800000000");
        // The plate is waited for, because the battery-store address carries the car's VIN.
        waitFor(() -> ((TextView) my.findViewById(R.id.my_center_top_car_plate_title)).getText().length() > 0);
        assertEquals("https://uat-shop.example/h5/priceCalculation?pct55=0&entrance=1", webPage(my.findViewById(R.id.lin_jgssq)));
        assertEquals("https://uat-shop.example/h5/batteryStore?vin=LSJA24U90MS000001", webPage(my.findViewById(R.id.lin_dcss)));
        // Only the fixed prefix before data= is compared; the rest is not checked.
        assertTrue(webPage(my.findViewById(R.id.lin9)).startsWith("https://qa-api.provider.example/open/zd/appHomePage?data="));
        // The cpBuy entry shows only after its load, so it is waited for before being tapped.
        waitFor(() -> my.findViewById(R.id.lin_cp_buy).getVisibility() == View.VISIBLE);
        assertEquals(backend.url() + "h5/#/cpBuy?type=2&phone=13800000000", webPage(my.findViewById(R.id.lin_cp_buy)));
        waitFor(() -> my.findViewById(R.id.youthBannerCardView).getVisibility() == View.VISIBLE);
        // The invite address is reached through the banner's image.
        assertEquals(backend.url() + "h5/#/inviteView", webPage(((Banner) my.findViewById(R.id.youthBanner)).getImageView()));
    }

    @Test
    public void invitePageLoadsWithTokenAndShareNeedsWeChat() {
        View my = myTab("13800000000");
        // Both the invite entry and the plate must have loaded before the tap.
        waitFor(() -> my.findViewById(R.id.lin_show_yqyl).getVisibility() == View.VISIBLE
                && ((TextView) my.findViewById(R.id.my_center_top_car_plate_title)).getText().length() > 0);
        my.findViewById(R.id.lin_show_yqyl).performClick();
        Activity_User_yqyl invite = open(Activity_User_yqyl.class, shadowOf(main).getNextStartedActivity());
        String url = shadowOf((WebView) invite.findViewById(R.id.wb_aboutus)).getLastLoadedUrl();
        // The token varies, so only the part up to token= is compared.
        assertTrue(url, url.startsWith(Public_Api.appWebSite + "h5/#/inviteView?phone=13800000000&vin=LSJA24U90MS000001&token="));
        invite.shareInvite(); // the page's share button, through the JS bridge
        // The share call ends at a toast instead of sharing.
        assertEquals("请先安装微信并开通读取应用列表权限", latestToast());
    }

    @Test
    public void emptyNicknameIsRefusedAndNothingSent() {
        logIn();
        Activity_User user = open(Activity_User.class);
        ((EditText) user.findViewById(R.id.nick_name)).setText("");
        user.findViewById(R.id.save).performClick();
        assertEquals("请填写昵称", latestToast());
        // The check runs right after the click, with no wait.
        assertFalse(backend.received("api/app/appCustomer/update"));
    }

    @Test
    public void editProfileWithCityBirthdayAndCroppedAvatar() throws Exception {
        View my = myTab("13800000000");
        my.findViewById(R.id.lin_user_edit).performClick();
        Activity_User user = open(Activity_User.class, shadowOf(main).getNextStartedActivity());
        ((EditText) user.findViewById(R.id.nick_name)).setText("新昵称");
        user.findViewById(R.id.boy).performClick();
        user.findViewById(R.id.lin_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1990 - (Calendar.getInstance().get(Calendar.YEAR) - 118));
        picker.findViewById(R.id.takecar_datepicker_ok).performClick();

        user.findViewById(R.id.lin_city).performClick();
        Intent toCities = shadowOf(user).getNextStartedActivityForResult().intent;
        Activity_User_City_List cities = open(Activity_User_City_List.class, toCities);
        ExpandableListView list = cities.findViewById(R.id.listview_top);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 2);
        list.expandGroup(2);
        // The flat position of group 2's first child is computed instead of hard-coded, so it
        // stays right whatever rows come before it.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 0);
        // The picker's result is delivered by hand, and the city field reads the chosen province
        // and city.
        shadowOf(user).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("江苏省苏州市", ((TextView) user.findViewById(R.id.city)).getText().toString());

        // the avatar: a picture from the gallery, cropped square by android-crop, then uploaded
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        user.findViewById(R.id.lin_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loc_pic).performClick();
        waitFor(() -> shadowOf(user).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        // A 300×200 PNG is written to the cache; it is not square, so the crop has work to do.
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's URI is returned as the gallery pick, which starts the crop for a result.
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(user).getNextStartedActivityForResult().intent;
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        waitFor(() -> { // "done" takes once the picture is loaded and the crop frame set
            crop.findViewById(R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        // Handing the crop's result back to the profile screen leads to the upload that the next
        // wait checks.
        shadowOf(user).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> backend.received("api/app/ftp/uploadImage"));

        user.findViewById(R.id.save).performClick();
        // The profile screen finishes itself after a successful save.
        waitFor(user::isFinishing);
        assertEquals("保存成功", latestToast());
        // back on the "My" tab the profile reads back changed
        mainController.pause().resume();
        waitFor(() -> "新昵称".contentEquals(((TextView) my.findViewById(R.id.phone)).getText()));
        // The stored avatar path shows that the upload's address was saved.
        assertTrue(SharedPreferenceHelper.getString(app, "account", "avatar").startsWith("/upload/"));
        Activity_User again = open(Activity_User.class);
        // Only the first four characters of the birthday, the year, are compared.
        assertEquals("1990", ((TextView) again.findViewById(R.id.birthday)).getText().toString().substring(0, 4));
        assertEquals("江苏省苏州市", ((TextView) again.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void settingsSwitchPushAndCheckForUpdates() {
        View my = myTab("13800000000");
        my.findViewById(R.id.click_set).performClick();
        Intent toSet = shadowOf(main).getNextStartedActivity();
        Activity_Set set = open(Activity_Set.class, toSet);
        // Push starts out running.
        assertFalse(JPushInterface.isPushStopped(app));
        set.findViewById(R.id.re_set).performClick();
        // One tap on re_set stops push.
        assertTrue(JPushInterface.isPushStopped(app));
        // Opening settings again must keep the stopped state.
        open(Activity_Set.class, toSet); // the choice is kept when settings open again
        assertTrue(JPushInterface.isPushStopped(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        set.findViewById(R.id.re_set).performClick();
        // A second tap resumes push.
        assertFalse(JPushInterface.isPushStopped(app));

        set.findViewById(R.id.set_update_linear).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 9.9.9 is the version the backend offers before this test changes it.
        assertEquals("9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version_update_version_text_view)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Setting the latest version to 1.0 leaves no newer version, so the check answers with a
        // toast instead of a dialog.
        backend.setLatestVersion("1.0", false, 0);
        set.findViewById(R.id.set_update_linear).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", latestToast());

        set.findViewById(R.id.lin_safe).performClick();
        // Only the started intent's class is checked for the account security entry.
        assertEquals(Activity_Set_Account_Safe.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
