/*
 * Drives the benefit-card screens end to end under Robolectric, starting each test from the
 * logged-in main tabs and reaching the benefits hub through hub(). Each screen a tap starts is
 * opened by follow(), which reads the intent from the current activity's shadow. tab() switches a
 * hub tab and waits until its list holds rows of the expected adapter type. rows() strips the
 * header wrapper so assertions see the adapter the screen built, and buy() carries a purchase as
 * far as the pay screen. Tests check row text, card names and toasts against the answers of the
 * backend field inherited from AppTest.
 */
package com.priveno.jv.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.priveno.jv.app.AppTest;
import com.priveno.jv.app.R;
import com.priveno.jv.app.data.adapter.AdapterBenefitsDetailList;
import com.priveno.jv.app.data.adapter.AdapterBenefitsList;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Buy_Battery_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Card_Buy_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Coupon_Item;
import com.priveno.jv.app.data.adapter.IC_Adapter_Benefit_Pay_List_Item;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.BenefitsCardDetail;

import org.junit.Test;

/** Benefit cards, from the "My" tab. */
public class BenefitCardJobsTest extends AppTest {

    /** Logs in, taps the "My" tab and its 我的权益 entry; opens the hub that entry starts. */
    private ActivityMyBenefits hub() {
        // The login comes first, and the tabs are started with the isLogin extra, so the "My" tab
        // opens for an account rather than asking for a login.
        logIn();
        Activity_Main_Tab main = open(Activity_Main_Tab.class, new Intent(app, Activity_Main_Tab.class).putExtra("isLogin", true));
        // Fragment 0 holds the bottom bar. Clicking lin_item_3 adds the "My" fragment, which is
        // why the wait below needs a second fragment before index 1 is read.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lin_item_3).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        View my = main.getSupportFragmentManager().getFragments().get(1).getView();
        my.findViewById(R.id.lin_my_benefits).performClick();
        // follow() consumes the intent the click queued, so it must run after the click that
        // starts the hub.
        ActivityMyBenefits hub = follow(main, ActivityMyBenefits.class);
        ListView cardPacks = hub.findViewById(R.id.buy_listview);  // a card pack is for sale: the entry opens that tab
        // Returning only once the card-pack list shows its buy-battery adapter means the hub's
        // first load has finished. A tab tap made before then would race that load.
        waitFor(() -> rows(cardPacks) instanceof IC_Adapter_Benefit_Card_Buy_Battery_Item);
        return hub;
    }

    /** Opens the next screen of this type that the activity started. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // A one-element array lets the lambda store the intent it polls, since a captured local
        // variable must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll pops the next started intent. An intent for another activity type is dropped,
        // not put back, and polling goes on until one for the requested type arrives.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(type.getName()));
        return open(type, next[0]);
    }

    /** The list's own adapter (XListView wraps it with its header). */
    private static Adapter rows(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // With the wrapper, getCount and getItem also count the header and footer views.
        // Unwrapping makes getItem(0) the first data row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private String rowText(Adapter a, int position, int viewId) {
        // A fresh row view is built with a throwaway FrameLayout parent instead of reading an
        // on-screen child, so the text is what the adapter renders even if the list has not been
        // laid out. The id must name a TextView in that row, or the cast fails.
        return ((TextView) a.getView(position, null, new FrameLayout(app)).findViewById(viewId)).getText().toString();
    }

    /** Taps a tab of the hub and waits for its list to show rows of this adapter type. */
    private Adapter tab(ActivityMyBenefits hub, int tabId, int listId, Class<?> adapterType) {
        hub.findViewById(tabId).performClick();
        AdapterView<?> list = hub.findViewById(listId);
        // The wait checks both type and count. listview_my_card serves both the card tab and the
        // coupon tab, so a non-empty list still holding the previous tab's adapter must not pass.
        waitFor(() -> adapterType.isInstance(rows(list)) && rows(list).getCount() > 0);
        return rows(list);
    }

    /**
     * Walks the packs, card-packs and cards tabs in turn, then redeems a code on the coupon tab. A
     * toast together with a list one row longer shows the backend accepted the code.
     */
    @Test
    public void hubShowsPacksCardsCouponsAndRedeemsACode() {
        ActivityMyBenefits hub = hub();
        Adapter packs = tab(hub, R.id.my_gmdlb_text_view, R.id.buy_gridview, IC_Adapter_Benefit_Card_Buy_Item.class);
        assertEquals("100度电量包", rowText(packs, 0, R.id.card_name_text_view));
        Adapter cardPacks = tab(hub, R.id.my_gmbyk_text_view, R.id.buy_listview, IC_Adapter_Benefit_Card_Buy_Battery_Item.class);
        assertEquals("换电月卡", rowText(cardPacks, 0, R.id.card_name_text_view));
        Adapter cards = tab(hub, R.id.my_card_text_view, R.id.listview_my_card, AdapterBenefitsList.class);
        assertEquals("移动换电卡", ((BenefitsCard) cards.getItem(0)).getCardName());
        // The same list view serves the card and coupon tabs, so this reference is also the one in
        // which coupon rows appear later.
        ListView list = hub.findViewById(R.id.listview_my_card);
        // The count before redemption lets the final wait look for exactly one more row.
        int before = tab(hub, R.id.my_card_timeout_text_view, R.id.listview_my_card, IC_Adapter_Benefit_Coupon_Item.class).getCount();
        // The click goes through the list view itself, whose positions include any header view
        // wrapped around the adapter that rows() returns.
        list.performItemClick(null, 1, 1);
        ((EditText) hub.findViewById(R.id.coupon_number_edit_text)).setText("WELCOME2024");
        hub.findViewById(R.id.add_coupon_submit_text_view).performClick();
        // Both conditions sit in one wait, because the toast can show before the list has
        // reloaded.
        waitFor(() -> "兑换成功".equals(latestToast()) && rows(list).getCount() == before + 1);
    }

    /**
     * Submits with the code field left empty and checks that the refusal comes from the screen
     * alone.
     */
    @Test
    public void emptyCouponCodeIsRefusedBeforeSending() {
        ActivityMyBenefits hub = hub();
        tab(hub, R.id.my_card_timeout_text_view, R.id.listview_my_card, IC_Adapter_Benefit_Coupon_Item.class);
        hub.findViewById(R.id.add_coupon_submit_text_view).performClick();
        assertEquals("请输入兑换码", latestToast());  // at once: no request was sent
        // This wait only lets time pass, so that any request already sent would be recorded before
        // backend.received is checked.
        long until = System.currentTimeMillis() + 2000;  // time enough for a request to arrive
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(backend.received("api/app/coupons/exchange"));
    }

    /** The row of this card in the hub's card list, built as the list builds it. */
    private View cardRow(ActivityMyBenefits hub, String name) {
        // Going through tab() makes sure the card list is loaded. The matching row is then rebuilt
        // by the adapter, so a click on a button inside it runs what the adapter attached to that
        // row.
        Adapter cards = tab(hub, R.id.my_card_text_view, R.id.listview_my_card, AdapterBenefitsList.class);
        for (int i = 0; i < cards.getCount(); i++)
            if (((BenefitsCard) cards.getItem(i)).getCardName().equals(name)) return cards.getView(i, null, new FrameLayout(app));
        // A missing card fails the test with its name instead of returning null.
        throw new AssertionError("no card " + name);
    }

    /**
     * Opens a card's detail from its row and checks the usage records loaded for it: two rows,
     * with the first row's explanation as asserted.
     */
    @Test
    public void cardDetailShowsUsageRecords() {
        ActivityMyBenefits hub = hub();
        cardRow(hub, "移动换电卡").findViewById(R.id.btn_detail).performClick();
        ActivityBenefitsDetail detail = follow(hub, ActivityBenefitsDetail.class);
        ListView list = detail.findViewById(R.id.listview_top);
        waitFor(() -> rows(list) instanceof AdapterBenefitsDetailList);
        assertEquals(2, rows(list).getCount());
        assertEquals("换电抵扣30.00度", ((BenefitsCardDetail) rows(list).getItem(0)).getExplanation());
    }

    /** On the hub's buy tab: picks a pack, ticks the agreement and pays; opens the pay screen. */
    private ActivityMyBenefitBuyPay buy(ActivityMyBenefits hub, int tabId, int listId, Class<?> adapterType, int position) {
        // tab() runs first so the list holds the expected adapter before the item click; clicking
        // a list that is still empty would select nothing.
        tab(hub, tabId, listId, adapterType);
        ((AdapterView<?>) hub.findViewById(listId)).performItemClick(null, position, position);
        hub.findViewById(R.id.s_relative).performClick();
        hub.findViewById(R.id.go_pay).performClick();
        return follow(hub, ActivityMyBenefitBuyPay.class);
    }

    /**
     * Buys the first power pack, covers its whole price with a coupon redeemed on the picker, and
     * checks that the pack is then listed as a card on the hub.
     */
    @Test
    public void powerPackPaidByCouponsIsSettledAndBecomesACard() {
        ActivityMyBenefits hub = hub();
        ActivityMyBenefitBuyPay pay = buy(hub, R.id.my_gmdlb_text_view, R.id.buy_gridview, IC_Adapter_Benefit_Card_Buy_Item.class, 0);
        assertEquals("99.00", ((TextView) pay.findViewById(R.id.waitPayAmount)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.select_coupon_linear_layout).getVisibility());
        pay.findViewById(R.id.select_coupon_linear_layout).performClick();
        // The coupon picker is started for a result. The request intent is kept so the picker's
        // answer can be handed back to the pay screen with receiveResult.
        Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
        ActivityMyBenefitSelectCouponList coupons = open(ActivityMyBenefitSelectCouponList.class, request);
        ListView list = coupons.findViewById(R.id.coupon_card_list);
        waitFor(() -> list.getAdapter() != null);
        // The coupon count before the new code is added.
        int before = list.getAdapter().getCount();
        coupons.findViewById(R.id.add_coupon_text_view).performClick();
        ((EditText) coupons.findViewById(R.id.coupon_number_edit_text)).setText("PACK100");
        coupons.findViewById(R.id.add_coupon_submit_text_view).performClick();
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        // The new coupon is the row at index before, since the list grew by one. For example, with
        // 2 coupons before, the new one sits at index 2.
        list.performItemClick(null, before, before);
        // a look at the unusable coupons before submitting keeps the ticked one
        Object usable = list.getAdapter();
        coupons.findViewById(R.id.disable_card_linear).performClick();
        // The adapter is compared by identity: the unusable tab installs a new adapter, and only
        // then has the switch taken effect.
        waitFor(() -> list.getAdapter() != usable);
        coupons.findViewById(R.id.coupon_bottom_submit).performClick();
        // The picker's result code and intent are passed to the pay screen here, because
        // Robolectric does not deliver results between activities by itself.
        shadowOf(pay).receiveResult(request, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // An amount of 0.00 means the coupon covered the 99.00 price, which requires the tick made
        // before the tab switch to have been kept.
        assertEquals("0.00", ((TextView) pay.findViewById(R.id.waitPayAmount)).getText().toString());
        pay.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "支付成功".equals(latestToast()));
        // cardRow throws an AssertionError if the paid pack is not among the hub's cards.
        cardRow(hub, "100度电量包");
    }

    /**
     * Opens the card purchase screen directly with vehicle extras, switches its list and buys the
     * second pack there, then checks which price went into the payment order.
     */
    @Test
    public void powerPackFromBuyCardOrdersThatPack() {
        logIn();
        // As the home tab's order-success dialog opens it (Fragment_1_Main, message 306).
        Intent intent = new Intent(app, ActivityMyBenefitBuyCard.class).putExtra("vehicleType", "MARVEL R")
                .putExtra("plate", "沪A12345").putExtra("vin", "LSJA24U90MS000001").putExtra("cardSelectType", "2");
        ActivityMyBenefitBuyCard buyCard = open(ActivityMyBenefitBuyCard.class, intent);
        GridView grid = buyCard.findViewById(R.id.gridview);
        // The grid shows three rows on opening and two after the switch; the change in count is
        // how the test sees that the switch has loaded.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);  // the card packs
        buyCard.findViewById(R.id.my_card_text_view).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // Index 1 is the second of the two packs. The final assertion checks that this choice, not
        // the first pack, reached the order.
        grid.performItemClick(null, 1, 1);
        buyCard.findViewById(R.id.s_relative).performClick();
        buyCard.findViewById(R.id.go_pay).performClick();
        ActivityMyBenefitBuyPay pay = follow(buyCard, ActivityMyBenefitBuyPay.class);
        pay.findViewById(R.id.go_pay).performClick();
        // The payment answers unpaid here, so the failure toast marks the end of the payment
        // attempt. The order string PayTask last received still shows which price was charged.
        waitFor(() -> "支付失败".equals(latestToast()));  // the Alipay stand-in answers unpaid
        assertTrue(PayTask.getLastOrderInfo().contains("279.00"));  // the 300度 pack's price, not pack 1's
    }

    /**
     * Starts a card-pack purchase that ends unpaid, then opens the purchase records and the
     * expired cards through the hub's pay_list entry.
     */
    @Test
    public void purchaseRecordsAndExpiredCards() {
        ActivityMyBenefits hub = hub();
        ActivityMyBenefitBuyPay pay = buy(hub, R.id.my_gmbyk_text_view, R.id.buy_listview, IC_Adapter_Benefit_Card_Buy_Battery_Item.class, 1);
        pay.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "支付失败".equals(latestToast()));
        // pay_list is tapped before each of its two entries, because each entry is reached only
        // after that tap.
        hub.findViewById(R.id.pay_list).performClick();
        hub.findViewById(R.id.top_button_gmjl).performClick();
        ListView records = follow(hub, ActivityMyBenefitPayList.class).findViewById(R.id.listview_top);
        waitFor(() -> rows(records) instanceof IC_Adapter_Benefit_Pay_List_Item);
        // rowText reads the unwrapped adapter, so position 0 is the first record, not a header.
        assertEquals("399.00元", rowText(rows(records), 0, R.id.money));
        hub.findViewById(R.id.pay_list).performClick();
        hub.findViewById(R.id.top_button_sxk).performClick();
        ListView expired = follow(hub, ActivityMyOutTimeBenefitList.class).findViewById(R.id.listview_top);
        waitFor(() -> rows(expired) instanceof AdapterBenefitsList);
        assertEquals("福利卡", ((BenefitsCard) rows(expired).getItem(0)).getCardName());
    }

    /**
     * Makes the upgrade cost nothing, then checks that the backend settles the 0.00 payment and
     * that the hub lists the upgraded card.
     */
    @Test
    public void zeroCostUpgradeIsSettledByTheBackend() {
        // Pack 12's price is set to 399. A worked difference of 399 − 399 is what the pay screen
        // later shows as 0.00.
        backend.setPackPrice(12, 399);  // the season card costs what the month card cost
        ActivityMyBenefits hub = hub();
        cardRow(hub, "换电月卡").findViewById(R.id.tv_yk_card_update).performClick();
        ActivityMyBenefitUpdate update = follow(hub, ActivityMyBenefitUpdate.class);
        ListView options = update.findViewById(R.id.buy_listview);
        // Exactly one upgrade option is expected.
        waitFor(() -> rows(options) != null && rows(options).getCount() == 1);
        // Position 1 selects the only option, which means the click's positions start with a
        // header at 0.
        options.performItemClick(null, 1, 1);
        update.findViewById(R.id.s_relative).performClick();
        update.findViewById(R.id.go_pay).performClick();
        ActivityMyBenefitUpdateCardPay pay = follow(update, ActivityMyBenefitUpdateCardPay.class);
        // The amount is waited for, because it is filled in after the pay screen loads.
        waitFor(() -> "0.00".equals(((TextView) pay.findViewById(R.id.waitPayAmount)).getText().toString()));
        pay.findViewById(R.id.go_pay).performClick();
        waitFor(() -> "支付成功".equals(latestToast()));
        // After a successful payment, the pay screen must start the hub again, and that new hub's
        // card list must hold the upgraded card.
        cardRow(follow(pay, ActivityMyBenefits.class), "换电季卡");
    }
}
