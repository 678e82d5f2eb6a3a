/*
 * Robolectric tests drive the wallet screens end to end: each test logs in a seeded user with
 * saveLogin, opens a screen, types and clicks, then checks both the text shown and the rows in the
 * test server's store. Screens are chained by taking the next started activity, or, for the card
 * pick, by building the list screen from the recorded for-result intent and handing its result
 * code and intent back by hand. Server answers arrive asynchronously, so checks that depend on
 * them wait through await or awaitAnswers, while client-side validation is checked right after the
 * click through the toast.
 */
package com.nw.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.wallet.AddBankCardActivity;
import com.nw.activity.wallet.BankCardListActivity;
import com.nw.adapter.MingXiAdapter;
import com.nw.application.App;
import com.nw.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import apistub.WalletApi;

/** Wallet jobs 34-37 through their screens against the server stand-in. */
public class WalletTest extends ApiTestBase {

    /**
     * Builds WalletActivity directly, skipping the me tab, with the balance as the string extra
     * "money" (for example "800.00"), and runs setup so the screen is created, started and resumed
     * before it is returned.
     */
    private static WalletActivity wallet(String money) {
        return Robolectric.buildActivity(WalletActivity.class, new Intent(App.getContext(), WalletActivity.class).putExtra("money", money)).setup().get();
    }

    /**
     * Takes the final row of a query as the newest record; an empty list makes rows.get(-1) fail,
     * so a missing insert fails the test here.
     */
    private static JsonObject last(List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }

    @Test
    public void meTabOpensTheWalletWithTheCurrentBalance() {
        saveLogin("13800000002");
        MyFragment me = me(host(), "李店长");
        // The me tab must show the seeded balance before anything changes, so the later figure can
        // only come from a fresh fetch.
        await(() -> "¥1200.00".equals(text(me.requireView(), R.id.tv_all_money)));

        // The server balance drops by 200 after the me tab showed 1200.00, so the wallet showing
        // 1000.00 (1200 - 200) proves it loads the balance itself instead of reusing the tab's
        // figure.
        WalletApi.change(server.store, user("2"), new BigDecimal("-200"), "余额支付订单");
        click(me.requireView().findViewById(R.id.btn_qianbao));
        ActivityController<WalletActivity> screen = nextScreen(WalletActivity.class);
        WalletActivity wallet = screen.get();
        await(() -> "¥1000.00".equals(text(wallet, R.id.tv_tixian_money)));
        click(wallet.findViewById(R.id.img_eyes));
        // The mask is a fixed pattern, so it does not reveal how many digits the balance has.
        assertEquals("*****.**", text(wallet, R.id.tv_tixian_money));
        // Coming back reloads the balance, and a hidden one stays hidden.
        screen.pause().resume();
        // Waits until the reload request sent on resume has been answered, so the next check sees
        // the state after the reload.
        awaitAnswers();
        assertEquals("*****.**", text(wallet, R.id.tv_tixian_money));
        click(wallet.findViewById(R.id.img_eyes));
        // The second tap unmasks and shows the reloaded value, still 1000.00.
        assertEquals("¥1000.00", text(wallet, R.id.tv_tixian_money));
    }

    @Test
    public void rechargeMakesAnOrderThatStaysUnpaid() {
        saveLogin("13800000003");
        WalletActivity wallet = wallet("800.00");
        click(wallet.findViewById(R.id.siv_chongzhi));
        ChongZhiActivity recharge = next(ChongZhiActivity.class);
        // The recharge screen shows the balance it was handed, prefixed, without another request.
        assertEquals("我的余额 800.00", text(recharge, R.id.tv_yu_e));

        click(recharge.findViewById(R.id.btn_qurey));
        assertEquals("请输入正确的金额", toast());
        // With an empty amount the check fails on the client: only the toast appears and no
        // payment dialog is opened.
        assertNull(ShadowDialog.getLatestDialog());

        type(recharge, R.id.et_money, "50");
        click(recharge.findViewById(R.id.btn_qurey));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        click(pay.findViewById(R.id.siv_wx));
        await(() -> !pay.isShowing());
        // Choosing the siv_wx option creates the order on the server; "50" is stored as "50.00"
        // with method 2 and state 0.
        JsonObject order = last(server.store.where("recharges", "user_id", "3"));
        assertEquals("50.00", order.get("amount").getAsString());
        assertEquals("2", order.get("method").getAsString());
        assertEquals(0, order.get("state").getAsInt());
        // WeChat is not installed: no pay result comes, the screen stays and the balance is unchanged.
        shadowOf(getMainLooper()).idle();
        // Once the main looper has run all pending work the screen is still open, so making the
        // order alone neither finishes the screen nor moves money.
        assertFalse(recharge.isFinishing());
        assertEquals("800.00", user("3").get("money").getAsString());
    }

    @Test
    public void withdrawToACardAddedOnTheWayLowersTheBalance() {
        saveLogin("13800000004");
        // One card is seeded for user 4 so the card list starts with exactly one row, which the
        // test then deletes.
        JsonObject old = new JsonObject();
        old.addProperty("user_id", 4);
        old.addProperty("user_name", "赵师傅");
        old.addProperty("bank_card", "6217000011112222");
        old.addProperty("bank_name", "建设银行");
        server.store.insert("bank_cards", old);
        WalletActivity wallet = wallet("300.00");
        click(wallet.findViewById(R.id.siv_tixian));
        TiXianActivity withdraw = next(TiXianActivity.class);
        click(withdraw.findViewById(R.id.btn_tixian));
        // Withdrawing before a card is chosen is refused on the client with this toast.
        assertEquals("请选择银行卡", toast());

        click(withdraw.findViewById(R.id.btn_check));
        // The card list is opened for a result; building it from the recorded intent gives it the
        // same extras, and its result is passed back to the withdraw screen by hand later.
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        ActivityController<BankCardListActivity> listScreen = Robolectric.buildActivity(BankCardListActivity.class, pick.intent).setup();
        BankCardListActivity list = listScreen.get();
        RecyclerView cards = list.findViewById(R.id.recyclerview);
        await(() -> cards.getAdapter().getItemCount() == 1);
        // The swipe menu's delete button.
        click(((ViewGroup) row(cards, 0).findViewById(R.id.swipe_right)).getChildAt(0));
        await(() -> cards.getAdapter().getItemCount() == 0);
        // The swipe delete reaches the store, not only the adapter.
        assertTrue(server.store.where("bank_cards", "user_id", "4").isEmpty());

        click(list.findViewById(R.id.llAdd));
        AddBankCardActivity add = next(AddBankCardActivity.class);
        type(add, R.id.etName, "赵师傅");
        type(add, R.id.etBankName, "工商银行");
        type(add, R.id.etPhone, "13800000004");
        click(add.findViewById(R.id.btnSubmit));
        // With name, bank and phone filled, the empty card number is what blocks the submit.
        assertEquals("请输入卡号", toast());
        type(add, R.id.etCardNumber, "6222020200112233445");
        // The field groups digits in fours as they are typed: 19 digits become 4+4+4+4+3.
        assertEquals("6222 0202 0011 2233 445", text(add, R.id.etCardNumber));
        click(add.findViewById(R.id.btnSubmit));
        await(add::isFinishing);
        // The store keeps the card number without the display spaces.
        assertEquals("6222020200112233445", last(server.store.where("bank_cards", "user_id", "4")).get("bank_card").getAsString());

        // Pausing and resuming makes the list reload, which picks up the card added on the other
        // screen.
        listScreen.pause().resume();
        await(() -> cards.getAdapter().getItemCount() == 1);
        click(((ViewGroup) row(cards, 0).findViewById(R.id.swipe_content)).getChildAt(0));
        assertTrue(list.isFinishing());
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The chosen card is shown masked except its last group, here "445".
        assertEquals("**** **** **** **** 445", text(withdraw, R.id.btn_check));

        type(withdraw, R.id.et_money, "300.01");
        click(withdraw.findViewById(R.id.btn_tixian));
        // 300.01 is one cent over the 300.00 the screen was given, so it is refused on the client
        // before any request.
        assertEquals("提现金额超出余额，请重新输入", toast());
        type(withdraw, R.id.et_money, "120.50");
        click(withdraw.findViewById(R.id.btn_tixian));
        await(withdraw::isFinishing);
        // 300.00 - 120.50 = 179.50 is left in the store, and the account record holds the amount
        // with change_type 2.
        assertEquals("179.50", user("4").get("money").getAsString());
        JsonObject record = last(server.store.where("account_records", "user_id", "4"));
        assertEquals("120.50", record.get("change_amount").getAsString());
        assertEquals(2, record.get("change_type").getAsInt());
    }

    @Test
    public void serverRefusesAWithdrawalOverTheBalanceTheScreenWasGiven() {
        saveLogin("13800000003");
        JsonObject card = new JsonObject();
        card.addProperty("user_id", 3);
        card.addProperty("user_name", "张装修");
        card.addProperty("bank_card", "6228480011223344");
        card.addProperty("bank_name", "农业银行");
        server.store.insert("bank_cards", card);
        // Started with a balance the server no longer has.
        TiXianActivity withdraw = Robolectric.buildActivity(TiXianActivity.class, new Intent(App.getContext(), TiXianActivity.class)
                .putExtra("money", "900.00").putExtra("type", 1)).setup().get();
        click(withdraw.findViewById(R.id.btn_check));
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // Skips the card list and delivers a result by hand: code 3, the id the store gave the
        // card on insert under "result", and its number under "cardNumber".
        shadowOf(withdraw).receiveResult(pick.intent, 3, new Intent().putExtra("result", card.get("id").getAsString()).putExtra("cardNumber", "6228480011223344"));
        type(withdraw, R.id.et_money, "850");
        click(withdraw.findViewById(R.id.btn_tixian));
        // 850 passes the client check against the 900.00 it was given but exceeds the 800.00 the
        // server holds, so the refusal comes from the server's answer.
        awaitToast("余额不足");
        assertFalse(withdraw.isFinishing());
        // A refused withdrawal leaves the stored balance as it was.
        assertEquals("800.00", user("3").get("money").getAsString());
    }

    @Test
    public void statementListsNewestFirstAndFiltersByDate() {
        saveLogin("13800000001");
        WalletActivity wallet = wallet("500.00");
        click(wallet.findViewById(R.id.tv_right));
        MingXiActivity statement = next(MingXiActivity.class);
        RecyclerView rv = statement.findViewById(R.id.rv_list);
        MingXiAdapter rows = (MingXiAdapter) rv.getAdapter();
        // User 1 starts with two seeded rows, +600.00 and -100.00, matching the 500.00 balance;
        // the newer spending is listed first.
        await(() -> rows.getItemCount() == 2);
        assertEquals("余额支付订单", text(row(rv, 0), R.id.tv_title));
        assertEquals("-100.00", text(row(rv, 0), R.id.tv_money));
        assertEquals("+600.00", text(row(rv, 1), R.id.tv_money));

        // A +30 row is added now, so a filter on today's date alone keeps only this row.
        WalletApi.change(server.store, user("1"), new BigDecimal("30"), "余额充值");
        // Today as start and end date (the pickers open on today).
        click(statement.findViewById(R.id.tv_start));
        // The date picker is a popup window; confirming with tv_sure takes the date it opened on.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        click(statement.findViewById(R.id.tv_end));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        await(() -> rows.getItemCount() == 1);
        assertEquals("+30.00", text(row(rv, 0), R.id.tv_money));
    }
}
