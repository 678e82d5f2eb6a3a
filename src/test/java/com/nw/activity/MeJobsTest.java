/*
 * Drives the Me tab and the screens it leads to under Robolectric against the fake server: profile
 * edit, chat through the IM client, system messages, feedback, about, settings, password change
 * and phone binding. Tests seed or change rows in server.store before opening a screen, then read
 * the same store afterwards to check what the app sent. The private find helper walks a view tree
 * to reach widgets inside library layouts that the tests do not address by id, such as the chat
 * input and the conversation list. Several tests depend on order: CALL_PHONE is granted only after
 * the refusal toast is checked, and a second login replaces the first before the shop side is
 * opened.
 */
package com.nw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.business.DecorationCompanyApplyActivity;
import com.nw.activity.goods.AddressListActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.im.ChatListActivity;
import com.nw.activity.im.ConversationActivity;
import com.nw.activity.user.AboutUsActivity;
import com.nw.activity.user.BindPhoneActivity1;
import com.nw.activity.user.FeedBackActivity;
import com.nw.activity.user.IdentityAuthActivity;
import com.nw.activity.user.SystemMsgActivity;
import com.nw.entity.LoginResponse;
import com.nw.fragment.MyFragment;
import com.nw.utils.IMUtils;
import com.nw.widget.ShowInfoView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** Me tab, profile, chat and messages, feedback, about, settings, password and phone (jobs 38-46). */
public class MeJobsTest extends ApiTestBase {

    /**
     * Depth-first, parent before children: returns the root itself if it matches, otherwise the
     * first match among the children in index order, or null.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once
        // without a cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void meTabShowsProfileOrderCountsAndUnreadChats() {
        LoginResponse.DataBean login = saveLogin("13800000001");
        // Passing the login's IM token connects the IM client, so incoming messages reach the
        // unread badge.
        IMUtils.getInstance().initIM(login.imToken);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", 1);
        order.addProperty("state", 0); // unpaid (OrderApi's order states)
        // One unpaid order for user 1 makes the unpaid badge read "1"; the to-ship badge has no
        // orders and is hidden.
        server.store.insert("orders", order);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the login reply stores the flag, so the tab bar is final before a tab is
        // clicked.
        await(() -> SPUtils.getInstance().contains("isShangJia"));
        // The tab is found by its label and its parent is clicked, because the label itself takes
        // no tap.
        click(((View) withText(main.findViewById(R.id.tabbar), "我").getParent()));
        // Checks for null first, since the fragment's views are not attached until its tab shows.
        await(() -> main.findViewById(R.id.tv_nickname) != null && "王小买".equals(text(main, R.id.tv_nickname)));
        assertEquals("NW1001 复制邀请码", text(main, R.id.tv_invitation_code));
        assertEquals("当前活跃值 : 120", text(main, R.id.tv_huoyue));
        assertEquals("LV0", text(main, R.id.tv_level));
        assertEquals("1", text(main, R.id.tv_daifukuan));
        assertEquals(View.GONE, main.findViewById(R.id.tv_daifahuo).getVisibility());
        // Community management shows when the server's switch is "pro".
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_shequ_guanli).getVisibility());

        // One incoming private message raises the unread count to 1, which the badge then shows.
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "nwj_2", "nwj_2", TextMessage.obtain("您好，在的"));
        await(() -> main.findViewById(R.id.tvMessageCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.tvMessageCount));

        click(main.findViewById(R.id.tv_invitation_code));
        // The label also holds the copy text, but only the code is copied.
        assertEquals("NW1001", ClipboardUtils.getText().toString());
        assertEquals("邀请码已复制到剪贴板", toast());

        click(main.findViewById(R.id.btn_kefu));
        // Without CALL_PHONE only the toast appears; after the grant, a confirmation dialog leads
        // to an ACTION_CALL intent.
        assertEquals("没有拨打电话权限", toast());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main.findViewById(R.id.btn_kefu));
        confirmDialog("是否拨打客服电话？");
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678900", call.getDataString());
    }

    @Test
    public void meTabShopAndCompanyButtonsFollowTheApplicationStates() {
        saveLogin("13800000002");
        MyFragment me = me(host(), "李店长");
        click(me.requireView().findViewById(R.id.btn_shangjia_guanli));
        Intent manage = started(BusinessManagerActivity.class);
        // The merchant's management screen gets the shop id "1" as an extra.
        assertEquals("1", manage.getStringExtra("shopId"));
        click(me.requireView().findViewById(R.id.btn_shangjia_shengqing));
        assertEquals("已经完成商户申请", toast());
        click(me.requireView().findViewById(R.id.btn_gongsi_guanli));
        started(DecorationCompanyApplyActivity.class);

        // The stored row is changed before login, so the fragment built next reads state 1 and
        // shows the review toast instead of opening the form.
        server.store.find("users", "id", "3").addProperty("de_store_state", 1);
        saveLogin("13800000003");
        MyFragment company = me(host(), "张装修");
        click(company.requireView().findViewById(R.id.btn_gongsi_guanli));
        assertEquals("申请审核中", toast());
    }

    @Test
    public void profileEditUploadsTheAvatarAndSavesTheNickname() throws Exception {
        saveLogin("13800000004");
        click(me(host(), "赵师傅").requireView().findViewById(R.id.tv_nickname));
        MyInfoActivity info = next(MyInfoActivity.class);
        assertEquals("赵师傅", text(info, R.id.etNickName));
        assertEquals("13800000004", text(info, R.id.tvPhone));

        pickMedia(info.findViewById(R.id.rlHead), "head.jpg");
        // An empty nickname is refused before anything is saved.
        type(info, R.id.etNickName, "");
        click(info.findViewById(R.id.tvSubmit));
        assertEquals("请输入昵称", toast());
        type(info, R.id.etNickName, "赵大师傅");
        // img is set only when the avatar upload finishes, so submitting waits for it.
        await(() -> info.img.startsWith(server.ossBase()));
        click(info.findViewById(R.id.tvSubmit));
        await(info::isFinishing);
        assertEquals("修改成功", toast());
        JsonObject u = server.store.find("users", "id", "4");
        assertEquals("赵大师傅", u.get("nick_name").getAsString());
        assertTrue(u.get("img").getAsString().startsWith(server.ossBase()));
    }

    @Test
    public void chatWithAShopReachesItsMessageListAsUnread() {
        LoginResponse.DataBean buyer = saveLogin("13800000001");
        IMUtils.getInstance().init(app());
        IMUtils.getInstance().initIM(buyer.imToken);
        GoodsDeatilsActivity goods = Robolectric.buildActivity(GoodsDeatilsActivity.class, new Intent().putExtra("goodsId", "1")).setup().get();
        await(() -> "仿古瓷砖 600x600".equals(text(goods, R.id.tvGoodsName)));
        click(goods.findViewById(R.id.tvCustomerService));
        Intent open = shadowOf(goods).getNextStartedActivity();
        // The customer-service intent is resolved through the package manager to check which
        // screen it targets before building that screen from it.
        assertEquals(ConversationActivity.class.getName(), app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        assertEquals("美居建材旗舰店", text(chat, R.id.tv_titile));
        // The input box sits inside the IM library's layout, so it is found by type.
        find(chat.findViewById(R.id.conversation), EditText.class).setText("这款瓷砖有现货吗");
        click(withText(chat.findViewById(R.id.conversation), "发送"));

        // The shop's owner logs in: the Me tab counts the message, the message list shows it.
        LoginResponse.DataBean shop = saveLogin("13800000002");
        // Reconnecting with the shop's token makes the buyer's sent message arrive as an unread
        // incoming one.
        IMUtils.getInstance().initIM(shop.imToken);
        MyFragment me = me(host(), "李店长");
        await(() -> "1".equals(text(me.requireView(), R.id.tvMessageCount)));
        click(me.requireView().findViewById(R.id.btn_notify));
        ChatListActivity list = next(ChatListActivity.class);
        ListView rows = find(list.findViewById(R.id.conversationList), ListView.class);
        await(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // Named by the IM id: IMUtils' user provider gets the logged-in user's info back (job 40 notes).
        assertEquals("nwj_1 (1)\n这款瓷砖有现货吗", ((TextView) row).getText().toString());

        // Opening the conversation marks it read, so the badge hides and the private unread count
        // drops to 0.
        rows.performItemClick(row, 0, 0);
        ConversationActivity reply = Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("nwj_1", text(reply, R.id.tv_titile));
        await(() -> me.requireView().findViewById(R.id.tvMessageCount).getVisibility() == View.GONE);
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void systemMessagesPageNewestFirst() {
        saveLogin("13800000003");
        for (int i = 1; i <= 11; i++) {
            JsonObject m = new JsonObject();
            // Message 11 goes to user 1, so it is excluded; the newest one user 3 sees is number
            // 10.
            m.addProperty("user_id", i == 11 ? 1 : 3);
            m.addProperty("title", "订单通知" + i);
            m.addProperty("content", "您的订单已发货");
            m.addProperty("publish_time", String.format("2024-06-%02d 10:00:00", i));
            server.store.insert("system_messages", m);
        }
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        click(chats.findViewById(R.id.tvSystemMsg));
        SystemMsgActivity msgs = next(SystemMsgActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.recyclerview);
        // 10 of this user's and 2 to everyone (not the other user's): a full first page, then 2.
        await(() -> rv.getAdapter().getItemCount() == 10);
        View first = row(rv, 0);
        assertEquals("订单通知10", text(first, R.id.tvTitle));
        // publish_time is split into the year and the month-day shown on the row.
        assertEquals("2024", text(first, R.id.tv1));
        assertEquals("06-10", text(first, R.id.tv2));

        View layout = msgs.findViewById(R.id.refreshLayout);
        // A pull with false asks for the next page; 12 rows fit in two pages, so a third pull gets
        // the end-of-list toast.
        pull(layout, false);
        await(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("欢迎加入", text(row(rv, 11), R.id.tvTitle));
        pull(layout, false);
        assertEquals("全部加载完毕，没有更多了", toast());
    }

    @Test
    public void feedbackWithAPhotoIsStored() throws Exception {
        saveLogin("13800000001");
        click(me(host(), "王小买").requireView().findViewById(R.id.btn_fakui));
        FeedBackActivity feedback = next(FeedBackActivity.class);
        click(feedback.findViewById(R.id.tvSubmit));
        assertEquals("请输入反馈内容", toast());

        RecyclerView pics = feedback.findViewById(R.id.recyclerview);
        pickMedia(row(pics, 0).findViewById(R.id.btn_add), "crack.png");
        // The picked photo plus the add slot make two rows.
        assertEquals(2, pics.getAdapter().getItemCount());
        type(feedback, R.id.etContent, "订单页偶尔加载不出来");
        click(feedback.findViewById(R.id.tvSubmit));
        await(feedback::isFinishing);
        assertEquals("提交成功", toast());
        JsonObject row = server.store.find("opinions", "user_id", "1");
        assertEquals("订单页偶尔加载不出来", row.get("content").getAsString());
        // The stored image is the uploaded URL and keeps the .png extension of the picked file.
        assertTrue(row.get("img").getAsString().startsWith(server.ossBase()) && row.get("img").getAsString().endsWith(".png"));
    }

    @Test
    public void aboutUsOpensTheAgreementsAndCallsTheHotline() {
        saveLogin("13800000001");
        click(me(host(), "王小买").requireView().findViewById(R.id.btn_about));
        AboutUsActivity about = next(AboutUsActivity.class);
        click(about.findViewById(R.id.siv1));
        // siv1 opens a WebViewActivity page; siv3 dials a different hotline number from the Me
        // tab's.
        Intent page = started(WebViewActivity.class);
        assertEquals("用户协议", page.getStringExtra("title"));

        click(about.findViewById(R.id.siv3));
        assertEquals("没有拨打电话权限", toast());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about.findViewById(R.id.siv3));
        confirmDialog("是否拨打客服电话？");
        assertEquals("tel:12300000000", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsClearTheCacheToggleMessagesAndOfferTheirShortcuts() throws Exception {
        saveLogin("13800000001");
        click(me(host(), "王小买").requireView().findViewById(R.id.btn_setting));
        SetActivity set = next(SetActivity.class);
        // No verified worker identity: the identity row stays hidden.
        assertEquals(View.GONE, set.findViewById(R.id.siv_type).getVisibility());
        ShowInfoView message = set.findViewById(R.id.siv_message);
        click(message.getRightLinearLayout());
        // Tapping the switch area toggles the selected state of its image.
        assertTrue(message.getRightImageView().isSelected());

        File cached = new File(app().getCacheDir(), "img/old.jpg");
        cached.getParentFile().mkdirs();
        // 2048 bytes under the cache directory give the clear something to delete.
        Files.write(cached.toPath(), new byte[2048]);
        click(set.findViewById(R.id.siv_cache));
        confirmDialog("是否清空缓存？");
        // Clearing finishes on delayed main-thread work, so the looper clock is advanced 2 seconds
        // before the file and the size label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("0.0B", ((TextView) ((ShowInfoView) set.findViewById(R.id.siv_cache)).getRightLinearLayout().getChildAt(0)).getText().toString());
        assertEquals("清除成功", toast());

        click(set.findViewById(R.id.siv_addr));
        started(AddressListActivity.class);

        // Real-name verified (status 2): the identity row shows and opens the identity screen.
        server.store.find("users", "id", "1").addProperty("verified", 2);
        // A new SetActivity is built because the row's visibility is decided when the user's
        // details load; the "type" extra carries the verified status 2.
        SetActivity verified = Robolectric.buildActivity(SetActivity.class).setup().get();
        await(() -> verified.findViewById(R.id.siv_type).getVisibility() == View.VISIBLE);
        click(verified.findViewById(R.id.siv_type));
        assertEquals(2, next(IdentityAuthActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndUnequalNewOnes() {
        saveLogin("13800000004");
        UpdatePwdActivity.startActivity(host(), "4");
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        type(pwd, R.id.et_old_pwd, "wrong1");
        type(pwd, R.id.et_new_pwd, "newpass1");
        type(pwd, R.id.et_query_pwd, "newpass1");
        click(pwd.findViewById(R.id.btn_qurey));
        // A wrong old password is refused by the server, so the toast comes back later.
        awaitToast("原密码错误");
        type(pwd, R.id.et_old_pwd, "worker123");
        type(pwd, R.id.et_query_pwd, "newpass2");
        click(pwd.findViewById(R.id.btn_qurey));
        // Unequal new passwords are refused locally at once: the screen stays open and the stored
        // password is unchanged.
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(pwd.isFinishing());
        assertEquals("worker123", server.store.find("users", "id", "4").get("password").getAsString());

        type(pwd, R.id.et_query_pwd, "newpass1");
        click(pwd.findViewById(R.id.btn_qurey));
        await(pwd::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("newpass1", server.store.find("users", "id", "4").get("password").getAsString());
    }

    @Test
    public void bindPhoneSendsACodeToAFreeNumberAndBindsIt() {
        // The returned store row is updated in place when the phone is bound, so the final check
        // reads it directly.
        JsonObject u = saveLoginOfNewUser("13700000005", "pass123");
        BindPhoneActivity1.startActivity(host());
        BindPhoneActivity1 bind = next(BindPhoneActivity1.class);
        type(bind, R.id.etPhone, "13800000002");
        click(bind.findViewById(R.id.btnSendVcode));
        // A number already bound to another user is refused by the server.
        awaitToast("该手机号已被绑定");
        // The button stays locked for the 60 s countdown, failed send or not.
        assertFalse(bind.findViewById(R.id.btnSendVcode).isEnabled());
        // Advancing the looper 60 seconds runs the countdown to its end and enables the button
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(bind.findViewById(R.id.btnSendVcode).isEnabled());

        type(bind, R.id.etPhone, "13900000005");
        click(bind.findViewById(R.id.btnSendVcode));
        awaitToast("验证码已发送");
        String code = server.store.codeFor("bindPhone", "13900000005");
        // Appending "0" makes a code that cannot match the one the server stored.
        type(bind, R.id.etVCode, code + "0");
        click(bind.findViewById(R.id.tvBind));
        awaitToast("验证码错误");
        assertFalse(bind.isFinishing());
        type(bind, R.id.etVCode, code);
        click(bind.findViewById(R.id.tvBind));
        await(bind::isFinishing);
        assertEquals("13900000005", u.get("phone").getAsString());
    }
}
