/*
 * Robolectric UI tests drive the battery-swap order flow against the test backend and helpers
 * inherited from AppTest. The flow covers tapping a station marker on the home map, booking a
 * battery through dialogs, and following the progress screen through its status polls. It then
 * goes on to cancelling, calling the station, paying, and using the orders tab rows and detail
 * screens. The helpers build on each other: openStationCard feeds bookAtCard, which feeds
 * bookAndOpenProgress, which feeds followToPay and swapToPay. The tests expect each order status
 * to show one poll at a time, so every poll is released on purpose by advancing the main looper,
 * and each step waits with waitFor for the UI instead of asserting at once.
 */
package com.priveno.jv.app.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.ui.car.Activity_Car_List;
import com.priveno.jv.app.ui.main.Activity_Evaluate;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.ui.main.Fragment_2_Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public class SwapOrderJobsTest extends AppTest {

    /**
     * Latitude of the station marker the tests tap; marker() matches against it within 1e-6
     * degrees because positions are doubles.
     */
    private static final double HD0001_LAT = 31.279039;

    /** Opens the home tab and taps the swap station's marker; returns the tab once its card can book. */
    private Activity_Main_Tab openStationCard() {
        Activity_Main_Tab tab = open(Activity_Main_Tab.class);
        View home = home(tab);
        AMap map = ((MapView) home.findViewById(R.id.mapView)).getMap();
        // Markers are added after the map loads, so the click has to wait until the matching one
        // exists.
        waitFor(() -> marker(map) != null);
        map.performMarkerClick(marker(map));
        View ok = home.findViewById(R.id.charge_ok);
        TextView stock = home.findViewById(R.id.ic_home_show_battery_station_type_text_1); // the batteries the picker offers have come
        // The card counts as ready only when the book button is visible and clickable and the
        // stock text is non-empty, because bookAtCard asserts that the picker offers exactly two
        // batteries.
        waitFor(() -> ok.isShown() && ok.isClickable() && stock.getText().length() > 0);
        return tab;
    }

    private static View home(Activity_Main_Tab tab) {
        // The home content is the fragment in the R.id.center container, and its view holds both
        // the map and the station card.
        return tab.getSupportFragmentManager().findFragmentById(R.id.center).getView();
    }

    private static Marker marker(AMap map) {
        // Skips removed markers and markers with no attached object. It returns the first
        // remaining one at the station latitude, or null so that waitFor keeps polling.
        for (Marker m : map.getMarkers())
            if (!m.isRemoved() && m.getObject() != null && Math.abs(m.getPosition().latitude - HD0001_LAT) < 1e-6) return m;
        return null;
    }

    private static Dialog shownDialog() {
        // ShadowDialog keeps only the most recent dialog, even after it is dismissed, so a dialog
        // that is no longer showing is reported as null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void waitForDialogWith(int viewId) {
        // The view id tells apart which dialog of the flow is up, because several dialogs share
        // button ids such as ok1 and ok.
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(viewId) != null);
    }

    /** The progress screen offers to pay: the swap is done and the detail's amount made the button clickable. */
    private static boolean payable(Activity_Order_Book book) {
        TextView button = book.findViewById(R.id.order_button_c);
        return "去支付".equals(button.getText().toString()) && button.isClickable();
    }

    /** From the card: book, pick a battery, confirm the car (ticking the agreement the first time); returns the tab. */
    private Activity_Main_Tab bookAtCard(int battery, boolean firstTime) {
        Activity_Main_Tab tab = openStationCard();
        home(tab).findViewById(R.id.charge_ok).performClick();
        waitForDialogWith(R.id.battery_list_view);
        ListView batteries = shownDialog().findViewById(R.id.battery_list_view);
        // The station must offer exactly two batteries, so the battery argument is 0 or 1.
        assertEquals(2, batteries.getAdapter().getCount());
        // With a null view, performItemClick passes the given position and id to the list's
        // listener without the row having to be laid out.
        batteries.performItemClick(null, battery, battery);
        waitForDialogWith(R.id.delegateSelected);
        Dialog confirm = shownDialog();
        // The confirm dialog must name the logged-in user's plate; a user without a car never gets
        // this far (see userWithoutCar_isSentToAddOne).
        assertTrue(((TextView) confirm.findViewById(R.id.content)).getText().toString().contains("沪A12345"));
        // The agreement box is ticked only when firstTime is set; later bookings pass false and
        // leave it untouched.
        if (firstTime) confirm.findViewById(R.id.delegateSelected).performClick();
        confirm.findViewById(R.id.ok1).performClick();
        return tab;
    }

    private static boolean shown(Activity a, int id) {
        // Throws NullPointerException if the id is not in the activity's layout.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The progress screen shows the swap under way: status 3 before the station reports it done. */
    private static boolean swapping(Activity_Order_Book book) {
        return shown(book, R.id.exchange_status_c) && "换电中".equals(((TextView) book.findViewById(R.id.order_title_c)).getText().toString());
    }

    /** Lets the progress screen's next status poll (every 5 s) go out and waits until its reply shows. */
    private void nextPoll(BooleanSupplier replyShown) {
        // idleFor moves the paused main looper's clock ahead by 5 s and runs the tasks due by
        // then, which sends the next poll; its reply shows later, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(replyShown);
    }

    /** Follows a new order one poll at a time: placed, queued, swapping, then the offer to pay. */
    private void followToPay(Activity_Order_Book book) {
        // The placed state needs no poll, because the screen shows it once it first loads the
        // order.
        waitFor(() -> shown(book, R.id.exchange_status_a));
        nextPoll(() -> shown(book, R.id.exchange_status_b));
        nextPoll(() -> swapping(book));
        nextPoll(() -> payable(book));
    }

    /** Books a swap and follows the "order placed" dialog to the live order screen. */
    private Activity_Order_Book bookAndOpenProgress() {
        // Takes the first-time path, which ticks the agreement; tests that book a second order
        // call the overload with false instead.
        return bookAndOpenProgress(true).get();
    }

    private ActivityController<Activity_Order_Book> bookAndOpenProgress(boolean firstTime) {
        Activity_Main_Tab tab = bookAtCard(1, firstTime);
        // The dialog holding R.id.money confirms the order was placed, and its ok1 starts the
        // progress screen from the tab.
        waitForDialogWith(R.id.money);
        shownDialog().findViewById(R.id.ok1).performClick();
        // Robolectric records started activities instead of launching them, so the screen is built
        // from the recorded intent; setup() runs create, start and resume.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(Activity_Order_Book.class.getName(), started.getComponent().getClassName());
        // Returns the controller so callers can pause, stop and destroy the screen before moving
        // on.
        return Robolectric.buildActivity(Activity_Order_Book.class, started).setup();
    }

    @Test
    public void bookFromStationCard_pollsProgress_cancels() {
        logIn();
        Activity_Order_Book book = bookAndOpenProgress();
        waitFor(() -> shown(book, R.id.exchange_status_a));
        nextPoll(() -> shown(book, R.id.exchange_status_b));
        // b_ok asks to cancel, and the confirmation dialog's ok sends the cancel; the screen then
        // finishes and shows the success toast.
        book.findViewById(R.id.b_ok).performClick();
        shownDialog().findViewById(R.id.ok).performClick();
        waitFor(book::isFinishing);
        assertEquals("取消订单成功", latestToast());
    }

    @Test
    public void callingTheStationDialsOnceThePermissionIsGranted() {
        logIn();
        Activity_Order_Book book = bookAndOpenProgress();
        waitFor(() -> shown(book, R.id.exchange_status_a));
        // Denying CALL_PHONE first makes the screen request it. Robolectric records the request
        // but never answers it, so the test answers by hand below.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        book.findViewById(R.id.order_phone_a).performClick();
        waitForDialogWith(R.id.lin_phone);
        ViewGroup phones = shownDialog().findViewById(R.id.lin_phone);
        // The number is read from the first listed entry, because the tel: URI of the call must
        // match it.
        String phone = ((TextView) phones.getChildAt(0)).getText().toString();
        phones.getChildAt(0).performClick();
        waitForDialogWith(R.id.dig_msg_message);
        shownDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(book).getLastRequestedPermission() != null);
        assertEquals(Activity_Order_Book.RequestCode_CallPhone, shadowOf(book).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting in the shadow and then calling onRequestPermissionsResult stands in for the
        // system's reply; the call intent is checked right away, with no waitFor.
        book.onRequestPermissionsResult(Activity_Order_Book.RequestCode_CallPhone,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void userWithoutCar_isSentToAddOne() {
        // A freshly seeded user has no car, so tapping book sends them to the car list instead of
        // opening the battery picker.
        backend.seedUser("13700000000", "123456");
        logIn("13700000000", "123456");
        Activity_Main_Tab tab = openStationCard();
        home(tab).findViewById(R.id.charge_ok).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(Activity_Car_List.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先添加车辆", latestToast());
    }

    /** Books a swap, lets the station finish it and taps "去支付"; returns the intent of the pay screen. */
    private Intent swapToPay() {
        Activity_Order_Book book = bookAndOpenProgress();
        followToPay(book);
        // order_button_c opens the pay screen once payable; the intent carries orderNo, which
        // callers compare with later screens.
        book.findViewById(R.id.order_button_c).performClick();
        Intent toPay = shadowOf(book).getNextStartedActivity();
        assertEquals(Activity_Battery_Order_Pay_Detail.class.getName(), toPay.getComponent().getClassName());
        return toPay;
    }

    /** A finished swap blocks the next booking and leads to the pay screens. */
    @Test
    public void unpaidOrderIsSentToPay_alipayStaysUnpaid_cardsSettle() {
        logIn();
        Intent toPay = swapToPay();

        // With an unpaid order still open, booking again brings up a message dialog; its ok leads
        // to paying that same order, matched by orderNo.
        Activity_Main_Tab tab = bookAtCard(0, false);
        waitForDialogWith(R.id.dig_msg_message);
        shownDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        assertEquals(toPay.getStringExtra("orderNo"), shadowOf(tab).getNextStartedActivity().getStringExtra("orderNo"));

        // The pay detail is opened from the intent saved earlier, not from the tab's redirect.
        Activity_Battery_Order_Pay_Detail detail = open(Activity_Battery_Order_Pay_Detail.class, toPay);
        RecyclerView cards = detail.findViewById(R.id.can_use_package_recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        waitFor(() -> shown(detail, R.id.go_pay_coupon_line)); // the swap coupon fits
        detail.findViewById(R.id.go_pay_coupon).performClick();
        // The coupon button hands off to the cash payment screen through a recorded intent.
        Activity_Battery_Order_Pay cash = open(Activity_Battery_Order_Pay.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.select_coupon_linear_layout).getVisibility()); // the order's VIN and type 4
        cash.findViewById(R.id.go_pay).performClick();
        // Per the test name this is the Alipay path; it ends in a toast containing 支付失败, and the
        // order stays unpaid.
        waitFor(() -> ShadowToast.getLatestToast() != null && latestToast().contains("支付失败"));

        // The RecyclerView is measured and laid out by hand so that its first card exists as a
        // child view before it is clicked.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        cards.getChildAt(0).performClick();
        // Choosing the card brings the amount due to zero, and paying then takes the order to the
        // completed detail screen.
        waitFor(() -> ((TextView) detail.findViewById(R.id.gp_pay_text_view)).getText().toString().equals("立即支付0.00元"));
        detail.findViewById(R.id.go_pay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity_Order_Detail done = open(Activity_Order_Detail.class, shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "订单已完成".equals(((TextView) done.findViewById(R.id.order_status)).getText().toString()));
    }

    /** A power pack bought while paying goes with the order to the cash payment. */
    @Test
    public void packBoughtWhilePayingGoesToTheCashPayment() {
        logIn();
        Activity_Battery_Order_Pay_Detail detail = open(Activity_Battery_Order_Pay_Detail.class, swapToPay());
        RecyclerView packs = detail.findViewById(R.id.can_buy_package_recyclerView);
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() > 0);
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 1000);
        // The first pack is picked before the coupon step so that it goes along to the cash
        // payment.
        packs.getChildAt(0).performClick();
        detail.findViewById(R.id.s_relative).performClick();
        detail.findViewById(R.id.go_pay_coupon).performClick(); // a coupon for the pack is offered
        Activity_Battery_Order_Pay cash = open(Activity_Battery_Order_Pay.class, shadowOf(detail).getNextStartedActivity());
        cash.findViewById(R.id.go_pay).performClick();
        // backend.received shows that the combined order-and-pack payment request went out; the
        // failure toast ends the flow as on the cash path above.
        waitFor(() -> backend.received("api/app/order/mixPay") && ShadowToast.getLatestToast() != null && latestToast().contains("支付失败"));
    }

    /** A pay screen left with back is let go once the next pay flow registers its screen. */
    @Test
    public void payScreenLeftWithBackIsNotKept() throws Exception {
        logIn();
        Intent toPay = swapToPay();
        // Built through a controller so the test can drive its teardown by hand.
        ActivityController<Activity_Battery_Order_Pay_Detail> left = Robolectric.buildActivity(Activity_Battery_Order_Pay_Detail.class, toPay).setup();
        waitFor(() -> shown(left.get(), R.id.go_pay_coupon_line));
        left.get().findViewById(R.id.go_pay_coupon).performClick(); // registers the screen for the pay flow
        // finish followed by pause, stop and destroy plays out the screen being left with back.
        left.get().finish();
        left.pause().stop().destroy();
        Activity_Battery_Order_Pay_Detail again = open(Activity_Battery_Order_Pay_Detail.class, toPay);
        waitFor(() -> shown(again, R.id.go_pay_coupon_line));
        again.findViewById(R.id.go_pay_coupon).performClick();
        // activityList is a private static list in IntentHelper, read by reflection (hence
        // get(null)). The check is that the destroyed screen was dropped once the second screen
        // registered.
        Field registered = IntentHelper.class.getDeclaredField("activityList");
        registered.setAccessible(true);
        assertFalse(((List<?>) registered.get(null)).contains(left.get()));
    }

    private static View swapPage(Activity_Main_Tab tab) {
        // Walks from the tab's fragments to the orders fragment and then to its child pages. A
        // page's view is null until it is created, so null is returned and callers keep waiting.
        for (Fragment f : tab.getSupportFragmentManager().getFragments())
            if (f instanceof Fragment_2_Order)
                for (Fragment page : f.getChildFragmentManager().getFragments())
                    if (page instanceof Fragment_Order_Controller_1_ChangeOrder && page.getView() != null)
                        return page.getView();
        return null;
    }

    private static ListView swapList(Activity_Main_Tab tab) {
        View page = swapPage(tab);
        return page == null ? null : page.findViewById(R.id.listview_top);
    }

    private Activity_Main_Tab ordersTab() {
        Activity_Main_Tab tab = open(Activity_Main_Tab.class);
        // lin_item_2 lives in the home view and switches to the orders tab; the swap list is only
        // there once its page has been created.
        home(tab).findViewById(R.id.lin_item_2).performClick();
        waitFor(() -> swapList(tab) != null);
        return tab;
    }

    /** Reloads the swap list until row (1 = newest) holds an order in that appOrderStatus. */
    private ListView rowIn(Activity_Main_Tab tab, int row, int state) {
        // lin_all reloads the full list, and the wait covers both the reload and the backend
        // moving the order to the expected status. Position 0 is the refresh header, so orders
        // start at row 1.
        swapPage(tab).findViewById(R.id.lin_all).performClick();
        ListView list = swapList(tab);
        waitFor(() -> list.getItemAtPosition(row) instanceof OdrOrder && ((OdrOrder) list.getItemAtPosition(row)).getAppOrderStatus() == state);
        return list;
    }

    private <T extends Activity> T openRow(Activity_Main_Tab tab, int row, int state, Class<T> screen) {
        ListView list = rowIn(tab, row, state);
        // The click is retried inside waitFor because performItemClick returns false, or starts
        // nothing, until the list is ready for taps.
        waitFor(() -> list.performItemClick(null, row, row) && shadowOf(tab).peekNextStartedActivity() != null);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private View rowView(Activity_Main_Tab tab, int row, int state) {
        ListView list = rowIn(tab, row, state);
        // getView with a null convertView builds a fresh row, so its buttons can be clicked
        // without the list being laid out.
        return list.getAdapter().getView(row, null, list);
    }

    private void waitForText(Activity a, int id, String text) {
        // Compares the whole text, so the wait ends only on an exact match.
        waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    /** A booked order opened from the orders tab while placed, swapping, to pay; a cancelled one. */
    @Test
    public void detailShowsPlacedSwappingToPayCancelled() {
        logIn();
        Activity_Order_Book book = bookAndOpenProgress();
        waitFor(() -> shown(book, R.id.exchange_status_a));
        Activity_Main_Tab tab = ordersTab();
        // The states the tests use are appOrderStatus 1 placed, 2 swapping, 3 to pay and 5
        // cancelled.
        Activity_Order_Detail_Start placed = openRow(tab, 1, 1, Activity_Order_Detail_Start.class);
        waitForText(placed, R.id.order_no, Public_Data.orderNo);
        waitForText(placed, R.id.waitPerson, "1");
        waitForText(placed, R.id.order_status, "已下单");
        nextPoll(() -> shown(book, R.id.exchange_status_c)); // the detail's own status request moved the order too
        waitForText(openRow(tab, 1, 2, Activity_Order_Detail.class), R.id.order_status, "换电中");
        nextPoll(() -> payable(book));
        Activity_Order_Detail toPay = openRow(tab, 1, 3, Activity_Order_Detail.class);
        waitForText(toPay, R.id.order_status, "待支付");
        assertEquals(View.VISIBLE, toPay.findViewById(R.id.click_ljzf).getVisibility());
        // Row 8 is expected to hold a cancelled order among the orders the backend already lists.
        waitForText(openRow(tab, 8, 5, Activity_Order_Detail.class), R.id.order_status, "订单已取消");
    }

    /** Row actions: cancel (order under way), pay (order to pay), swap again (cancelled order). */
    @Test
    public void ordersTabRowsCancelPaySwapAgain() {
        logIn();
        ActivityController<Activity_Order_Book> progress = bookAndOpenProgress(true);
        Activity_Order_Book book = progress.get();
        waitFor(() -> shown(book, R.id.exchange_status_a));
        nextPoll(() -> shown(book, R.id.exchange_status_b));
        nextPoll(() -> swapping(book));
        progress.pause().stop().destroy(); // left for the orders tab
        Activity_Main_Tab tab = ordersTab();
        // click_end on a row still under way asks to cancel that order.
        rowView(tab, 1, 2).findViewById(R.id.click_end).performClick();
        waitForDialogWith(R.id.ok); // "是否确认取消订单？"
        shownDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "取消订单成功".equals(latestToast()));
        // Waiting for row 1 to show status 5 confirms the cancel reached the backend before the
        // next booking.
        rowIn(tab, 1, 5);

        // The second booking passes false, because the agreement was already ticked on the first.
        ActivityController<Activity_Order_Book> second = bookAndOpenProgress(false);
        followToPay(second.get());
        second.pause().stop().destroy(); // left for the orders tab
        rowView(tab, 1, 3).findViewById(R.id.click_pay).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent pay = shadowOf(tab).getNextStartedActivity();
        assertEquals(Activity_Battery_Order_Pay_Detail.class.getName(), pay.getComponent().getClassName());
        assertEquals(Public_Data.orderNo, pay.getStringExtra("orderNo"));

        // A freshly opened tab gives a list that is not affected by the earlier row clicks.
        Activity_Main_Tab fresh = ordersTab();
        // click_exchange on a cancelled row switches to the home fragment; the station name shown
        // there confirms which station was chosen.
        rowView(fresh, 9, 5).findViewById(R.id.click_exchange).performClick();
        View home = fresh.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fragment_1_Main).findFirst().get().getView();
        waitFor(() -> home.isShown() && ((TextView) home.findViewById(R.id.zk_tv_station)).getText().toString().equals("嘉定新城换电站"));
    }

    /** The orders tab lists finished swaps; a row opens its detail, which rates and then shows the rating. */
    @Test
    public void ordersTabRowDetail_rateShowsRating() {
        logIn();
        Activity_Main_Tab tab = open(Activity_Main_Tab.class);
        home(tab).findViewById(R.id.lin_item_2).performClick();
        // More than six entries means the backend's stored orders have loaded, not just the
        // header.
        waitFor(() -> swapList(tab) != null && swapList(tab).getAdapter().getCount() > 6);
        ListView list = swapList(tab);
        waitFor(() -> list.performItemClick(null, 1, 1) && shadowOf(tab).peekNextStartedActivity() != null); // taps wait for the refresh header
        Intent toDetail = shadowOf(tab).getNextStartedActivity();
        assertEquals(Activity_Order_Detail.class.getName(), toDetail.getComponent().getClassName());
        ActivityController<Activity_Order_Detail> shown = Robolectric.buildActivity(Activity_Order_Detail.class, toDetail).setup();
        Activity_Order_Detail detail = shown.get();
        waitFor(() -> shown(detail, R.id.click_ljpj));
        assertEquals("订单已完成", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        detail.findViewById(R.id.click_ljpj).performClick();
        Activity_Evaluate rate = open(Activity_Evaluate.class, shadowOf(detail).getNextStartedActivity());
        rate.findViewById(R.id.ok).performClick();
        // Submitting without a rating is refused with this toast, and lin_a1 then picks one.
        assertEquals("请选择门店满意度", latestToast());
        rate.findViewById(R.id.lin_a1).performClick();
        rate.findViewById(R.id.ok).performClick();
        waitFor(rate::isFinishing);
        // The detail is paused and resumed as it would be on returning from the rating screen,
        // after which the rating section is expected.
        shown.pause().resume();
        waitFor(() -> shown(detail, R.id.lin_evaluate)
                && ((TextView) detail.findViewById(R.id.evaluate_text)).getText().length() > 0);
    }
}
