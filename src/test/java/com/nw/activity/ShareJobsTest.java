/*
 * Exercises collections, footprints, sharing a goods and opening shared links or group-buy codes
 * through the activities, against the fake server from ApiTestBase. Two helpers set up the common
 * entry points. fromMe opens a screen from the me tab of MainActivity. resumeWithClipboard fakes
 * returning to the app with text on the clipboard and advances the main looper past the app's
 * delayed clipboard read. The tests then check which dialog ShadowDialog reports, what it shows,
 * the started Intent's extras and the rows in server.store.
 */
package com.nw.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.goods.PingTuanGoodsDeatilsActivity;
import com.nw.activity.goods.PosterActivity;
import com.nw.adapter.FootprintAdapter;
import com.nw.api.RequestCenter;
import com.nw.dialog.InvitePinTuanDialog;
import com.nw.dialog.ShowChainDialog;
import com.nw.dialog.ShowPinTuanDialog;
import com.nw.entity.FootprintBean;
import com.nw.entity.user.FootprintResp;
import com.nw.entity.user.ShareLinkResp;
import com.nw.entity.user.ShareResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Jobs 30-33: collections, footprints, sharing a goods, opening a shared link or group-buy code. */
public class ShareJobsTest extends ApiTestBase {

    /** MainActivity, tab "我", then the button: the screen it starts, set up. */
    private static <T extends Activity> T fromMe(int buttonId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is found by its label, and the click goes to the label's parent, which holds the
        // tab's click handler.
        click((View) withText(main.findViewById(R.id.tabbar), "我").getParent());
        main.findViewById(buttonId).performClick();
        return next(screen);
    }

    /** Puts text on the clipboard and resumes a screen; the screen reads it 500 ms later. */
    private static Activity resumeWithClipboard(String clip) {
        // The clipboard is set before the activity is built, so that it is there when the screen
        // first resumes.
        ClipboardUtils.copyText(clip);
        Activity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Advancing the main looper clock by 500 ms runs the delayed clipboard read; without this
        // no dialog could appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    @Test
    public void favouritedGoodsShowInTheCollectionAndOneIsRemoved() {
        saveLogin("13800000001");
        for (String goodsId : new String[]{"1", "2"}) {
            GoodsDeatilsActivity d = goodsDetails(goodsId);
            d.findViewById(R.id.tvCollection).performClick();
            await(() -> "已收藏".equals(text(d, R.id.tvCollection)));
        }
        CollectionActivity collection = fromMe(R.id.btn_shoucang, CollectionActivity.class);
        RecyclerView goods = collection.findViewById(R.id.rvList);
        // Also waits for both rows to be laid out, since the delete below reaches into a child
        // view.
        await(() -> goods.getAdapter().getItemCount() == 2 && goods.getChildCount() == 2);
        assertEquals("橡木实木复合地板", text(goods.getChildAt(0), R.id.tv_title));

        ((View) withText(goods.getChildAt(0), "删除").getParent()).performClick();
        awaitToast("取消收藏成功");
        assertEquals(1, goods.getAdapter().getItemCount());
        List<JsonObject> left = server.store.where("favorites", "user_id", "1");
        assertEquals(1, left.size());
        // Deleting the first row leaves goods 1, so the first row was goods 2, the later
        // favourite.
        assertEquals(1, left.get(0).get("goods_id").getAsInt());

        RecyclerView articles = collection.findViewById(R.id.rv_list);
        // The article list is a separate list from the goods list above; the test waits for its
        // two rows.
        await(() -> articles.getChildCount() == 2);
        articles.getChildAt(0).findViewById(R.id.tv_like_num).performClick();
        await(() -> articles.getAdapter().getItemCount() == 1);
        // Tapping the like count on an article un-favourites it, leaving one of its two rows.
        assertEquals(1, server.store.where("circle_favorites", "user_id", "1").size());
    }

    @Test
    public void viewedGoodsShowInTheFootprintsByDay() {
        saveLogin("13800000003");
        JsonObject earlier = new JsonObject();
        earlier.addProperty("user_id", 3);
        earlier.addProperty("goods_id", 1);
        earlier.addProperty("crt_at", "2024-05-01 09:00:00");
        // A footprint on an earlier day, so that the list shows two day groups.
        server.store.insert("footprints", earlier);
        goodsDetails("3");
        goodsDetails("4");
        // Goods 3 is viewed twice, and the expected list holds two goods for today, so a repeat
        // view does not add a row.
        goodsDetails("3");

        FootprintActivity footprints = fromMe(R.id.btn_zuji, FootprintActivity.class);
        RecyclerView list = footprints.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (BaseNode node : ((FootprintAdapter) list.getAdapter()).getData()) {
            // Header nodes are FootprintBean, whose title is the date; the others are goods rows
            // shown by name.
            shown.add(node instanceof FootprintBean ? ((FootprintBean) node).getTitle() : ((FootprintResp.DataBean.ListBean) node).goods_name);
        }
        // Today's header comes first, then its goods, then the older day with its goods.
        assertEquals(List.of(LocalDate.now().toString(), "北欧布艺三人沙发", "实木双人床 1.8m", "2024-05-01", "仿古瓷砖 600x600"), shown);
    }

    @Test
    public void sharingCopiesTheLinkAndSharesAPoster() {
        saveLogin("13800000002");
        GoodsDeatilsActivity d = goodsDetails("1");
        d.findViewById(R.id.ivShare).performClick();
        withText(dialogView(), "复制链接").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof InvitePinTuanDialog);
        String shareText = text(dialogView(), R.id.tv_content);
        // Copying the link creates a share_links row for the sharer; its code is embedded in the
        // shared text.
        String code = server.store.where("share_links", "user_id", "2").get(0).get("code").getAsString();
        assertTrue(shareText.contains("http://" + code + "/["));
        dialogView().findViewById(R.id.tvCopy).performClick();
        assertEquals(shareText, ClipboardUtils.getText().toString());
        // The copied toast is posted to the main looper, so it is idled before the toast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("邀请码已复制到剪贴板", toast());

        d.findViewById(R.id.tv_share).performClick();
        withText(dialogView(), "生成海报").performClick();
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent posterIntent = shadowOf(d).getNextStartedActivity();
        // The poster is started with the same code as the copied link, so both share paths point
        // at one link.
        assertEquals(code, posterIntent.getStringExtra("code"));
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, posterIntent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("仿古瓷砖 600x600", text(poster, R.id.tv_title));
        assertNotNull(((ImageView) poster.findViewById(R.id.img_qr)).getDrawable());

        poster.findViewById(R.id.tv_right).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream must be a non-empty file, which shows that the poster image was
        // written before sending.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void aCopiedShareLinkOrDeepLinkOpensItsGoods() {
        saveLogin("13800000002");
        RequestParams params = new RequestParams();
        params.put("goodsId", "2");
        // Creates a share link directly through the request; data is the shareable text and msg is
        // its code.
        ShareLinkResp link = (ShareLinkResp) send(l -> RequestCenter.mkdir(params, l, ShareLinkResp.class)).success;
        // The sharer's own link, back on the clipboard, opens nothing.
        resumeWithClipboard(link.data);
        awaitAnswers();
        // The sharer's own code leaves no dialog once every answer has arrived.
        assertNull(ShadowDialog.getLatestDialog());
        saveLogin("13800000004");

        Activity screen = resumeWithClipboard(link.data);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShowChainDialog);
        assertEquals("李店长", text(dialogView(), R.id.tv_title));
        assertEquals("橡木实木复合地板", text(dialogView(), R.id.tvGoodsName));
        // The code is saved under share_code, and the clipboard is then emptied so that it is not
        // handled again.
        assertEquals(link.msg, SPUtils.getInstance().getString("share_code"));
        assertEquals(0, ClipboardUtils.getText().length());
        dialogView().findViewById(R.id.tvToDetails).performClick();
        Intent next = started(GoodsDeatilsActivity.class);
        assertEquals("2", next.getStringExtra("goodsId"));

        // The same code given as a code query parameter of a view intent, opened through
        // MainActivity.
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://phone.decor-app.example/h5/download.html?code=" + link.msg));
        Robolectric.buildActivity(MainActivity.class, deepLink).setup();
        // Counts the chain dialogs shown: one from the clipboard and one from the deep link.
        await(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShowChainDialog).count() == 2);
    }

    @Test
    public void aGroupBuyCodeOpensItsGroup() {
        saveLogin("13800000004");
        JsonObject group = server.store.find("groups", "id", "1");
        // A group's copy text carries its code the same way a link does.
        Activity screen = resumeWithClipboard(group.get("share_copywriting").getAsString());
        await(() -> ShadowDialog.getLatestDialog() instanceof ShowPinTuanDialog);
        assertEquals("李店长", text(dialogView(), R.id.tv_title));
        assertEquals("¥1999.00", text(dialogView(), R.id.tvPrice));
        dialogView().findViewById(R.id.tvToDetails).performClick();
        Intent next = started(PingTuanGoodsDeatilsActivity.class);
        // The details screen is told it was opened from a share, together with the group's master
        // order id.
        assertEquals("isShare", next.getStringExtra("isShare"));
        assertEquals("1", next.getStringExtra("masterOrderId"));
    }

    @Test
    public void textWithoutACodeIsIgnored() {
        saveLogin("13800000004");
        // Too short for a code, and a "分享" text with no link: both throw in the parsing, which
        // the resume's catch swallows after the clipboard was cleared.
        for (String clip : new String[]{"你好", "分享给你"}) {
            resumeWithClipboard(clip);
            assertEquals(0, ClipboardUtils.getText().length());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // An 8-character code that names no group is refused by the server.
        RequestParams params = new RequestParams();
        // Sent to the server directly, because the clipboard path never reaches the server with an
        // unknown code.
        params.put("groupShareCode", "ZZZZZZZZ");
        ShareResp resp = (ShareResp) send(l -> RequestCenter.group_share(params, l, ShareResp.class)).success;
        assertFalse(resp.success);
        assertEquals("口令无效", resp.msg);
    }
}
