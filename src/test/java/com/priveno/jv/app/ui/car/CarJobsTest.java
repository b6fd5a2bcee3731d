/*
 * Walks the car screens the way a user reaches them: log in, open the "My" tab, then enter the car
 * list. From the list it views a car's detail, sets the main car, deletes a car, binds a new car
 * and manages a car's users. Each next screen is built from the intent the previous one started
 * (follow). List contents are read from the adapter behind any header wrapper (rows, row). Waits
 * check row counts, toasts and refresh state rather than fixed delays.
 */
package com.priveno.jv.app.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.ui.main.Activity_Main_Tab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CarJobsTest extends AppTest {

    /**
     * Waits until from has started an activity, consumes that intent, and builds the target
     * through setup.
     */
    private <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Logs in, opens the "My" tab and its car entry; waits for the cars (+ the "add" row). */
    private ActivityController<Activity_Car_List> carList() {
        logIn();
        Activity_Main_Tab main = open(Activity_Main_Tab.class);
        main.findViewById(R.id.lin_item_3).performClick();
        waitFor(() -> main.findViewById(R.id.lin1).isShown());
        main.findViewById(R.id.lin1).performClick();
        ActivityController<Activity_Car_List> c = follow(main, Activity_Car_List.class);
        // The count of 3 includes the add row, so two cars are expected; bindCar later expects 4.
        cars(c.get(), 3);
        return c;
    }

    private void cars(Activity_Car_List list, int rows) {
        // The refresh must also be over, so a matching count from a load still in progress is not
        // taken.
        waitFor(() -> rows(list.listview) != null && rows(list.listview).getCount() == rows && !list.listview.isRefreshing);
    }

    private static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // ListView wraps its adapter when headers or footers are present. Unwrapping gives the
        // app's own rows, indexed from 0.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Builds a fresh row view from the adapter rather than reading an on-screen child, so it works
     * whether or not the row is laid out. Clicks reach whatever listeners the adapter set on it.
     */
    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a row's button and confirms the dialog it opens. */
    private void confirm(View button) {
        // Keeping the dialog from before the tap lets the wait tell a newly shown dialog from an
        // older one.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** The user's cars; detail; set the main car; delete. */
    @Test
    public void carListDetailMainCarDelete() {
        Activity_Car_List list = carList().get();
        assertEquals("沪A·12345", text(row(list.listview, 0), R.id.tv_plate));
        list.listview.performItemClick(null, 1, 0);
        View detail = follow(list, Activity_Car_Detail.class).get().getWindow().getDecorView();
        waitFor(() -> text(detail, R.id.num1).equals("沪"));
        assertEquals("LSJA24U90MS000001", text(detail, R.id.vin));
        confirm(row(list.listview, 1).findViewById(R.id.lin_set));
        // After the second car is set as main, it is expected at the top of the list.
        waitFor(() -> "设置默认车辆成功".equals(latestToast()) && text(row(list.listview, 0), R.id.tv_plate).equals("沪B·67890"));
        // Row 1 now holds the other car, so that car is deleted, leaving one car plus the add row.
        confirm(row(list.listview, 1).findViewById(R.id.click_delete));
        waitFor(() -> "删除车辆成功".equals(latestToast()) && rows(list.listview).getCount() == 2);
    }

    /** Add a car from the list's "add" row; a bad VIN is refused first (the code's check). */
    @Test
    public void bindCar() {
        ActivityController<Activity_Car_List> c = carList();
        // Row 2 is the add row, after the two cars.
        row(c.get().listview, 2).findViewById(R.id.iv_add).performClick();
        Activity_Car_Bind bind = follow(c.get(), Activity_Car_Bind.class).get();
        ((EditText) bind.findViewById(R.id.vin)).setText("LSJA24U90MS00000I");
        ((EditText) bind.findViewById(R.id.name)).setText("测试车主");
        ((EditText) bind.findViewById(R.id.number)).setText("310101199001011234");
        // The VIN ends in the letter I, which the screen refuses with a toast before any request.
        // The second VIN differs only in that last character.
        bind.findViewById(R.id.ok).performClick();
        assertEquals("VIN码格式不正确", latestToast());
        ((EditText) bind.findViewById(R.id.vin)).setText("LSJA24U90MS000003");
        bind.findViewById(R.id.ok).performClick();
        waitFor(bind::isFinishing);
        assertTrue(Public_Data.is_add_car_Ok);
        assertEquals("LSJA24U90MS000003", Public_Data.add_car_vin);
        // Pausing and resuming the list is expected to reload it, and the new car brings the count
        // to four.
        c.pause().resume();
        cars(c.get(), 4);
    }

    /** The users of a car: add one (a bad phone is refused first), listed, deleted. */
    @Test
    public void carUsers() {
        Activity_Car_List cars = carList().get();
        row(cars.listview, 0).findViewById(R.id.click_manage).performClick();
        ActivityController<Activity_Car_User_List> c = follow(cars, Activity_Car_User_List.class);
        Activity_Car_User_List users = c.get();
        // A car starts with no users, so the empty view must show before one is added.
        waitFor(() -> users.findViewById(R.id.view_nomessage).isShown() && !users.listview.isRefreshing);
        users.findViewById(R.id.add).performClick();
        Activity_Car_User_Add add = follow(users, Activity_Car_User_Add.class).get();
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        ((EditText) add.findViewById(R.id.phone)).setText("1380000");
        // A seven-digit phone is refused with a toast before anything is saved.
        add.findViewById(R.id.save).performClick();
        assertEquals("请输入正确的手机号", latestToast());
        ((EditText) add.findViewById(R.id.phone)).setText("13700000002");
        add.findViewById(R.id.s_relative).performClick();
        add.findViewById(R.id.save).performClick();
        waitFor(() -> add.isFinishing() && "保存成功".equals(latestToast()));
        // Resuming the user list is expected to reload it with the saved user.
        c.pause().resume();
        waitFor(() -> rows(users.listview) != null && rows(users.listview).getCount() == 1 && !users.listview.isRefreshing);
        assertEquals("王五", text(row(users.listview, 0), R.id.name));
        confirm(row(users.listview, 0).findViewById(R.id.set_delete));
        // Deleting the only user must bring the empty view back.
        waitFor(() -> "删除成功".equals(latestToast()) && users.findViewById(R.id.view_nomessage).isShown());
    }
}
