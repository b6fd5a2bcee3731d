/*
 * Robolectric tests that drive the operator screens end to end: each test logs in as the operator,
 * reaches Activity_Main_Operate through openOperator, and then checks the station picker, the
 * swap-station overview and charts, the order pages with one order's detail, or the alert pages.
 * Pages fill asynchronously, so every check that depends on loaded data polls through waitLive,
 * which moves the main looper's clock before each poll so that delayed work also runs. Order and
 * alert pages are child fragments of their tab's fragment and are looked up by type. rows reports
 * -1 until a page has a view and an adapter, so a wait such as "rows(...) >= 0" means the page is
 * ready. Month-filtered pages are switched to "全部" before their rows are counted.
 */
package com.priveno.jv.app.ui.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.view.listview.XListView;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.operate.alert.Fragment_Operate_Alert_List;
import com.priveno.jv.app.ui.operate.alert.Fragment_Operate_Alert_List_History;
import com.priveno.jv.app.ui.operate.alert.Fragment_Operate_Alert_List_Now;
import com.priveno.jv.app.ui.operate.order.ActivityMyStationOrderDetail;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List_Fail;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List_History;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List_New;
import com.priveno.jv.app.ui.operate.order.Fragment_Operate_Order_List_Waitforpay;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Station operator jobs, from the "My" tab's operator entry of the seeded operator (HD0001 swap, CD0001 charging). */
public class OperatorJobsTest extends AppTest {

    /** Logs the operator in, opens the "My" tab and taps its operator entry. */
    private Activity_Main_Operate openOperator() {
        logIn("13900000001", "123456");
        Activity_Main_Tab main = open(Activity_Main_Tab.class);
        main.findViewById(R.id.lin_item_3).performClick();
        // lin6 may be missing or hidden until the tab has loaded, so the click waits for it to be
        // visible first.
        waitFor(() -> main.findViewById(R.id.lin6) != null && main.findViewById(R.id.lin6).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.lin6).performClick();
        // The tab may start other activities before the operator screen. Intents are taken off
        // Robolectric's started-activity queue until one names Activity_Main_Operate; a null means
        // none was started, which the assert reports.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !Activity_Main_Operate.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // The activity is built from the captured intent, so it receives whatever extras the tab
        // put into it.
        return open(Activity_Main_Operate.class, next);
    }

    /** The station picker dialog, once its list is filled. */
    private static Dialog stationDialog() {
        // A dialog counts only when it is showing and its station list has more than one row, so
        // polling this in waitLive waits for the list to be filled. A picker with 0 or 1 rows
        // gives null.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.station_select_relative_layout) != null && pickerList(d).getCount() > 1) return d;
        return null;
    }

    private static ListView pickerList(Dialog d) {
        // This assumes the ListView is the first child of station_select_relative_layout; any
        // other first child would throw a ClassCastException here.
        return (ListView) ((ViewGroup) d.findViewById(R.id.station_select_relative_layout)).getChildAt(0);
    }

    /** Like waitFor, letting the clock run too (delayed refreshes and their guards). */
    private void waitLive(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms of simulated time and runs whatever
            // became due, so handlers posted with a delay can fire while the condition is awaited.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of that type in the manager's current list, or null while
        // that page has not been added.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The rows a page's list shows (XListView wraps its adapter with header and footer). */
    private static int rows(Fragment page) {
        // -1 means "not ready": the page is missing, its view has not been created, or its list
        // has no adapter yet. Callers wait on ">= 0" to mean the page is shown, whatever its row
        // count.
        if (page == null || page.getView() == null) return -1;
        ListView list = page.getView().findViewById(R.id.listview_top);
        // The cast assumes the list's adapter is always a HeaderViewListAdapter. The wrapped count
        // leaves out the header and footer rows, so an empty page gives 0, not -1.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static Adapter adapter(Fragment page) {
        // This has no null guards, so call it only after rows(page) has returned 0 or more.
        return ((HeaderViewListAdapter) ((ListView) page.getView().findViewById(R.id.listview_top)).getAdapter()).getWrappedAdapter();
    }

    /** Picks "全部" in a page's month picker. */
    private void pickAllMonths(Fragment page) {
        page.getView().findViewById(R.id.lin_time).performClick();
        // Item 0 of the most recent dialog is taken to be the "全部" entry, and the assert confirms
        // that the page's time label changed to it.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("全部", ((TextView) page.getView().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void stationPickerRefreshesEveryTab() {
        Activity_Main_Operate op = openOperator();
        ViewGroup header = (ViewGroup) op.findViewById(R.id.lin_station).getParent();
        TextView name = null; // the activity's own label (the overview also has a "stationName")
        // If no sibling has that id, name stays null and the first assert fails with a
        // NullPointerException.
        for (int i = 0; i < header.getChildCount(); i++) if (header.getChildAt(i).getId() == R.id.stationName) name = (TextView) header.getChildAt(i);
        assertEquals(Public_Data.station_operate.getStationName(), name.getText().toString());
        assertEquals("HD0001", Public_Data.station_operate.getStationNo());
        ViewGroup tabs = op.findViewById(R.id.main_tab);
        // Opening the orders and alerts tabs first creates their fragments, so the later station
        // switch must refresh pages that already exist. order_tv3_linear is visible while the swap
        // station HD0001 is selected.
        tabs.getChildAt(1).performClick();
        waitLive(() -> op.findViewById(R.id.order_tv3_linear) != null && op.findViewById(R.id.order_tv3_linear).getVisibility() == View.VISIBLE);
        tabs.getChildAt(2).performClick();
        waitLive(() -> op.findViewById(R.id.tv_faultCount) != null);
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        op.findViewById(R.id.lin_station).performClick();
        waitLive(() -> stationDialog() != null);
        Dialog d = stationDialog();
        // The seeded operator has exactly two stations.
        assertEquals(2, pickerList(d).getCount());
        ListView list = pickerList(d);
        // Row 1's text is saved before the click so it can be compared with the activity's label
        // after submit.
        String cd = String.valueOf(list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        d.findViewById(R.id.station_select_submit_text_view).performClick();
        // Submitting applies the choice at once: the station number, the label and the closed
        // dialog are all checked without waiting.
        assertEquals("CD0001", Public_Data.station_operate.getStationNo());
        assertEquals(cd, name.getText().toString());
        assertFalse(d.isShowing());
        // After the switch the charging station's overview is shown and order_tv3_linear is gone,
        // the reverse of the state seen for HD0001.
        waitLive(() -> op.findViewById(R.id.my_station_home_charge_station_top_overview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, op.findViewById(R.id.order_tv3_linear).getVisibility());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown also requires every ancestor to be visible, so tv3 counts as hidden even if only
        // a parent is gone.
        assertTrue(op.findViewById(R.id.tv2).isShown());
        assertFalse(op.findViewById(R.id.tv3).isShown());
        // the charging station's orders: its new orders list the unpaid charge, its history totals money
        Fragment_Operate_Order_List orders = find(op.getSupportFragmentManager(), Fragment_Operate_Order_List.class);
        FragmentManager pages = orders.getChildFragmentManager();
        Fragment fresh = find(pages, Fragment_Operate_Order_List_New.class);
        waitLive(() -> rows(fresh) == 4); // charging: title, "暂无数据"; to pay: title, the order
        // Row 3 is the order under the to-pay title. Passing a null convertView makes the adapter
        // build a fresh row from its data.
        View unpaid = adapter(fresh).getView(3, null, (ViewGroup) fresh.getView().findViewById(R.id.listview_top));
        assertEquals("CD20241002", ((TextView) unpaid.findViewById(R.id.order_no)).getText().toString());
        orders.getView().findViewById(R.id.tv2).performClick();
        waitLive(() -> rows(find(pages, Fragment_Operate_Order_List_History.class)) >= 0);
        Fragment history = find(pages, Fragment_Operate_Order_List_History.class);
        XListView historyList = history.getView().findViewById(R.id.listview_top);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the tab's own delayed refresh
        // The month is picked only after isRefreshing has cleared, so the "全部" reload does not
        // start while the delayed refresh is still running.
        waitLive(() -> !historyList.isRefreshing);
        pickAllMonths(history);
        TextView total = history.getView().findViewById(R.id.car_number_value_textview);
        // With all months selected, the charging station's history holds one order, and the total
        // field shows ¥48.00.
        waitLive(() -> rows(history) == 1 && "¥48.00".equals(total.getText().toString()));
    }

    @Test
    public void organisationWithoutStationsKeepsTheStation() {
        Activity_Main_Operate op = openOperator();
        op.findViewById(R.id.lin_station).performClick();
        // d is captured while the picker holds more than one row. After the organisation switch,
        // stationDialog() would return null, so the empty list is read through pickerList(d)
        // directly.
        waitLive(() -> stationDialog() != null);
        Dialog d = stationDialog();
        d.findViewById(R.id.org_name_2).performClick(); // 中石油: the operator has no station there
        waitLive(() -> pickerList(d).getCount() == 0);
        d.findViewById(R.id.station_select_submit_text_view).performClick();
        // The toast carries its own view, and the message is read from its message TextView.
        assertEquals("暂无可用站点", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        // A refused submit keeps the dialog open and leaves Public_Data's station unchanged.
        assertTrue(d.isShowing());
        assertEquals("HD0001", Public_Data.station_operate.getStationNo());
    }

    @Test
    public void swapStationOverviewAndCharts() {
        Activity_Main_Operate op = openOperator();
        // The overview counts as loaded once "30天" appears, and the other fields are read only
        // after that.
        waitLive(() -> "30天".equals(((TextView) op.findViewById(R.id.my_station_home_station_use_day)).getText().toString()));
        assertEquals("在线", ((TextView) op.findViewById(R.id.my_station_home_battery_station_online_status)).getText().toString());
        assertEquals(11, ((GridView) op.findViewById(R.id.my_station_home_battery_status_gridview)).getAdapter().getCount());
        ListView slots = op.findViewById(R.id.listview_batter_list);
        // This list also wraps its adapter with header and footer views, so row 2 is taken from
        // the wrapped adapter.
        View slot = ((HeaderViewListAdapter) slots.getAdapter()).getWrappedAdapter().getView(2, null, slots); // bin C3: a 50 kWh battery charging
        assertEquals("电池类型：50kWh", ((TextView) slot.findViewById(R.id.my_station_battery_list_item_battery_type)).getText().toString());
        assertEquals("剩余充电时间：62(min)", ((TextView) slot.findViewById(R.id.my_station_battery_list_item_battery_charge_time)).getText().toString());
        CombinedChart chart = op.findViewById(R.id.combined_chart);
        // The chart starts with 7 x values. Tapping tv_day_30 reloads it with 30, and it holds
        // both bar and line data.
        waitLive(() -> chart.getData() != null && chart.getData().getXValCount() == 7);
        assertNotNull(chart.getData().getBarData());
        assertNotNull(chart.getData().getLineData());
        op.findViewById(R.id.tv_day_30).performClick();
        waitLive(() -> chart.getData().getXValCount() == 30);
        // the fee tab (e) styles its own label, not the hidden line-chart label c
        op.findViewById(R.id.lin_e_1).performClick();
        assertEquals(Color.parseColor("#030A1A"), ((TextView) op.findViewById(R.id.tv_e_1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#A1A6B3"), ((TextView) op.findViewById(R.id.tv_c_1)).getCurrentTextColor());
    }

    @Test
    public void ordersAndDetailTimeline() {
        Activity_Main_Operate op = openOperator();
        ((ViewGroup) op.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        waitLive(() -> find(op.getSupportFragmentManager(), Fragment_Operate_Order_List.class) != null);
        Fragment_Operate_Order_List orders = find(op.getSupportFragmentManager(), Fragment_Operate_Order_List.class);
        FragmentManager pages = orders.getChildFragmentManager();
        // new orders: four sections (title + rows or "暂无数据")
        waitLive(() -> rows(find(pages, Fragment_Operate_Order_List_New.class)) >= 8);
        orders.getView().findViewById(R.id.tv2).performClick();
        waitLive(() -> rows(find(pages, Fragment_Operate_Order_List_History.class)) >= 0);
        Fragment history = find(pages, Fragment_Operate_Order_List_History.class);
        pickAllMonths(history);
        // With all months selected, the swap station's history lists six orders, and orderCount
        // shows the same number.
        waitLive(() -> rows(history) == 6);
        assertEquals("6", ((TextView) history.getView().findViewById(R.id.orderCount)).getText().toString());
        View row = adapter(history).getView(0, null, (ViewGroup) history.getView().findViewById(R.id.listview_top));
        row.findViewById(R.id.battery_show_detail_textview).performClick();
        // Tapping the first row's detail link starts ActivityMyStationOrderDetail, and the
        // intent's orderNo extra is the number the detail page must end up showing.
        Intent detail = shadowOf(op).getNextStartedActivity();
        ActivityMyStationOrderDetail d = open(ActivityMyStationOrderDetail.class, detail);
        // endsWith allows the label to carry text before the order number.
        waitLive(() -> ((TextView) d.findViewById(R.id.order_detail_order_no_textview)).getText().toString().endsWith(detail.getStringExtra("orderNo")));
        assertEquals(6, ((ListView) d.findViewById(R.id.car_battery_change_listview)).getAdapter().getCount());
        assertEquals("换电成功", ((TextView) d.findViewById(R.id.order_status_title_textview)).getText().toString());
        // swap stations also list waiting-for-payment and failed orders
        orders.getView().findViewById(R.id.tv3).performClick();
        waitLive(() -> rows(find(pages, Fragment_Operate_Order_List_Waitforpay.class)) >= 0);
        Fragment unpaid = find(pages, Fragment_Operate_Order_List_Waitforpay.class);
        pickAllMonths(unpaid);
        waitLive(() -> rows(unpaid) == 1); // another driver's finished swap that still owes money
        assertEquals("1", ((TextView) unpaid.getView().findViewById(R.id.orderCount)).getText().toString());
        orders.getView().findViewById(R.id.tv4).performClick();
        // The failed-orders page is counted without picking "全部", so its one order has to appear
        // under the page's default month.
        waitLive(() -> rows(find(pages, Fragment_Operate_Order_List_Fail.class)) == 1);
        Fragment fail = find(pages, Fragment_Operate_Order_List_Fail.class);
        View failRow = adapter(fail).getView(0, null, (ViewGroup) fail.getView().findViewById(R.id.listview_top));
        assertEquals("不是车电用户", ((TextView) failRow.findViewById(R.id.battery_fail_value)).getText().toString());
    }

    @Test
    public void alertsNowAndHistoryWithLevelChart() {
        Activity_Main_Operate op = openOperator();
        ((ViewGroup) op.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        waitLive(() -> find(op.getSupportFragmentManager(), Fragment_Operate_Alert_List.class) != null);
        Fragment_Operate_Alert_List alerts = find(op.getSupportFragmentManager(), Fragment_Operate_Alert_List.class);
        FragmentManager pages = alerts.getChildFragmentManager();
        // The current-alerts page has two rows, and its counter shows the same number.
        waitLive(() -> rows(find(pages, Fragment_Operate_Alert_List_Now.class)) == 2);
        Fragment now = find(pages, Fragment_Operate_Alert_List_Now.class);
        assertEquals("2", ((TextView) now.getView().findViewById(R.id.tv_faultCount)).getText().toString());
        alerts.getView().findViewById(R.id.tv2).performClick();
        waitLive(() -> rows(find(pages, Fragment_Operate_Alert_List_History.class)) >= 0);
        Fragment history = find(pages, Fragment_Operate_Alert_List_History.class);
        pickAllMonths(history);
        waitLive(() -> rows(history) == 4);
        // The history shows 4 rows but faultCount is "3", because row 0 holds the level pie chart
        // and the faults start at row 1.
        assertEquals("3", ((TextView) history.getView().findViewById(R.id.faultCount)).getText().toString());
        ViewGroup list = history.getView().findViewById(R.id.listview_top);
        assertEquals("定位偏差超限", ((TextView) adapter(history).getView(1, null, list).findViewById(R.id.fault_content)).getText().toString());
        waitLive(() -> {
            // The pie row is rebuilt from the adapter on every poll, because its data may be set
            // after the list rows appear; the wait ends once its first data set has three entries.
            PieChart pie = adapter(history).getView(0, null, list).findViewById(R.id.pieChart);
            return pie.getData() != null && pie.getData().getDataSetByIndex(0).getEntryCount() == 3;
        });
    }
}
