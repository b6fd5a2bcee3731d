/*
 * Drives the charging screens end to end under Robolectric: scanning or typing a gun number,
 * unlocking, starting, watching and stopping a charge, prepaying, paying, the charge order lists
 * and details, station details, and rating and invoicing a paid order. Each test clicks views,
 * then takes the Intent the screen started and builds that activity from it with follow or next,
 * so screens chain as they would on a device. Work that arrives from the backend is awaited with
 * waitFor, while until also moves the main looper's virtual clock so postDelayed refreshes and
 * countdowns can fire. Steps share the inherited app context, backend and logged-in session.
 */
package com.priveno.jv.app.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Order_Charge;
import com.priveno.jv.app.data.bean.OdrOrder;
import com.priveno.jv.app.frame.util.ApiHelper;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.data.bean.Head;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Add;
import com.priveno.jv.app.ui.invoice.Activity_Invoice_Success;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Activity_Evaluate;
import com.priveno.jv.app.ui.main.Activity_Pay;
import com.priveno.jv.app.ui.main.Fragment_1_Main;
import com.priveno.jv.app.ui.main.Fragment_2_Order;
import com.priveno.jv.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Charging jobs. */
public class ChargingJobsTest extends AppTest {

    /**
     * Opened with no extras, so tests that need an account call logIn before this.
     */
    private Activity_Main_Tab mainTab() {
        return open(Activity_Main_Tab.class);
    }

    private Fragment_1_Main home(Activity_Main_Tab tab) {
        // The cast holds only while the home tab sits in R.id.center; once chargeList switches
        // tabs it throws ClassCastException, so callers fetch the home fragment before switching.
        return (Fragment_1_Main) tab.getSupportFragmentManager().findFragmentById(R.id.center);
    }

    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // screen can be followed once; if nothing was started it returns null and getComponent
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so callers holding the
        // controller can later pause, stop and resume it as a real screen change would.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        return follow(from, type).get();
    }

    private void idleFor(int seconds) {
        // Runs every main-looper task that falls due within the given virtual seconds, postDelayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits while virtual time passes (postDelayed work, countdowns). */
    private void until(BooleanSupplier condition) {
        // Each poll first advances one virtual second, so a condition that waits on a timer is
        // reached after about as many polls as that timer has seconds.
        waitFor(() -> {
            idleFor(1);
            return condition.getAsBoolean();
        });
    }

    private void confirmDialog(int okId) {
        // Uses the latest dialog, so it must run right after the click that shows the confirmation
        // and before any other dialog opens.
        ShadowDialog.getLatestDialog().findViewById(okId).performClick();
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text into a 200 by 200 module matrix; the loops below copy each module into
        // one pixel, set modules black and the rest white, so the scanner gets a real QR image to
        // decode.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** Setup: a charge running for the logged-in user, started as the strategy screen starts one. */
    private void startCharge(String gun) {
        // A one-slot array lets the anonymous Handler hand the order number back, since a captured
        // local must be effectively final.
        String[] no = new String[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // Assumes the message carries an OdrOrder; any other obj would throw
                // ClassCastException here.
                no[0] = ((OdrOrder) m.obj).getOrderNo();
            }
        };
        new ApiHelper().Http_Post_Charge_Order_Add_New(app, h, gun, "", "");
        // Blocks until the backend has created the order, so every screen opened afterwards finds
        // the charge running.
        waitFor(() -> no[0] != null);
    }

    /** The orders tab's charge list (home tab bar, then the tab's second title). */
    private Fragment_Order_Controller_2_ChargeOrder chargeList(Activity_Main_Tab tab) {
        // lin_item_2 switches to the orders tab; the swap is a fragment transaction, so the next
        // line waits until R.id.center holds the orders fragment.
        home(tab).getView().findViewById(R.id.lin_item_2).performClick();
        waitFor(() -> tab.getSupportFragmentManager().findFragmentById(R.id.center) instanceof Fragment_2_Order);
        Fragment_2_Order orders = (Fragment_2_Order) tab.getSupportFragmentManager().findFragmentById(R.id.center);
        // tv2 selects the charge sub-list; the child fragment is then found by type, and get()
        // throws NoSuchElementException if it is not attached.
        orders.getView().findViewById(R.id.tv2).performClick();
        return (Fragment_Order_Controller_2_ChargeOrder) orders.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment_Order_Controller_2_ChargeOrder).findFirst().get();
    }

    /** The data rows of a pull-to-refresh list. */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A pull-to-refresh list wraps its data adapter in a HeaderViewListAdapter for its header
        // and footer views; unwrapping gives data rows from index 0. A plain adapter, or a null
        // one, is returned as is, which is why callers may test the result for null.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        // Builds a new row view with no recycled view on each call, so callers call this again
        // after the data changes instead of keeping an older view.
        return rows(list).getView(i, null, list);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home scan button -> scanner -> a pile's QR code -> the gun's page. */
    @Test
    public void scanPileQrOpensGun() throws Exception {
        logIn();
        Activity_Main_Tab tab = mainTab();
        home(tab).getView().findViewById(R.id.scan).performClick();
        IC_ZBar_Scan_Activity scan = next(tab, IC_ZBar_Scan_Activity.class);
        // The scanner decodes the QR bitmap as it would a camera frame and opens the gun page for
        // the code it reads.
        scan.decodeFrame(qr("hlht://CD000101.MA1GT0001/"));
        Activity_Unlock_Scan gun = next(scan, Activity_Unlock_Scan.class);
        // The pile number shown is the part of the QR text before the dot, filled in once the gun
        // data arrives.
        waitFor(() -> text(gun, R.id.pileNo).equals("CD000101"));
        // This pile is expected to carry the fast-charge label.
        assertEquals("快充", text(gun, R.id.type_fast_slow));
    }

    /** Type the gun number, unlock, see price and gun state, start charging. */
    @Test
    public void typeGunUnlockAndStartCharging() {
        logIn();
        Activity_Main_Tab tab = mainTab();
        home(tab).getView().findViewById(R.id.scan).performClick();
        IC_ZBar_Scan_Activity scan = next(tab, IC_ZBar_Scan_Activity.class);
        // The input button opens the typing screen instead of decoding a frame.
        scan.findViewById(R.id.input).performClick();
        Activity_Unlock_Input input = next(scan, Activity_Unlock_Input.class);
        ((EditText) input.findViewById(R.id.pileNo)).setText("CD000103");
        input.findViewById(R.id.unlock).performClick();
        // The gun screen starts only after the backend answers the unlock lookup; peek leaves the
        // Intent queued so follow can still take it.
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        ActivityController<Activity_Unlock_Scan> gunC = follow(input, Activity_Unlock_Scan.class);
        Activity_Unlock_Scan gun = gunC.get();
        waitFor(() -> text(gun, R.id.gunName).length() > 0);
        assertEquals("慢充", text(gun, R.id.type_fast_slow));
        gun.findViewById(R.id.unlock).performClick();
        // Pausing and stopping the gun screen mirrors the progress screen covering it.
        gunC.pause().stop();
        Activity_Unlock_Progress progress = next(gun, Activity_Unlock_Progress.class);
        // The progress screen finishes by itself after a delay, so virtual time has to move for it
        // to close.
        until(progress::isFinishing);
        // The gun screen is brought back to the front, and the strategy screen is then taken from
        // its started activities.
        gunC.restart().start().resume();
        Activity_Station_Charge_Strategy strategy = next(gun, Activity_Station_Charge_Strategy.class);
        // Remark and price are filled separately, so both must be non-empty before the labels are
        // checked.
        waitFor(() -> text(strategy, R.id.remark).length() > 0 && text(strategy, R.id.electricityPrice).length() > 0);
        // The remark must show the gun as plugged in and the button must offer to place the order,
        // the state in which ok starts a charge.
        assertEquals("已插枪", text(strategy, R.id.remark));
        assertEquals("下单充电", text(strategy, R.id.ok));
        strategy.findViewById(R.id.ok).performClick();
        confirmDialog(R.id.ok1);
        // The charging screen opens after a delayed step, so virtual time must move until the
        // Intent is queued.
        until(() -> shadowOf(strategy).peekNextStartedActivity() != null);
        Activity_Charge_Order_Ing ing = next(strategy, Activity_Charge_Order_Ing.class);
        waitFor(() -> text(ing, R.id.currentAmount).length() > 0);
    }

    /** A blank or unknown gun number gets the code's toasts and opens nothing. */
    @Test
    public void typedGunNumberChecks() {
        logIn();
        Activity_Unlock_Input input = open(Activity_Unlock_Input.class);
        EditText no = input.findViewById(R.id.pileNo);
        // Spaces only: the blank-number toast is expected, so whitespace counts as empty, and the
        // check needs no backend round trip, which is why the toast is asserted at once.
        no.setText("  ");
        input.findViewById(R.id.unlock).performClick();
        assertEquals("请输入枪号", latestToast());
        no.setText("XX9999");
        input.findViewById(R.id.unlock).performClick();
        // An unknown number is rejected only after the backend answers, so this waits for the
        // toast.
        waitFor(() -> "枪号输入错误，请重新输入".equals(latestToast()));
        // Neither attempt may have started a screen; getNextStartedActivity returns null when
        // nothing was queued.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** The payment page that a prepay station's gun opens: it asks for 200 yuan first. */
    private ActivityController<Activity_Charge_Order_Prepay_Pay> prepayPage() {
        // Opens the strategy screen straight from pile number and QR extras, skipping the scan and
        // unlock screens.
        Activity_Station_Charge_Strategy strategy = open(Activity_Station_Charge_Strategy.class,
                new Intent(app, Activity_Station_Charge_Strategy.class).putExtra("pileNo", "CD000201").putExtra("qrcode", "hlht://CD000201.MA1GT0001/"));
        // The ok button's label starts with the prepay amount only once this station's data has
        // loaded.
        waitFor(() -> text(strategy, R.id.ok).startsWith("¥200"));
        strategy.findViewById(R.id.ok).performClick();
        // Returns the controller so tests can pause and resume the payment page.
        return follow(strategy, Activity_Charge_Order_Prepay_Pay.class);
    }

    /** A prepay station's gun asks for 200 yuan first; the payment stand-in answers unpaid. */
    @Test
    public void prepayChargingUnpaid() {
        logIn();
        Activity_Charge_Order_Prepay_Pay pay = prepayPage().get();
        // Pays with the default method; the test then expects the failure toast and that no
        // charging screen opens.
        pay.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** WeChat reports the prepay paid after the page resumed: the charging screen opens once, and no status query follows. */
    @Test
    public void prepayPaidByWeChatOpensTheChargingScreenOnce() throws Exception {
        logIn();
        // Installs a package under WeChat's package name in the shadow package manager, so the
        // app's check for an installed WeChat passes and the WeChat option can be used.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityController<Activity_Charge_Order_Prepay_Pay> pay = prepayPage();
        // Selects WeChat as the method before go_pay.
        pay.get().findViewById(R.id.pay_weixin).performClick();
        pay.get().findViewById(R.id.go_pay).performClick();
        // Waits until the prepay request has reached the backend and backend.quietFor(200) holds.
        waitFor(() -> backend.received("api/app/chgOrder/prepayStartCharge") && backend.quietFor(200));
        // The entry activity that receives WeChat's result is built directly, since no WeChat app
        // runs here.
        WXPayEntryActivity weChatResult = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Pausing and resuming the page first mirrors the user coming back from WeChat before the
        // result is delivered.
        pay.pause().resume();
        // A new PayResp keeps the default errCode of 0, the success code of the WeChat SDK.
        weChatResult.onResp(new PayResp());
        waitFor(pay.get()::isFinishing);
        // The page must have finished and started the charging screen.
        assertEquals(Activity_Charge_Order_Ing.class.getName(), shadowOf(pay.get()).getNextStartedActivity().getComponent().getClassName());
        // One real second plus quietFor(300) gives any late status query or second launch time to
        // happen before the toast and the empty started-activity queue are checked.
        Thread.sleep(1000);
        waitFor(() -> backend.quietFor(300));
        assertEquals("支付成功", latestToast());
        assertNull(shadowOf(pay.get()).getNextStartedActivity());
    }

    /** The home card of the running charge opens the charging screen, which shows it and stops it. */
    @Test
    public void chargingInProgressAndStop() {
        logIn();
        startCharge("CD000103");
        Activity_Main_Tab tab = mainTab();
        // The in-progress card becomes visible only after the running order loads.
        View card = home(tab).getView().findViewById(R.id.View_Order_Ing1);
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        Activity_Charge_Order_Ing ing = next(tab, Activity_Charge_Order_Ing.class);
        waitFor(() -> text(ing, R.id.chargeDegree).length() > 0);
        ing.findViewById(R.id.click_end).performClick();
        // ok confirms the end-charging dialog; the screen then closes and shows the success toast.
        confirmDialog(R.id.ok);
        waitFor(ing::isFinishing);
        assertEquals("结束充电成功", latestToast());
    }

    /** Details while charging (refreshed every 30 s), stop there; the finished order's fees and paying it. */
    @Test
    public void chargeOrderDetailsAndPay() throws Exception {
        logIn();
        startCharge("CD000103");
        Activity_Main_Tab tab = mainTab();
        Fragment_Order_Controller_2_ChargeOrder list = chargeList(tab);
        XListView lv = list.getView().findViewById(R.id.listview_top);
        // isRefreshing_viewscroll stays true while the list is refreshing, so the row is clicked
        // only after the refresh ends.
        waitFor(() -> rows(lv) instanceof Adapter_Order_Charge && !lv.isRefreshing_viewscroll);
        // The click goes through the ListView, so its item-click listener runs with list position
        // 1 and id 1 for the first data row.
        lv.performItemClick(row(lv, 0), 1, 1);
        Activity_Charge_Order_Detail_Start start = next(tab, Activity_Charge_Order_Detail_Start.class);
        waitFor(() -> text(start, R.id.order_status).equals("充电中") && text(start, R.id.startTime).length() > 0);
        // The amount shown now is kept, so the later loop can detect when the periodic refresh
        // replaces it.
        String amount = text(start, R.id.amount);
        Thread.sleep(1000);
        // Virtual time moves one second per poll until the amount text changes.
        until(() -> !text(start, R.id.amount).equals(amount));
        start.findViewById(R.id.click_end).performClick();
        confirmDialog(R.id.ok);
        waitFor(start::isFinishing);

        // lin_pay filters the list to unpaid orders; the stopped charge must be the only row.
        list.getView().findViewById(R.id.lin_pay).performClick();
        waitFor(() -> rows(lv) instanceof Adapter_Order_Charge && rows(lv).getCount() == 1 && !lv.isRefreshing_viewscroll);
        lv.performItemClick(row(lv, 0), 1, 1);
        Activity_Charge_Order_Detail_End end = next(tab, Activity_Charge_Order_Detail_End.class);
        // The fee breakdown list is shown only once the finished order's details arrive.
        waitFor(() -> text(end, R.id.order_status).equals("待支付") && end.findViewById(R.id.listview_electricty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, end.findViewById(R.id.click_ljzf).getVisibility());
        end.findViewById(R.id.click_ljzf).performClick();
        Activity_Pay pay = next(end, Activity_Pay.class);
        // The payment screen must show the same amount as the detail's payAmount.
        waitFor(() -> text(pay, R.id.actualPayAmount).equals(text(end, R.id.payAmount)));
        pay.findViewById(R.id.ok).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));
        // A failed payment leaves the payment screen open.
        assertFalse(pay.isFinishing());
    }

    /** The charge list; ending a charge from its row, then the row's pay button; the "done" tab holds only the paid order. */
    @Test
    public void chargeOrderListsAndRowActions() {
        logIn();
        startCharge("CD000103");
        Activity_Main_Tab tab = mainTab();
        Fragment_Order_Controller_2_ChargeOrder list = chargeList(tab);
        ListView lv = list.getView().findViewById(R.id.listview_top);
        waitFor(() -> rows(lv) instanceof Adapter_Order_Charge);
        // The first row of the running order must carry the in-progress status.
        assertEquals("进行中", ((TextView) row(lv, 0).findViewById(R.id.order_status)).getText().toString());
        row(lv, 0).findViewById(R.id.click_end).performClick();
        // idleFor(0) runs the tasks already due, so the confirmation dialog the click posts exists
        // before confirmDialog looks it up.
        idleFor(0);
        confirmDialog(R.id.ok);
        waitFor(() -> "结束充电成功".equals(latestToast()));
        // A rebuilt first row has a click_pay view only once the ended order needs paying; until
        // then findViewById returns null and virtual time keeps moving.
        until(() -> row(lv, 0).findViewById(R.id.click_pay) != null);
        row(lv, 0).findViewById(R.id.click_pay).performClick();
        // The row's pay button starts the payment screen from the activity hosting the list.
        Intent pay = shadowOf(tab).getNextStartedActivity();
        assertEquals(Activity_Pay.class.getName(), pay.getComponent().getClassName());
        list.getView().findViewById(R.id.lin_over).performClick();
        // The done filter must hold exactly one order, the one with this order number.
        waitFor(() -> rows(lv) instanceof Adapter_Order_Charge && rows(lv).getCount() == 1 && "CD20241001".equals(((OdrOrder) rows(lv).getItem(0)).getOrderNo()));
    }

    /** Station card -> charging-station detail -> time-of-use prices; the guide and its share. */
    @Test
    public void chargingStationDetailPricesAndGuide() {
        // No logIn: the map, the station card and the guide are reached without an account.
        Activity_Main_Tab tab = mainTab();
        Fragment_1_Main home = home(tab);
        AMap map = ((MapView) home.getView().findViewById(R.id.mapView)).getMap();
        // Markers arrive after the station data loads; the station is picked by latitude within
        // 1e-6 of 31.285, since exact double comparison could miss.
        waitFor(() -> map.getMarkers().stream().anyMatch(m -> Math.abs(m.getPosition().latitude - 31.285) < 1e-6));
        Marker cd0001 = map.getMarkers().stream().filter(m -> Math.abs(m.getPosition().latitude - 31.285) < 1e-6).findFirst().get();
        map.performMarkerClick(cd0001);
        // The station card's arrow is shown only after the marker click has filled the card.
        waitFor(() -> home.getView().findViewById(R.id.click_arrow).isShown());
        home.getView().findViewById(R.id.click_arrow).performClick();
        Activity_Station_Charge_Detail detail = next(tab, Activity_Station_Charge_Detail.class);
        // Charger counts and price fill in from the station detail response.
        waitFor(() -> text(detail, R.id.fastAll).equals("2") && text(detail, R.id.electricityPrice).length() > 0);
        assertEquals("1", text(detail, R.id.slowUse));
        // The detail's charger list must hold two rows.
        assertEquals(2, rows(detail.findViewById(R.id.listview_top)).getCount());
        detail.findViewById(R.id.lin_current).performClick();
        Activity_Station_Time_Electricity_Price_List prices = next(detail, Activity_Station_Time_Electricity_Price_List.class);
        ListView periods = prices.findViewById(R.id.listview_top);
        // The time-of-use price list must show three periods.
        waitFor(() -> rows(periods) != null && rows(periods).getCount() == 3);

        // The share button on the home page opens the guide page, whose title is checked next.
        home.getView().findViewById(R.id.home_station_wx_share).performClick();
        Activity_Help help = next(tab, Activity_Help.class);
        assertEquals("换电指南", text(help, R.id.title));
        help.findViewById(R.id.share_wx_relative).performClick();
        // Sharing must start an activity in the WeChat package while the guide page stays open.
        assertEquals("com.tencent.mm", shadowOf(help).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(help.isFinishing());
    }

    /** The paid charge in the "done" tab -> its detail: rate it, then apply for its invoice (default title set up first). */
    @Test
    public void paidChargeOrderRateAndInvoice() {
        logIn();
        Head head = new Head();
        head.setTitleName("张三");
        head.setTitleType(1);
        head.setTitleDefault(0);
        // saved flips as soon as the handler gets any message, so this waits for the reply, not
        // for success.
        boolean[] saved = {false};
        new ApiHelper().Http_Post_AppInvoiceTitle_Add(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                saved[0] = true;
            }
        }, head);
        waitFor(() -> saved[0]);
        Activity_Main_Tab tab = mainTab();
        Fragment_Order_Controller_2_ChargeOrder list = chargeList(tab);
        XListView lv = list.getView().findViewById(R.id.listview_top);
        // lin_over filters the list to finished orders, where the paid order must be the only row.
        list.getView().findViewById(R.id.lin_over).performClick();
        waitFor(() -> rows(lv) instanceof Adapter_Order_Charge && rows(lv).getCount() == 1 && !lv.isRefreshing_viewscroll);
        lv.performItemClick(row(lv, 0), 1, 1);
        // The controller is kept so the detail can be paused and resumed after rating and
        // invoicing.
        ActivityController<Activity_Charge_Order_Detail_End> endC = follow(tab, Activity_Charge_Order_Detail_End.class);
        Activity_Charge_Order_Detail_End end = endC.get();
        waitFor(() -> text(end, R.id.order_status).equals("订单已完成") && end.findViewById(R.id.click_sqkp).getVisibility() == View.VISIBLE);
        // The paid amount is expected with two decimals.
        assertEquals("48.00", text(end, R.id.actualPayAmount));
        end.findViewById(R.id.click_ljpj).performClick();
        Activity_Evaluate rate = next(end, Activity_Evaluate.class);
        // lin_a3 picks a rating before ok submits it.
        rate.findViewById(R.id.lin_a3).performClick();
        rate.findViewById(R.id.ok).performClick();
        waitFor(rate::isFinishing);
        // The check after this relies on the detail refreshing on resume to show the new rating.
        endC.pause().resume();
        waitFor(() -> end.findViewById(R.id.lin_evaluate).getVisibility() == View.VISIBLE && text(end, R.id.evaluate_text).equals("太赞了"));
        end.findViewById(R.id.click_sqkp).performClick();
        Activity_Invoice_Add add = next(end, Activity_Invoice_Add.class);
        // The invoice form fills the title from the title saved at the start of the test.
        waitFor(() -> text(add, R.id.head_name).equals("张三"));
        // The amount is the order's paid amount with the yuan suffix.
        assertEquals("48.00元", text(add, R.id.tv_amount));
        ((EditText) add.findViewById(R.id.email)).setText("fp@example.com");
        add.findViewById(R.id.ok).performClick();
        waitFor(add::isFinishing);
        next(add, Activity_Invoice_Success.class).findViewById(R.id.ok).performClick();
        // After the success page, a resume refresh must hide the invoice button, since the order
        // has been invoiced.
        endC.pause().resume();
        waitFor(() -> end.findViewById(R.id.click_sqkp).getVisibility() == View.GONE);
    }
}
