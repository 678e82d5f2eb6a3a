/*
 * Robolectric tests that drive the worker and task screens end to end against the in-process API
 * server, checking what the screens show and what the server's store holds afterwards. Each test
 * logs in a seeded user with saveLogin and opens a screen. It then taps submit again and again
 * with tapUntil, so each validation toast shows up in the order the form checks its fields, and
 * fills that field before moving on. The private helpers find a tag in a tag layout, a choice
 * sheet, the form fragment of the publish screen and the decoration tab of the main screen. Some
 * tests call saveLogin again partway through, so requests after that call act as the newly saved
 * user.
 */
package com.nw.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.RealNameActivity;
import com.nw.activity.WebViewActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.user.MyWorkInfoResp;
import com.nw.entity.user.QiangdanPush;
import com.nw.fragment.user.PubTaskDecorationFragment;
import com.nw.fragment.user.PubTaskFreightFragment;
import com.nw.fragment.user.PubTaskInstallFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import apistub.ApiServer;

/** Worker and task jobs 62-66 (certification, real name, publishing, order-taking, grabbing, my decoration). */
public class WorkerJobsTest extends ApiTestBase {

    /** Taps the tag at the index of the tag layout. */
    private static void tag(View root, int layout, int index) {
        // The index counts tags from 0 in display order and must fall within the tags already
        // loaded into the layout.
        click(((TagFlowLayout) root.findViewById(layout)).getChildAt(index));
    }

    /** Taps the button until its choice sheet is up (its list arrives after the screen opens); the sheet. */
    private static View sheet(View button) {
        // The click sits inside the await condition, so every retry taps again. An early tap may
        // only start loading the list, and a later tap opens the sheet. The wait ends only when
        // the showing dialog contains tvConfirm, so a different dialog, such as a loading one,
        // does not end it.
        await(() -> {
            click(button);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && dialogView().findViewById(R.id.tvConfirm) != null;
        });
        // The latest dialog's view is returned so callers can tap its tags and its confirm button.
        return dialogView();
    }

    /** The form fragment of the publish screen. */
    private static View form(FragmentActivity a, Class<? extends Fragment> cls) {
        // Only fragments attached to the activity's support fragment manager are searched, and the
        // first instance of cls wins. requireView throws if that fragment has no view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.requireView();
            }
        }
        // Throwing AssertionError turns a missing fragment into a test failure instead of a null
        // view.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The decoration tab of the main screen, its work info asked for. */
    private static MainActivity decorationTab() {
        // setup() takes the activity through create, start and resume so the tab bar is inflated
        // before it is searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tabbar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Each tab is a ViewGroup whose second child is its label TextView. The loop does not
            // break, so every tab with a matching label is clicked.
            if ("装修".contentEquals(((TextView) ((ViewGroup) tab).getChildAt(1)).getText())) {
                click(tab);
            }
        }
        return main;
    }

    @Test
    public void realNameIsAskedForBeforeCertifying() {
        saveLogin("13800000001");
        MainActivity main = decorationTab();
        // The tab's work info arrives asynchronously, so the receive button is tapped until the
        // certify-first dialog is showing.
        await(() -> {
            click(main.findViewById(R.id.btnReceive));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertEquals("您还未完成认证！", text(dialogView(), R.id.tv_title));
        click(dialogView().findViewById(R.id.tvConfirm));
        IdentityAuthActivity auth = next(IdentityAuthActivity.class);
        // Saving before the real-name check is done stops at this toast.
        tapUntil(auth.findViewById(R.id.btnSave), "请先完成实名认证");

        click(auth.findViewById(R.id.tvAuth));
        RealNameActivity realName = next(RealNameActivity.class);
        // The submit checks run in order: name, then an empty ID number, then its format. A
        // 14-character number fails the format check, and an 18-character one ending in a
        // lower-case x passes.
        tapUntil(realName.findViewById(R.id.tvSubmit), "请输入真实姓名");
        type(realName, R.id.etName, "王晓麦");
        tapUntil(realName.findViewById(R.id.tvSubmit), "请输入身份证号");
        type(realName, R.id.etIdentity, "11010119900307");
        tapUntil(realName.findViewById(R.id.tvSubmit), "身份证号格式不正确");
        type(realName, R.id.etIdentity, "11010119900307123x");
        click(realName.findViewById(R.id.tvSubmit));
        await(realName::isFinishing);
        assertEquals("提交成功，请等待审核", toast());
        // verified 1 goes with the pending-review state that the second form checks below.
        assertEquals(1, user("1").get("verified").getAsInt());
        // The stored number ends in an upper-case X although a lower-case x was typed.
        assertEquals("11010119900307123X", user("1").get("id_card").getAsString());

        // While the check is pending the form says so and will not save.
        IdentityAuthActivity again = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        // The status label is awaited because the fresh form loads the certification state after
        // it opens.
        await(() -> "实名认证审核中...".equals(text(again, R.id.tvAuth)));
        assertFalse(again.findViewById(R.id.tvAuth).isEnabled());
        tapUntil(again.findViewById(R.id.btnSave), "实名认证审核中,审核通过才能开始接单");
    }

    @Test
    public void certificationFormChecksItsFieldsInOrderThenCertifies() {
        // User 5 is marked as real-name verified, with a name, before logging in, so the form
        // shows that name and skips the real-name step.
        JsonObject designer = user("5");
        designer.addProperty("verified", 2);
        designer.addProperty("real_name", "陈思远");
        saveLogin("13800000005");
        click(me(host(), "陈设计").requireView().findViewById(R.id.btn_apply));
        IdentityAuthActivity auth = next(IdentityAuthActivity.class);
        View form = auth.getWindow().getDecorView();
        View save = auth.findViewById(R.id.btnSave);
        // tvAuth shows the verified name only once the status has loaded.
        await(() -> "陈思远".equals(text(form, R.id.tvAuth)));
        tapUntil(save, "请选择地区");
        // The region lists load on a worker thread; the first region is taken once they are there.
        await(() -> {
            click(auth.findViewById(R.id.tvArea));
            confirmPicker();
            return !text(form, R.id.tvArea).isEmpty();
        });
        tapUntil(save, "请输入详细地址");
        type(form, R.id.etAddress, "东华门大街1号");
        tapUntil(save, "请选择工种");
        // The work-type picker refuses to open until a skill is picked, which is why the skill is
        // chosen next.
        tapUntil(auth.findViewById(R.id.tvWorkType), "请选择工作类型");
        click(auth.findViewById(R.id.tvSkills));
        // The first row of the skills list is the choice shown as the skill label checked below.
        click(row(dialogView().findViewById(R.id.rv_list), 0));
        assertEquals("施工", text(form, R.id.tvSkills));
        // The types arrive after the first tap; the sheet opens on a later one.
        View sheet = sheet(auth.findViewById(R.id.tvWorkType));
        // The sheet validates its three levels in order, the level-one tags, then details, then
        // the category, and index 1 picks the second category.
        tag(sheet, R.id.qmui, 0);
        tapUntil(sheet.findViewById(R.id.tvConfirm), "请选择详情");
        tag(sheet, R.id.details, 0);
        tapUntil(sheet.findViewById(R.id.tvConfirm), "请选择分类");
        tag(sheet, R.id.type, 1);
        click(sheet.findViewById(R.id.tvConfirm));
        // The chosen tag is added to the form's flow layout, showing the three levels joined by
        // dashes.
        assertEquals("水电工-水路改造-暗装", text(((TagFlowLayout) form.findViewById(R.id.flowlayout)).getChildAt(0), R.id.tv_name));
        tapUntil(save, "请输入自我描述");
        type(form, R.id.etDesc, "做过二十套水电改造");
        tapUntil(save, "请选择工作年限");
        click(auth.findViewById(R.id.tv_year));
        // Row index 4 is the fifth entry, and it is stored below as work_years "5".
        click(row(dialogView().findViewById(R.id.rv_list), 4));
        click(save);
        await(auth::isFinishing);
        assertEquals("认证成功", toast());

        JsonObject c = server.store.find("job_certifications", "user_id", "5");
        // work_types is stored as a JSON array holding one id string built from the three chosen
        // levels.
        assertEquals("[\"1-11-112\"]", c.get("work_types").toString());
        assertEquals("5", c.get("work_years").getAsString());
        assertEquals(1, c.get("jobType").getAsInt());
        // Updating opens the form filled from the saved certification.
        IdentityAuthActivity update = Robolectric.buildActivity(IdentityAuthActivity.class, new Intent().putExtra("type", 2)).setup().get();
        // The single saved tag appearing in the flow layout shows that the fill has landed, so the
        // text fields can be read after it.
        await(() -> ((TagFlowLayout) update.findViewById(R.id.flowlayout)).getChildCount() == 1);
        assertEquals("东华门大街1号", text(update, R.id.etAddress));
        assertEquals("施工", text(update, R.id.tvSkills));
        // The saved tags are the work types: the update saves without picking them again.
        click(update.findViewById(R.id.btnSave));
        await(update::isFinishing);
    }

    @Test
    public void decorationTaskIsPublishedFromTheDecorationTab() throws Exception {
        saveLogin("13800000001");
        MainActivity main = decorationTab();
        click(main.findViewById(R.id.btnPub));
        PubTaskActivity pub = next(PubTaskActivity.class);
        View f = form(pub, PubTaskDecorationFragment.class);
        View submit = f.findViewById(R.id.tvSubmit);
        // The contact name is prefilled from the logged-in user.
        assertEquals("王小买", text(f, R.id.etContactName));
        // The prefilled phone is cleared so the empty-phone check can be reached.
        type(f, R.id.etContactPhone, "");
        tapUntil(submit, "请输入联系人电话");
        // A 7-digit number fails the phone format check and the 11-digit one typed next passes.
        type(f, R.id.etContactPhone, "1380000");
        tapUntil(submit, "请输入正确的手机号");
        type(f, R.id.etContactPhone, "13900001111");
        tapUntil(submit, "请选择施工时间");
        click(f.findViewById(R.id.tvDoTime));
        // confirmPicker accepts the picker's default time.
        confirmPicker();
        tapUntil(submit, "请输入详细地址");
        click(f.findViewById(R.id.tvAddress));
        // mapPick returns the picked address; the form shows it as is, and it is later stored as
        // addressName.
        String address = mapPick("外滩");
        assertEquals(address, text(f, R.id.tvAddress));
        // The work type is the server's check.
        tapUntil(submit, "请选择工种");
        View sheet = sheet(f.findViewById(R.id.tvWorkType));
        // The third level-one tag is shown as the work type and stored as workType "3".
        tag(sheet, R.id.qmui, 2);
        click(sheet.findViewById(R.id.tvConfirm));
        assertEquals("木工", text(f, R.id.tvWorkType));
        type(f, R.id.etPrice, "350");
        type(f, R.id.etPeopleCount, "2");
        type(f, R.id.etDetails, "厨房吊柜");
        // Photos alone (no video) go up first, then the task.
        pickMedia(row(f.findViewById(R.id.rv_pic), 0).findViewById(R.id.btn_add), "kitchen.jpg");
        click(submit);
        await(pub::isFinishing);
        assertEquals("发布成功", toast());

        // The last of user 1's tasks is taken as the one this test has just published.
        List<JsonObject> mine = server.store.where("tasks", "user_id", "1");
        JsonObject task = mine.get(mine.size() - 1);
        assertEquals("decoration_order", task.get("type").getAsString());
        assertEquals("3", task.get("workType").getAsString());
        assertEquals(address, task.get("addressName").getAsString());
        assertEquals("13900001111", task.get("contactPhone").getAsString());
        // An image URL under the server's OSS base shows that the photo was uploaded before the
        // task was sent.
        assertTrue(task.get("image").getAsString().startsWith(server.ossBase()));
        assertEquals("", task.get("video").getAsString());
    }

    @Test
    public void freightAndInstallFormsCheckInOrderAndAFailedVideoLeavesTheFormOpen() throws Exception {
        saveLogin("13800000001");
        // The index extra picks the publish tab: 1 opens the freight form here, and 2 opens the
        // install form further down.
        PubTaskActivity pub = Robolectric.buildActivity(PubTaskActivity.class, new Intent().putExtra("index", 1)).setup().get();
        View f = form(pub, PubTaskFreightFragment.class);
        View submit = f.findViewById(R.id.tvSubmit);
        tapUntil(submit, "请输入出发地");
        click(f.findViewById(R.id.tvStartAddress));
        mapPick("外滩");
        tapUntil(submit, "请输入收货地");
        click(f.findViewById(R.id.tvEndAddress));
        mapPick("西湖");
        tapUntil(submit, "请选择时间");
        click(f.findViewById(R.id.tvDoTime));
        confirmPicker();
        tapUntil(submit, "请选择工种");
        View types = sheet(f.findViewById(R.id.tvWorkType));
        tag(types, R.id.qmui, 1);
        click(types.findViewById(R.id.tvConfirm));
        tapUntil(submit, "请选择车型");
        View cars = sheet(f.findViewById(R.id.tvCar));
        tag(cars, R.id.qmui, 0);
        // The first car model shows its load, and it is stored as carModel "1".
        assertEquals("载重：0.5吨", text(cars, R.id.tv_zhong));
        click(cars.findViewById(R.id.tvConfirm));
        // A fixed price needs the price; face-to-face does not.
        tapUntil(submit, "请输入价格");
        ((CheckBox) f.findViewById(R.id.rbFace)).setChecked(true);
        pickMedia(row(f.findViewById(R.id.rv_pic), 0).findViewById(R.id.btn_add), "sofa.jpg");
        click(submit);
        await(pub::isFinishing);
        // get(0) takes the first freight task in the store, which is the one published above.
        JsonObject freight = server.store.where("tasks", "type", "freight_moving").get(0);
        assertEquals("1", freight.get("carModel").getAsString());
        assertEquals("2", freight.get("tollMode").getAsString());
        assertTrue(freight.get("image").getAsString().startsWith(server.ossBase()));

        PubTaskActivity install = Robolectric.buildActivity(PubTaskActivity.class, new Intent().putExtra("index", 2)).setup().get();
        View g = form(install, PubTaskInstallFragment.class);
        submit = g.findViewById(R.id.tvSubmit);
        tapUntil(submit, "请选择时间");
        click(g.findViewById(R.id.tvDoTime));
        confirmPicker();
        tapUntil(submit, "请输入地址");
        click(g.findViewById(R.id.tvAddress));
        mapPick("外滩");
        // The picked file holds an H.264 track (as Robolectric's extractor is told); the host has
        // no codec to compress it, so the transcoder fails.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked-video");
        // A 1280x720 video/avc track is registered for that key, so the picked file reads as H.264
        // video.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("picked-video"), MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[64]);
        pickMedia(g.findViewById(R.id.btn_video), "leak.mp4");
        // The video button is hidden once a video has been picked.
        assertEquals(View.GONE, g.findViewById(R.id.btn_video).getVisibility());
        tapUntil(submit, "请上传封面图片");
        pickMedia(g.findViewById(R.id.btn_cover_pic), "cover.jpg");
        click(submit);
        // The compression failure only surfaces at submit, as the upload-failed toast.
        awaitToast("视频上传失败");
        // After the failure the progress dialog is closed, the screen stays open and no
        // maintenance task reaches the store.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(install.isFinishing());
        assertTrue(server.store.where("tasks", "type", "maintenance").isEmpty());
    }

    @Test
    public void orderTakingSwitchesOnWithALocationFixAndOff() {
        // Worker 4's certification is set to not taking orders before login, so the first tap
        // turns taking orders on.
        server.store.find("job_certifications", "user_id", "4").addProperty("operating_state", 0);
        saveLogin("13800000004");
        ShadowLocationManager gps = gpsOn();
        MainActivity main = decorationTab();
        View receive = main.findViewById(R.id.btnReceive);
        // Until the simulated fix arrives, a tap only toasts that no location is known.
        tapUntil(receive, "未获取到位置信息");

        gps.simulateLocation(gpsFix(39.9962, 116.4806));
        JsonObject c = server.store.find("job_certifications", "user_id", "4");
        // Taps until the fix is there and a tap asks the server instead of toasting.
        await(() -> {
            // Toasts are reset every round, so a round with no toast means the tap sent the
            // request instead of stopping at the location check.
            ShadowToast.reset();
            click(receive);
            return ShadowToast.shownToastCount() == 0;
        });
        await(() -> "接单中...".equals(((TextView) receive).getText().toString()));
        assertEquals(1, c.get("operating_state").getAsInt());
        // The stored longitude matches the simulated fix to within 1e-6.
        assertEquals(116.4806, c.get("lon").getAsDouble(), 1e-6);
        // A second tap switches order taking off, and the label returns to its idle text.
        click(receive);
        await(() -> "接单".equals(((TextView) receive).getText().toString()));
        assertEquals(0, c.get("operating_state").getAsInt());
    }

    @Test
    public void workerGrabsAPushedOrderAndItIsGoneForOthers() {
        saveLogin("13800000004");
        // Worker 4 opens order taking directly through RequestCenter with coordinates, without
        // going through the screen.
        RequestParams on = new RequestParams();
        on.put("lon", "116.48");
        on.put("lat", "39.99");
        assertTrue(((MyWorkInfoResp) send(l -> RequestCenter.open_accept_order(on, l, MyWorkInfoResp.class)).success).success);
        saveLogin("13800000001");
        RequestParams task = new RequestParams();
        // workType 1 with skill 12 is shown on the grab screen as the work-type label checked
        // below.
        String[][] fields = {{"workType", "1"}, {"skill", "12"}, {"tollMode", "1"}, {"budget", "280"}, {"peopleCount", "2"},
                {"workload", "90m²"}, {"beginTime", "2030-05-01 09:00:00"}, {"addressName", "外滩街道外滩"}, {"lon", "121.49"},
                {"lat", "31.24"}, {"contactName", "王小买"}, {"contactPhone", "13800000001"}, {"description", "全屋电路"}};
        for (String[] p : fields) {
            task.put(p[0], p[1]);
        }
        assertTrue(((BaseEntity) send(l -> RequestCenter.push_decoration(task, l, BaseEntity.class)).success).success);

        // The order reaches the worker taking orders as the push the grab screen is started with.
        saveLogin("13800000004");
        // The newest push addressed to user 4 carries the order. Its body is parsed with the API
        // server's Gson into QiangdanPush.
        List<JsonObject> pushes = server.store.where("pushes", "user_id", "4");
        JsonObject push = pushes.get(pushes.size() - 1);
        QiangdanPush.BodyBean.DecorationOrderBean order = ApiServer.GSON.fromJson(push.get("body"), QiangdanPush.class).body.decorationOrderBean;
        QiangDanDetailsActivity.startActivity(app(), order);
        QiangDanDetailsActivity details = next(QiangDanDetailsActivity.class);
        assertEquals("工种：水电工-电路改造", text(details, R.id.tv2));
        assertEquals("单价：280元", text(details, R.id.tv5));
        assertEquals("位置：外滩街道外滩", text(details, R.id.tv6));
        click(details.findViewById(R.id.tvQiang));
        await(details::isFinishing);
        QiangDanSuccessActivity success = next(QiangDanSuccessActivity.class);
        // The contact phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(success, R.id.tvPhone));
        // No video was sent with the task, so the video row is hidden.
        assertEquals(View.GONE, success.findViewById(R.id.rl_video).getVisibility());
        // CALL_PHONE is granted so that tapping call starts a dial intent with a tel: URI for the
        // contact phone.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(success, R.id.ivCall);
        assertEquals("tel:13800000001", shadowOf(app()).getNextStartedActivity().getDataString());
        assertEquals("水电工-电路改造/2人", text(success, R.id.tvWorkType));
        assertEquals("详细说明：全屋电路", text(success, R.id.tvDetails));
        // Grabbing sets receiver_id to the grabbing worker and deletes every push for that order.
        JsonObject grabbed = server.store.find("tasks", "id", order.id);
        assertEquals(4, grabbed.get("receiver_id").getAsInt());
        assertTrue(server.store.where("pushes", "order_id", order.id).isEmpty());

        // Anyone else who still has the order open is refused, and the publisher cannot grab it.
        saveLogin("13800000005");
        // The late screen is given the same order in its data extra, so it still offers an order
        // that is already taken.
        QiangDanDetailsActivity late = Robolectric.buildActivity(QiangDanDetailsActivity.class, new Intent().putExtra("data", order)).setup().get();
        click(late.findViewById(R.id.tvQiang));
        await(late::isFinishing);
        assertEquals("手慢了，订单已被抢", toast());
    }

    @Test
    public void myDecorationListsMyHomeSitesAndOpensMyOrders() {
        // The site belongs to store 1 and lists user 2's phone as its owner, so it appears in that
        // user's list.
        JsonObject site = new JsonObject();
        site.addProperty("store_id", 1);
        site.addProperty("name", "望京花园3栋502");
        site.addProperty("owner_phone", "13800000002");
        site.addProperty("status", 2);
        server.store.insert("engineerings", site);
        JsonObject node = new JsonObject();
        // The node is linked through the id the store gave the site on insert.
        node.add("engineering_id", site.get("id"));
        node.addProperty("picture", server.ossBase() + "nw/site.jpg");
        server.store.insert("engineering_nodes", node);
        saveLogin("13800000002");
        click(me(host(), "李店长").requireView().findViewById(R.id.btn_my_house));
        MyDecorationActivity mine = next(MyDecorationActivity.class);
        assertEquals("李店长", text(mine, R.id.tvName));
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("望京花园3栋502", text(row(list, 0), R.id.tvName));
        // Status 2 is shown as the site stage label checked here.
        assertEquals("水电", text(row(list, 0), R.id.tvSite));
        click(mine.findViewById(R.id.tvPub));
        Intent web = started(WebViewActivity.class);
        // The extras hold MY_PUB followed by 2, the logged-in user's id, and then the stateH
        // parameter.
        assertTrue(web.getExtras().toString().contains(NetUtils.MY_PUB + "2&stateH="));
    }
}
