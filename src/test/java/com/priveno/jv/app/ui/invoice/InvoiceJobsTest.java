/*
 * Walks the invoice screens reached from the "My" tab. It covers the invoice centre with its order
 * and record pages, the apply screen, and the title list and editor. It also covers applying from
 * a paid swap order's detail. Before each test, myTab resets shared state in Public_Data and
 * Adapter_Invoice_Enable, points the company lookup host at the backend, logs in and opens the
 * tab. Screens are chained through the intents each one starts. Helpers unwrap header adapters and
 * dig list fragments out of the centre. Many waits also check a toast, or that a list has stopped
 * refreshing, so assertions read a settled screen.
 */
package com.priveno.jv.app.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.Adapter_Emtpy_Appinvoice;
import com.priveno.jv.app.data.adapter.Adapter_Invoice_Enable;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.data.data.Public_SP;
import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;
import com.priveno.jv.app.ui.main.Fragment_2_Order;
import com.priveno.jv.app.ui.order.Activity_Order_Detail;
import com.priveno.jv.app.ui.order.Fragment_Order_Controller_1_ChangeOrder;
import com.priveno.jv.app.ui.set.Activity_Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class InvoiceJobsTest extends AppTest {

    /**
     * The company name the lookup returns; titles, the apply screen and the detail are later
     * expected to show it.
     */
    private static final String COMPANY = "上海安亭新能源科技有限公司";
    private Activity_Main_Tab main;

    /** Logs in and opens the "My" tab; the company lookup's outside host points at the stand-in. */
    @Before
    public void myTab() {
        // orderIds and kfp_success are static. Clearing them here keeps a selection or a success
        // from an earlier test out of the next one.
        Adapter_Invoice_Enable.orderIds.clear();
        Public_Data.kfp_success = false;
        String url = backend.url();
        // The last character of url, expected to be a trailing slash, is dropped before the host
        // is saved.
        SharedPreferenceHelper.putString(app, Public_SP.SP_DATA, Public_SP.Key_Taxno_Host, url.substring(0, url.length() - 1));
        logIn();
        main = open(Activity_Main_Tab.class);
        main.findViewById(R.id.lin_item_3).performClick();
        // lin2 is the invoice entry; waiting until it is shown means the tab is ready before tests
        // click it.
        waitFor(() -> main.findViewById(R.id.lin2).isShown());
    }

    /**
     * Consumes rather than peeks the started intent, so each call returns the next one.
     * applyWithChosenTitle keeps one intent and builds the title list from it twice.
     */
    private Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from)).setup();
    }

    private static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private Activity_Invoice centre() {
        main.findViewById(R.id.lin2).performClick();
        return follow(main, Activity_Invoice.class).get();
    }

    /**
     * The centre's top-level fragment at index page has a child manager whose first fragment is
     * the list page. Example: page 0 gives the invoiceable orders, page 1 the records. The cast to
     * F is unchecked, so a wrong type only fails where the result is used.
     */
    private static <F> F page(Activity_Invoice centre, int page) {
        return (F) centre.getSupportFragmentManager().getFragments().get(page).getChildFragmentManager().getFragments().get(0);
    }

    /** Invoice centre -> first swap order selected -> "next" -> the apply screen. */
    private ActivityController<Activity_Invoice_Add> startApply() {
        Activity_Invoice centre = centre();
        Fragment_Invoice_Enable_List orders = page(centre, 0);
        // Six invoiceable swap orders are expected; picking row 0 and pressing next must open the
        // apply screen.
        waitFor(() -> rows(orders.listview) != null && rows(orders.listview).getCount() == 6);
        row(orders.listview, 0).performClick();
        orders.getView().findViewById(R.id.next).performClick();
        ActivityController<Activity_Invoice_Add> c = follow(centre, Activity_Invoice_Add.class);
        // The apply screen must show the selected order's amount.
        assertEquals("57.60元", text(c.get().getWindow().getDecorView(), R.id.tv_amount));
        return c;
    }

    /** Title list -> add -> a company title picked from the company lookup -> saved (as default). */
    private void addTitle(Activity_Head_List heads) {
        heads.findViewById(R.id.add).performClick();
        Activity_Head_Add add = follow(heads, Activity_Head_Add.class).get();
        ((EditText) add.findViewById(R.id.title)).setText("安亭");
        // Typing into the title field is expected to start the company lookup; the wait ends once
        // exactly one match is listed.
        ListView found = add.findViewById(R.id.invoice_list);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Picking the match fills the title before saving. The isFinishing wait means the save
        // went through and closed the editor.
        found.performItemClick(null, 0, 0);
        add.findViewById(R.id.save).performClick();
        waitFor(add::isFinishing);
        assertEquals("保存成功", latestToast());
    }

    private ActivityController<Activity_Head_List> titlesFromSettings() {
        // Reaches the title list through the settings screen, by click_set and then fp.
        main.findViewById(R.id.click_set).performClick();
        Activity_Set set = follow(main, Activity_Set.class).get();
        set.findViewById(R.id.fp).performClick();
        return follow(set, Activity_Head_List.class);
    }

    /** Invoiceable swap orders, nothing picked (the code's check), the charging tab (the paid charge). */
    @Test
    public void invoiceableOrdersByType() {
        Activity_Invoice centre = centre();
        Fragment_Invoice_Enable_List orders = page(centre, 0);
        waitFor(() -> rows(orders.listview) != null && rows(orders.listview).getCount() == 6 && !orders.listview.isRefreshing);
        assertEquals("HD20241001", text(row(orders.listview, 5), R.id.order_no));
        // Pressing next with nothing selected yields a toast and starts no screen.
        orders.getView().findViewById(R.id.next).performClick();
        assertEquals("请选择订单", latestToast());
        // a picked order still shows as picked when its row is built again, as scrolling does
        row(orders.listview, 5).performClick();
        // The indicator is read from a row built anew, so the picked state must come from the
        // adapter, not from the view that was clicked.
        assertEquals(R.mipmap.l_yes, shadowOf(((ImageView) row(orders.listview, 5).findViewById(R.id.is_select)).getDrawable()).getCreatedFromResId());
        // tv_2 on the centre's first page switches to charging orders. The wait requires the
        // adapter type, a single row and its order number all to match.
        centre.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_2).performClick();
        waitFor(() -> rows(orders.listview) instanceof Adapter_Invoice_Enable && rows(orders.listview).getCount() == 1 && text(row(orders.listview, 0), R.id.order_no).equals("CD20241001"));
    }

    /** No title yet (the screen's check), one added and chosen in the title list, e-mail, type, sent. */
    @Test
    public void applyWithChosenTitle() {
        ActivityController<Activity_Invoice_Add> c = startApply();
        Activity_Invoice_Add add = c.get();
        // Applying without a title yields a toast.
        add.findViewById(R.id.ok).performClick();
        assertEquals("请选择发票抬头", latestToast());
        add.findViewById(R.id.lin_head).performClick();
        // The intent is kept so the title list can be built from it twice: once to add a title,
        // then again to list and choose it.
        Intent pick = started(add);
        addTitle(open(Activity_Head_List.class, pick));
        Activity_Head_List heads = open(Activity_Head_List.class, pick);
        waitFor(() -> rows(heads.listview) != null && rows(heads.listview).getCount() == 1);
        row(heads.listview, 0).findViewById(R.id.lin_item).performClick();
        waitFor(heads::isFinishing);
        // Choosing a title finishes the list. Pausing and resuming the apply screen is expected to
        // make it show the choice.
        c.pause().resume();
        assertEquals(COMPANY, text(add.findViewById(R.id.lin_head), R.id.head_name));
        ((EditText) add.findViewById(R.id.email)).setText("fp@example.com");
        // tv_zp selects a type option; the test does not assert which type is then shown.
        add.findViewById(R.id.tv_zp).performClick();
        add.findViewById(R.id.ok).performClick();
        // Tapping ok on the success screen is what must set kfp_success.
        follow(add, Activity_Invoice_Success.class).get().findViewById(R.id.ok).performClick();
        assertTrue(Public_Data.kfp_success);
    }

    /** Default title (loaded by the apply screen) -> applied -> the records tab -> the detail. */
    @Test
    public void invoiceRecordDetail() {
        // A title added through settings is expected to become the default that the apply screen
        // loads by itself.
        addTitle(titlesFromSettings().get());
        Activity_Invoice_Add add = startApply().get();
        waitFor(() -> text(add.findViewById(R.id.lin_head), R.id.head_name).equals(COMPANY));
        ((EditText) add.findViewById(R.id.email)).setText("fp@example.com");
        add.findViewById(R.id.ok).performClick();
        waitFor(add::isFinishing);
        Activity_Invoice centre = centre();
        // tv2 switches the centre to its records page.
        centre.findViewById(R.id.tv2).performClick();
        Fragment_Invoice_Record_List records = page(centre, 1);
        // Excluding the empty-state adapter ensures the count of one comes from a real record.
        waitFor(() -> rows(records.listview) != null && rows(records.listview).getCount() == 1 && !(rows(records.listview) instanceof Adapter_Emtpy_Appinvoice));
        records.listview.performItemClick(null, 1, 0);
        View detail = follow(centre, Activity_Invoice_Detail.class).get().getWindow().getDecorView();
        waitFor(() -> text(detail, R.id.count).equals("1"));
        // Name, type, e-mail and amount are compared as one concatenation, so any single mismatch
        // fails the whole check.
        assertEquals(COMPANY + "增值税电子普票fp@example.com57.60元",
                text(detail, R.id.name) + text(detail, R.id.type) + text(detail, R.id.email) + text(detail, R.id.kp_money));
    }

    /** A title with no name (the code's check); add; another as default; set default; edit; delete. */
    @Test
    public void invoiceTitles() {
        ActivityController<Activity_Head_List> c = titlesFromSettings();
        Activity_Head_List heads = c.get();
        heads.findViewById(R.id.add).performClick();
        // Saving an empty title yields a toast.
        follow(heads, Activity_Head_Add.class).get().findViewById(R.id.save).performClick();
        assertEquals("公司抬头必须填写", latestToast());
        addTitle(heads);
        heads.findViewById(R.id.add).performClick();
        Activity_Head_Add person = follow(heads, Activity_Head_Add.class).get();
        // The second title uses the person option and only a typed name, without the company
        // lookup that addTitle uses.
        person.findViewById(R.id.person).performClick();
        ((EditText) person.findViewById(R.id.title)).setText("张三");
        person.findViewById(R.id.save).performClick();
        waitFor(() -> person.isFinishing() && !heads.listview.isRefreshing);
        c.pause().resume();
        // The newer personal title is expected first until the company title is set as default.
        waitFor(() -> rows(heads.listview) != null && rows(heads.listview).getCount() == 2 && text(row(heads.listview, 0), R.id.name).equals("张三"));
        row(heads.listview, 1).findViewById(R.id.set_default).performClick();
        // Setting the default moves the company title to row 0.
        waitFor(() -> "设置默认成功".equals(latestToast()) && text(row(heads.listview, 0), R.id.name).equals(COMPANY));
        // Row 1 is now the personal title; tapping it opens the same editor screen for editing.
        row(heads.listview, 1).findViewById(R.id.lin_item).performClick();
        Activity_Head_Add edit = follow(heads, Activity_Head_Add.class).get();
        ((EditText) edit.findViewById(R.id.title)).setText("李四");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> edit.isFinishing() && !heads.listview.isRefreshing);
        assertEquals("修改成功", latestToast());
        c.pause().resume();
        // After the edit, row 1 holds the renamed title and the default stays on top.
        waitFor(() -> rows(heads.listview).getCount() == 2 && text(row(heads.listview, 1), R.id.name).equals("李四"));
        // The dialog taken before the tap lets the wait spot the new confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        row(heads.listview, 1).findViewById(R.id.set_delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> "删除成功".equals(latestToast()) && rows(heads.listview).getCount() == 1);
    }

    /** From the orders tab: a paid swap order's detail -> invoice (default title) -> success; the detail then hides it. */
    @Test
    public void invoiceFromSwapOrderDetail() {
        addTitle(titlesFromSettings().get());
        main.findViewById(R.id.lin_item_2).performClick();
        // lin_item_2 opens the orders tab; the wait checks which fragment R.id.center holds before
        // the list is read from it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.center) instanceof Fragment_2_Order);
        ListView list = ((Fragment_2_Order) main.getSupportFragmentManager().findFragmentById(R.id.center)).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragment_Order_Controller_1_ChangeOrder).findFirst().get().getView().findViewById(R.id.listview_top);
        // The item click is retried inside the wait until the list holds more than six entries and
        // an activity has started. performItemClick returns true only when an item click listener
        // handled the click.
        waitFor(() -> list.getAdapter().getCount() > 6 && list.performItemClick(null, 1, 1) && shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<Activity_Order_Detail> c = follow(main, Activity_Order_Detail.class);
        View detail = c.get().findViewById(R.id.click_sqkp);
        // The invoice button must become visible on the detail before it is tapped.
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        detail.performClick();
        Activity_Invoice_Add add = follow(c.get(), Activity_Invoice_Add.class).get();
        assertEquals("57.60元", text(add.getWindow().getDecorView(), R.id.tv_amount));
        waitFor(() -> text(add.findViewById(R.id.lin_head), R.id.head_name).equals(COMPANY));
        ((EditText) add.findViewById(R.id.email)).setText("fp@example.com");
        add.findViewById(R.id.ok).performClick();
        follow(add, Activity_Invoice_Success.class).get().findViewById(R.id.ok).performClick();
        // Resuming the detail after the success screen is expected to refresh it, and the invoiced
        // order must then hide the button.
        c.pause().resume();
        waitFor(() -> detail.getVisibility() == View.GONE);
    }
}
