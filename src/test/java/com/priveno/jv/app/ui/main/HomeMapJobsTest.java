/*
 * Drives the home map tab and the screens it leads to: station markers and their cards, battery
 * stock, favourites, search, route hand-off, the notice bar, messages, the charging filter, the
 * city picker and the version check. openHome builds the main tab activity through a controller
 * kept in fields, so backHome can pause and resume that same activity after a started screen
 * finishes. map is the AMap of the home map view, and the marker helpers find stations by exact
 * coordinates from the constants. Tests that change static state, such as the located position or
 * the filter, put it back in a finally block so that later tests start from the same values.
 */
package com.priveno.jv.app.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.data.bean.Station;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.ui.charge.Activity_Charge_Select;
import com.priveno.jv.app.ui.user.Activity_User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** Home map jobs, from the home tab (Activity_Main_Tab / Fragment_1_Main) against the stand-ins. */
public class HomeMapJobsTest extends AppTest {

    /**
     * tapStation compares marker positions with these values using ==, so each must equal the
     * marker's position exactly, not just approximately.
     */
    static final double[] HD0001 = {31.279039, 121.195257}, HD0002 = {31.331, 121.25}, HD0003 = {31.3055, 121.12},
            CD0001 = {31.285, 121.17};

    /**
     * The controller is kept so backHome can drive the lifecycle of the same activity that home
     * and map belong to.
     */
    ActivityController<Activity_Main_Tab> homeController;
    Activity_Main_Tab home;
    AMap map;

    /**
     * setup() runs the activity through create, start and resume. Opening then waits for at least
     * five station markers; markers with no attached object do not count.
     */
    void openHome() {
        homeController = Robolectric.buildActivity(Activity_Main_Tab.class).setup();
        home = homeController.get();
        map = ((MapView) home.findViewById(R.id.mapView)).getMap();
        waitFor(() -> stationMarkers().size() >= 5);
    }

    /** Back on the home tab after a screen it started has finished. */
    void backHome() {
        // Pausing and then resuming repeats what the activity does when it returns to the front,
        // which is how the tests bring it back after a screen it started.
        homeController.pause().resume();
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    Intent next() {
        // The intent is popped from the queue, so each call returns the next one, or null when
        // none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    Set<String> stationMarkers() {
        Set<String> at = new TreeSet<>();
        // Each key is "lat,lon" in the doubles' default string form, for example 31.285,121.17.
        // The TreeSet sorts the keys and drops duplicates, so two markers at one spot count once.
        for (Marker m : map.getMarkers()) if (m.getObject() != null) at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        return at;
    }

    /** Taps the marker standing at the station's position and waits for its card. */
    void tapStation(double[] at, int nameView, String name) {
        for (Marker m : map.getMarkers()) {
            // Only markers carrying an object are stations; a marker at the same spot without one
            // is skipped.
            if (m.getPosition().latitude == at[0] && m.getPosition().longitude == at[1] && m.getObject() != null) {
                map.performMarkerClick(m);
                // The card fills in after the click, so the helper waits for the name before
                // returning.
                waitFor(() -> text(nameView).equals(name));
                return;
            }
        }
        fail("no marker at " + at[0] + "," + at[1]);
    }

    /** A tap on the home search bar at x (the right end opens the filter). */
    Intent tapSearchBar(float x) {
        View bar = home.findViewById(R.id.Lin_Station_Search);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share the same down time t, with UP 50 ms later, so the bar receives one
        // short tap at (x, 10).
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // Returns whatever the tap started, or null if it started nothing.
        return next();
    }

    @Test
    public void stationsAroundMeOpenTheCardOfTheirKind() {
        logIn();
        AMapLocationClient.latitude = CD0001[0]; // the user stands at the charging station
        AMapLocationClient.longitude = CD0001[1];
        // The position is reset in finally, so that other tests locate the user at HD0001 even if
        // opening the home tab fails here.
        try {
            openHome();
            // The camera target reaching the charging station's latitude shows the location has
            // reached the map.
            waitFor(() -> map.getCameraPosition().target.latitude == CD0001[0]);
        } finally {
            AMapLocationClient.latitude = HD0001[0];
            AMapLocationClient.longitude = HD0001[1];
        }
        tapStation(HD0001, R.id.zk_tv_station, "嘉定安亭换电站");
        assertEquals("营业中", text(R.id.status));
        assertEquals("2.5km", text(R.id.zk_tv_milleage));
        assertEquals("06:00-23:00 0.60元/度", text(R.id.zk_time) + " " + text(R.id.zk_service));
        waitFor(() -> text(R.id.ic_home_show_battery_station_type_text_1).length() > 0);
        // The two battery type lines are joined by a space and compared as one string.
        assertEquals("50kWh(4/6) 75kWh(3/4)", text(R.id.ic_home_show_battery_station_type_text_1) + " "
                + text(R.id.ic_home_show_battery_station_type_text_2));

        // A charging station fills a different card, whose views carry the _2 ids.
        tapStation(CD0001, R.id.zk_tv_station_2, "安亭汽车城充电站");
        assertTrue(shown(R.id.CD_3_slideLayout));
        // Fast and slow counts are read as used/total, for example 2/2 fast and 1/2 slow, followed
        // by the opening hours.
        assertEquals("2/2 1/2 全天营业", text(R.id.fast_use_count_2) + "/" + text(R.id.fast_all_count_2) + " "
                + text(R.id.slow_use_count_2) + "/" + text(R.id.slow_all_count_2) + " " + text(R.id.zk_time_2));

        // A station under construction shows its own card, with the building name view.
        tapStation(HD0003, R.id.battery_station_building_name, "昆山花桥换电站");
        assertTrue(shown(R.id.HD_Building_SlideLayout));
        assertEquals("站点建设中", text(R.id.battery_station_detail_text_view));
    }

    @Test
    public void batteryStockOfTheCardStation() {
        logIn();
        openHome();
        tapStation(HD0001, R.id.zk_tv_station, "嘉定安亭换电站");
        waitFor(() -> text(R.id.ic_home_show_battery_station_type_text_1).length() > 0);
        home.findViewById(R.id.ic_home_show_battery_list_linear).performClick();
        // next() pops the intent the click started, and open() builds the battery list screen from
        // it.
        Activity_Home_Station_Battery_List list = open(Activity_Home_Station_Battery_List.class, next());
        ListView rows = list.findViewById(R.id.ic_station_battery_list_view);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(6, rows.getAdapter().getCount());
        // Position 5 is the sixth and last row. getView with the list as parent renders it as the
        // list would.
        View charging = rows.getAdapter().getView(5, null, rows); // a charging battery shows its minutes left
        assertEquals("56", ((TextView) charging.findViewById(R.id.battery_time_center_text_view)).getText().toString());
        // The count view reads 4, while the list holds 6 rows.
        assertEquals("4", ((TextView) list.findViewById(R.id.battery_count_text_view)).getText().toString());
    }

    @Test
    public void favouritesCollectOnTheCardAndGoBackToThem() {
        logIn();
        openHome();
        tapStation(HD0002, R.id.zk_tv_station, "嘉定新城换电站");
        ImageView collect = home.findViewById(R.id.zk_click_add);
        // getCreatedFromResId tells which drawable resource the image came from, so the icon
        // change is checked by resource id.
        assertEquals(R.mipmap.fj_sc_nor, shadowOf(collect.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.zk_click_add_lin).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        assertEquals(R.mipmap.sc_y, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // Moving to another station first means the final check proves that the favourites list,
        // not the card left open, brought HD0002 back.
        tapStation(HD0001, R.id.zk_tv_station, "嘉定安亭换电站");
        home.findViewById(R.id.menu_collect).performClick();
        Activity_Favorites_List favourites = open(Activity_Favorites_List.class, next());
        ListView rows = favourites.findViewById(R.id.listview_top);
        // The raw adapter also counts a header and a footer row, so a count above 2 means at least
        // one favourite is listed.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // Position 1 is the first favourite, just after the header.
        rows.performItemClick(null, 1, 1);
        // The favourites screen closes itself once a row is chosen.
        waitFor(favourites::isFinishing);
        backHome();
        waitFor(() -> text(R.id.zk_tv_station).equals("嘉定新城换电站"));
    }

    /** Opens the search from the home bar, types the keyword and taps the station's row (the place row when null). */
    void searchAndChoose(String keyword, String stationNo) {
        Activity_Search_Address_List search = open(Activity_Search_Address_List.class, tapSearchBar(10));
        // The keyword is typed only after the search screen's static location is set.
        waitFor(() -> Activity_Search_Address_List.loc_latlng != null);
        ((EditText) search.findViewById(R.id.et_area)).setText(keyword);
        ListView rows = search.findViewById(R.id.listview_top);
        waitFor(() -> rows.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() >= (stationNo == null ? 2 : 1));
        ListAdapter found = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Positions count the header, so a pick of count is the last data row. For example, with
        // three results where HD0002 is at index 1, the station pick is 2 and a null stationNo
        // picks 3.
        int pick = found.getCount();
        for (int i = 0; stationNo != null && i < pick; i++) {
            // After a match, pick becomes i+1, so the loop condition fails on the next step and
            // the first match wins.
            if (stationNo.equals(((Station) found.getItem(i)).getStationNo())) pick = i + 1;
        }
        rows.performItemClick(null, pick, pick);
        // The search screen finishes itself as soon as a row is chosen.
        assertTrue(search.isFinishing());
        backHome();
    }

    @Test
    public void searchStationsAndPlacesMovesTheHomeTabAndKeepsHistory() {
        logIn();
        openHome();
        searchAndChoose("汽车城", null); // the place 上海国际汽车城
        // The camera target is compared with == against the place's coordinates, 31.2830 and
        // 121.17.
        waitFor(() -> map.getCameraPosition().target.latitude == 31.2830 && map.getCameraPosition().target.longitude == 121.17);

        searchAndChoose("新城", "HD0002");
        waitFor(() -> text(R.id.zk_tv_station).equals("嘉定新城换电站"));

        // Reopening the search without typing shows the history. Item 1 of the raw adapter is its
        // first row after the header.
        ListView history = open(Activity_Search_Address_List.class, tapSearchBar(10)).findViewById(R.id.listview_top);
        assertEquals("嘉定新城换电站", ((Station) history.getAdapter().getItem(1)).getStationName());
    }

    @Test
    public void routeToTheStationAndHandOffToAMapApp() {
        // A package with this name is installed so the route screen finds the map app to hand off
        // to.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        logIn();
        openHome();
        tapStation(HD0002, R.id.zk_tv_station, "嘉定新城换电站");
        home.findViewById(R.id.zk_click_navigation).performClick();
        Activity_Road_Plane route = open(Activity_Road_Plane.class, next());
        AMap routeMap = ((MapView) route.findViewById(R.id.mapView)).getMap();
        // The route is drawn once a polyline is on the route map.
        waitFor(() -> !routeMap.getPolylines().isEmpty());
        route.findViewById(R.id.ok).performClick();
        // The button with id gao is in the dialog that the ok button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.gao).performClick();
        String handOff = shadowOf(route).getNextStartedActivity().getDataString();
        // The hand-off URI must carry HD0002's coordinates, 31.331 and 121.25. The URI is also the
        // message if the assertion fails.
        assertTrue(handOff, handOff.startsWith("androidamap://navi?") && handOff.contains("lat=31.331&lon=121.25"));
    }

    @Test
    public void noticeBarOpensTheNoticeDetail() {
        // The sentence is repeated twelve times, so the notice is long enough for the bar to show
        // its "more" marker.
        String notice = "春节期间换电站正常营业。".repeat(12);
        backend.setNotice(notice);
        openHome();
        waitFor(() -> shown(R.id.home_notice_text_line_more));
        // The first line shows only a leading part of the notice.
        assertTrue(notice.startsWith(text(R.id.home_notice_text_line_1)));
        home.findViewById(R.id.home_notice_base_relative).performClick();
        TextView all = open(Activity_Main_Notice_Detail.class, next()).findViewById(R.id.home_notice_text_view);
        waitFor(() -> all.getText().toString().equals(notice));
    }

    /** Message i of a message list (rows between the list's header and footer), or null. */
    static PushMessage row(Activity_Message_List list, int i) {
        ListView rows = list.findViewById(R.id.listview_top);
        // The raw adapter counts header, messages and footer, so message i sits at position i+1
        // and exists only when the count exceeds i+2. For example, with one message the count is
        // 3, and row(list, 0) returns item 1.
        return rows.getAdapter() == null || rows.getAdapter().getCount() <= i + 2 ? null : (PushMessage) rows.getAdapter().getItem(i + 1);
    }

    static String title(Activity_Message_List list) {
        return ((TextView) list.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void unreadDotMessageCentreAndTheListOfAType() {
        logIn();
        openHome();
        // The unread dot on the home tab must show before the message centre is opened.
        waitFor(() -> shown(R.id.message_circle_main));
        home.findViewById(R.id.menu_message).performClick();
        Activity_Message_Center centre = open(Activity_Message_Center.class, next());
        TextView unread = centre.findViewById(R.id.msg_count_2);
        // contentEquals compares directly with the CharSequence the view holds.
        waitFor(() -> unread.getVisibility() == View.VISIBLE && "1".contentEquals(unread.getText()));
        centre.findViewById(R.id.lin_msg_2).performClick();
        // The intent comes from the centre's shadow, because the centre started the list.
        Activity_Message_List list = open(Activity_Message_List.class, shadowOf(centre).getNextStartedActivity());
        assertEquals("活动消息", title(list));
        waitFor(() -> row(list, 0) != null && "欢迎使用".equals(row(list, 0).msgTitle));
    }

    @Test
    public void messageListWithoutATypeTitlesTheTypeItLists() {
        logIn();
        // The message is sent before the list opens, so the list's first load already includes it.
        backend.sendMessage("13800000000", 1, "下单成功", "您已预约换电");
        Activity_Message_List list = open(Activity_Message_List.class);
        assertEquals("换电消息", title(list));
        waitFor(() -> row(list, 0) != null && "下单成功".equals(row(list, 0).msgTitle));
    }

    @Test
    public void pushedMessageIsStoredAndShownInTheOpenList() {
        logIn();
        // The list is opened for message type 1 before the push arrives.
        Activity_Message_List list = open(Activity_Message_List.class, new Intent(app, Activity_Message_List.class).putExtra("msgType", 1));
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = backend.sendMessage("13800000000", 1, "换电完成", "您的车辆已完成换电");
        JPushInterface.standInDeliverNotification(app, null, push, false);
        // Message_Select(1) reads back type-1 messages; its first entry must be the pushed one.
        PushMessage stored = list.Message_Select(1).get(0);
        assertEquals("换电完成 您的车辆已完成换电", stored.msgTitle + " " + stored.msgContent);
        // The open list must also show the pushed message, without being reopened.
        waitFor(() -> row(list, 0) != null && "换电完成".equals(row(list, 0).msgTitle));
    }

    @Test
    public void chargingFilterIsAppliedByTheHomeTab() {
        openHome();
        // A tap 5 px from the bar's right end opens the filter, not the search.
        Activity_Charge_Select filter = open(Activity_Charge_Select.class, tapSearchBar(ScreenSizeUtil.getWidth(home) - 5));
        try {
            filter.findViewById(R.id.b2).performClick(); // charging stations only
            filter.findViewById(R.id.ok).performClick();
            assertTrue(filter.isFinishing());
            backHome();
            // Once the tab is back, the filter must leave exactly two station markers.
            waitFor(() -> stationMarkers().size() == 2);
            // The expected keys are built in stationMarkers' "lat,lon" form. 31.36,121.16 is a
            // second charging station that has no constant here.
            assertEquals(Set.of(CD0001[0] + "," + CD0001[1], "31.36,121.16"), stationMarkers());
        } finally {
            filter.findViewById(R.id.reset).performClick(); // the filter lives in static state
        }
    }

    @Test
    public void cityPickerLoadsTheCityTreeAndReturnsTheChoice() {
        logIn();
        Activity_User profile = open(Activity_User.class);
        profile.findViewById(R.id.lin_city).performClick();
        // The request is kept so the picker's result can be handed back to the profile screen.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        Activity_User_City_List cities = open(Activity_User_City_List.class, asked.intent);
        ExpandableListView tree = cities.findViewById(R.id.listview_top);
        // The city tree must have four groups.
        waitFor(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 4);
        tree.expandGroup(2); // 江苏省, after the located-city row and 上海市
        // The flat position counts rows in order: groups 0, 1 and 2 take 0 to 2, so the first city
        // of the expanded group 2 is at 3.
        tree.performItemClick(null, 3, 0);
        assertTrue(cities.isFinishing());
        // The picker's result is delivered by hand, and the profile shows the chosen province and
        // city together.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("江苏省苏州市", ((TextView) profile.findViewById(R.id.city)).getText().toString());
    }

    @Test
    public void versionCheckOnStartOffersTheNewerVersion() {
        // The newer version is set before openHome, because the check runs when the home tab
        // starts.
        backend.setLatestVersion("99.0.0", false, 4);
        openHome();
        // Another dialog can be the latest one first, so the wait also requires the version view
        // to be present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.version_update_version_text_view) != null);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.version_update_version_text_view);
        assertTrue(version.getText().toString(), version.getText().toString().contains("99.0.0"));
    }
}
