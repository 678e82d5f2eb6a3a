/*
 * Drives the web-page screens end to end under Robolectric against the fake server from
 * ApiTestBase. These are the FragmentH5 tabs, WebViewActivity and WebActivity, the AndroidtoJs
 * bridge, the community post form and management list, and the two video players. The LoadedUrls
 * shadow is installed for the whole class through @Config, so every WebView records each URL
 * passed to loadUrl and a test can read the full load history, not only the last URL. All but the
 * video test first log in a seeded user with saveLogin, then act through tap, click and await and
 * read the intents that screens started. MainActivity reads the "isShangJia" preference when it
 * starts, so its value decides the tab layout.
 */
package com.nw.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;
import com.nw.ApiTestBase;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.business.CommunityManagementActivity;
import com.nw.activity.goods.NaviActivity;
import com.nw.activity.goods.SelectGoodsActivity;
import com.nw.activity.user.MyDecorationActivity;
import com.nw.api.NetUtils;
import com.nw.entity.BannerResponse;
import com.nw.fragment.HomeFragment;
import com.nw.fragment.MyFragment;
import com.nw.fragment.h5.FragmentH5;
import com.nw.jsinterface.AndroidtoJs;
import com.nw.utils.BannerClickUtils;
import com.nw.widget.JZMediaExo;
import com.nw.widget.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

/** H5 tabs and pages, the AndroidJs bridge, community posts and video (jobs 67-73). */
@Config(shadows = H5JobsTest.LoadedUrls.class)
public class H5JobsTest extends ApiTestBase {

    /** Robolectric's web view, keeping every URL it was asked to load (pages and javascript: calls). */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        /**
         * Appended in call order, so index 0 is the first page a web view loaded and the last
         * element is the newest, javascript: calls included.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before delegating, so ShadowWebView's own getLastLoadedUrl still works next
            // to this list.
            urls.add(url);
            super.loadUrl(url);
        }
    }

    private static List<String> loaded(WebView w) {
        // The cast only succeeds because @Config puts this shadow on every WebView built during
        // these tests.
        return ((LoadedUrls) Shadow.extract(w)).urls;
    }

    /** The web view FragmentH5 added to its page. */
    private static WebView web(Fragment h5) {
        ViewGroup parent = h5.requireView().findViewById(R.id.RlParent);
        // Takes the parent's last child, which depends on the web view being added after the
        // layout's own children; any view added later would make this cast fail.
        return (WebView) parent.getChildAt(parent.getChildCount() - 1);
    }

    /** Taps the view showing the text (or the nearest ancestor that takes the tap). */
    private static void tap(Activity a, String text) {
        // Screens fill in after network replies, so the lookup waits for the text before reading
        // it.
        await(() -> withText(a.getWindow().getDecorView(), text) != null);
        View v = withText(a.getWindow().getDecorView(), text);
        // Climbs from a text view to the first ancestor with a click listener; the loop assumes
        // one exists somewhere above.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static Intent started() {
        // Each call removes one intent from the application's queue, so calls must follow the
        // order in which screens were started.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static BannerResponse.DataBean banner(String type, String resources) {
        // Only the type and the resources JSON are set, the two fields these tests give
        // BannerClickUtils.
        BannerResponse.DataBean b = new BannerResponse.DataBean();
        b.resources_type = type;
        b.resources = resources;
        return b;
    }

    /** What the page gets after its URL: the user, shop and place as FragmentH5 appends them. */
    private static String forUser(String userId) {
        // Reads shopId from SPUtils at call time, so it must run after saveLogin stored it. With
        // userId "1" it yields "&userId=1&shopId=<saved value>&lat=", and callers compare with
        // startsWith because nothing after "lat=" is checked.
        return "&userId=" + userId + "&shopId=" + SPUtils.getInstance().getString("shopId") + "&lat=";
    }

    private static void tab(MainActivity main, int index) {
        // Clicks by position, so the same index reaches a different tab when the bar has four
        // children instead of five.
        click(((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index));
    }

    @Test
    public void communityTabLoadsTheUsersPageAndTheTypeAskedFor() {
        saveLogin("13800000001");
        SPUtils.getInstance().put("isShangJia", true); // the server's "pro", saved at an earlier start
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five tabs because the flag was already true when MainActivity was built; tab index 2 is
        // then the community page.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.tabbar)).getChildCount());
        tab(main, 2);
        await(() -> visible(main) instanceof FragmentH5);
        FragmentH5 community = (FragmentH5) visible(main);
        // Element 0 is the first URL the community fragment loaded when its tab was first shown.
        assertTrue(loaded(web(community)).get(0).startsWith(NetUtils.H5_SHEQU + forUser("1")));
        // The bridge must be registered under the name "AndroidJs", the name pages call it by.
        assertTrue(shadowOf(web(community)).getJavascriptInterface("AndroidJs") instanceof AndroidtoJs);
        // A link to another site opens in the browser, away from the bridge; the page's own links stay.
        WebViewClient client = shadowOf(web(community)).getWebViewClient();
        // Returning true means the web view does not load the external link itself; instead the
        // link goes out as the data of a started intent.
        assertTrue(client.shouldOverrideUrlLoading(web(community), "https://news.decor-app.example/spring"));
        assertEquals("https://news.decor-app.example/spring", started().getDataString());
        // The app's own page address returns false, so the web view loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(web(community), NetUtils.zxgl));

        // "装修攻略" on the home page opens community type 2's page.
        tab(main, 0);
        // The home icon switches back to the same FragmentH5 instance instead of building a new
        // one, so its new URL is appended to the existing list and the last entry is the one
        // checked.
        tap(main, "装修攻略");
        await(() -> visible(main) == community);
        String last = loaded(web(community)).get(loaded(web(community)).size() - 1);
        assertTrue(last, last.startsWith(NetUtils.zxgl + forUser("1")));

        // A community banner with a type, on a start where the community page was not open yet.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's typeId "3" selects NetUtils.essc as the first page this fresh community
        // fragment loads.
        BannerClickUtils.setBannerClick(next, banner("community", "{\"typeId\":\"3\"}"));
        await(() -> visible(next) instanceof FragmentH5);
        assertTrue(loaded(web(visible(next))).get(0).startsWith(NetUtils.essc + forUser("1")));
    }

    @Test
    public void decorationTabOpensFromTheHomeIconsAndBanners() {
        saveLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the login-time reply that stores isShangJia as true; the tab bar was already
        // built from the earlier, unset value.
        await(() -> SPUtils.getInstance().getBoolean("isShangJia"));
        // Four tabs on this start (the switch is saved for the next one): no community to open.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.tabbar)).getChildCount());
        tap(main, "装修攻略");
        // With no community tab, this icon leaves the home page showing.
        assertTrue(visible(main) instanceof HomeFragment);

        tap(main, "设计师");
        await(() -> visible(main) instanceof FragmentH5);
        FragmentH5 decoration = (FragmentH5) visible(main);
        // anyMatch, because the list can hold other loads before the designer page.
        await(() -> loaded(web(decoration)).stream().anyMatch(u -> u.startsWith(NetUtils.zx_sjs + forUser("1"))));

        tab(main, 0);
        // A "decorationCompany" banner with empty resources returns to the same decoration
        // fragment instance.
        BannerClickUtils.setBannerClick(main, banner("decorationCompany", ""));
        await(() -> visible(main) == decoration);
    }

    @Test
    public void teamPagesOpenForTheUser() {
        saveLogin("13800000001");
        MyFragment me = me(host(), "王小买");
        click(me.requireView().findViewById(R.id.btn_tuandui_order));
        WebViewActivity orders = next(WebViewActivity.class);
        // The team pages get only "&userId=" appended to the NetUtils constant, without the shop
        // and location that FragmentH5 adds.
        assertEquals(NetUtils.H5_TEAM_ORDER + "&userId=1", shadowOf((WebView) orders.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("团队订单", text(orders, R.id.title_info));
        click(me.requireView().findViewById(R.id.btn_my_tuandui));
        WebViewActivity team = next(WebViewActivity.class);
        assertEquals(NetUtils.H5_MY_TEAM + "&userId=1", shadowOf((WebView) team.findViewById(R.id.webview)).getLastLoadedUrl());
        // Unlike the orders page, the team page hides the title bar.
        assertEquals(View.GONE, team.findViewById(R.id.rl_title).getVisibility());
    }

    @Test
    public void contentPagesAndBannerLinksOpenTheirWebPages() {
        saveLogin("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "效果图");
        // Content icons pass their NetUtils constant unchanged as the "url" extra.
        assertEquals(NetUtils.EFFECT, started().getStringExtra("url"));
        tap(main, "装修案例");
        assertEquals(NetUtils.case_view, started().getStringExtra("url"));
        BannerClickUtils.setBannerClick(main, banner("decorationDesigner", ""));
        assertEquals(NetUtils.zx_sjs, started().getStringExtra("url"));
        BannerClickUtils.setBannerClick(main, banner("decorateCase", ""));
        assertEquals(NetUtils.case_view, started().getStringExtra("url"));

        // A link banner: a page without a query gets "?userId", under a title bar with its reload.
        BannerClickUtils.setBannerClick(main, banner("link", "{\"link\":\"https://news.decor-app.example/spring\"}"));
        WebViewActivity page = next(WebViewActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The link banner's "link" value from the resources JSON is loaded with the user id added.
        assertEquals("https://news.decor-app.example/spring?userId=1", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title).getVisibility());
        click(page.findViewById(R.id.refresh));
        // Refresh reloads the current URL, so the list grows to two equal entries.
        assertEquals(2, loaded(web).size());
        assertEquals(loaded(web).get(0), loaded(web).get(1));
        assertTrue(shadowOf(web).getJavascriptInterface("AndroidJs") instanceof AndroidtoJs);

        // Started directly, with no page behind it; its web view is the first child of rl_web.
        WebActivity.Companion.startActivty(main, NetUtils.CASE_DETAILS + "7");
        WebActivity orphan = next(WebActivity.class);
        WebView orphanWeb = (WebView) ((ViewGroup) orphan.findViewById(R.id.rl_web)).getChildAt(0);
        assertEquals(NetUtils.CASE_DETAILS + "7", shadowOf(orphanWeb).getLastLoadedUrl());
        assertTrue(shadowOf(orphanWeb).getJavascriptInterface("AndroidJs") instanceof AndroidtoJs);
    }

    /** Runs the bridge call on another thread, as the web view does, then what it posted to the main thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread page = new Thread(call);
        page.start();
        // join makes sure the bridge thread has finished posting before idle() drains the main
        // looper; otherwise a toast or dialog might not be shown yet.
        page.join();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void bridgeMethodsDoTheirNativePart() throws InterruptedException {
        saveLogin("13800000001");
        WebViewActivity.startWebViewActivity(host(), NetUtils.sheQuDet + "&id=1", "社区详情");
        WebViewActivity page = next(WebViewActivity.class);
        // The page is for the user who opened it.
        String pageUrl = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page's query sits after the '#', so the fragment is parsed again as a URI to read
        // userId.
        assertEquals("1", Uri.parse(Uri.parse(pageUrl).getFragment()).getQueryParameter("userId"));
        AndroidtoJs js = (AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("AndroidJs");
        // The page can call every public method of the bridge (the web view exposes only annotated ones).
        for (Method m : AndroidtoJs.class.getDeclaredMethods()) {
            if (java.lang.reflect.Modifier.isPublic(m.getModifiers())) {
                assertTrue(m.getName(), m.isAnnotationPresent(JavascriptInterface.class));
            }
        }

        // Each bridge call starts its native screen immediately; started() and started(Class) pick
        // up the intent in that order.
        js.toGoodsDetailsActivity("2");
        assertEquals("2", started().getStringExtra("goodsId"));
        js.openNewActivity(NetUtils.sheQuDet + "&id=2");
        Intent detail = started();
        assertEquals(NetUtils.sheQuDet + "&id=2", detail.getStringExtra("url"));
        assertEquals("社区详情", detail.getStringExtra("title"));
        js.navi(30.66, 104.06, "春熙路");
        Intent navi = started(NaviActivity.class);
        assertEquals("春熙路", navi.getStringExtra("address"));
        assertEquals(104.06, navi.getDoubleExtra("lng", 0), 0);
        js.pubCommunity();
        started(CommunityPutActivity.class);
        js.pushMyFitment();
        assertEquals("王小买", started(MyDecorationActivity.class).getStringExtra("name"));
        // The city comes back to the page synchronously as the return value.
        assertEquals("成都市", js.getLocation());

        // A page calls the bridge on the web view's own thread, not the main one.
        fromPage(() -> js.callPhone("13800000002", "联系商家？"));
        // Without CALL_PHONE the call stops at a toast and shows no dialog; after the permission
        // is granted, confirming the dialog sends a tel: intent.
        assertEquals("没有拨打电话权限", toast());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        fromPage(() -> js.callPhone("13800000002", "联系商家？"));
        confirmDialog("联系商家？");
        assertEquals("tel:13800000002", started().getDataString());

        // The shared text is title, content and url joined by newlines; the btn_wx button starts a
        // chooser whose EXTRA_INTENT holds the actual send intent.
        fromPage(() -> js.share("{\"url\":\"https://phone.decor-app.example/h5/c/1\",\"title\":\"小户型\",\"img\":\"\",\"content\":\"收纳多一倍\"}"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_wx));
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("小户型\n收纳多一倍\nhttps://phone.decor-app.example/h5/c/1", send.getStringExtra(Intent.EXTRA_TEXT));

        js.finishActivity();
        // finishActivity closes the page that hosts the bridge.
        assertTrue(page.isFinishing());
    }

    @Test
    public void postWithPhotoAndGoodsIsPublishedListedAndDeleted() throws Exception {
        saveLogin("13800000002");
        CommunityPutActivity put = Robolectric.buildActivity(CommunityPutActivity.class).setup().get();
        // Submitting checks the title first, then media, then the type; each failure shows a toast
        // and stops there.
        click(put.findViewById(R.id.tvSubmit));
        assertEquals("请输入标题", toast());
        type(put, R.id.etTitle, "门店新到仿古砖");
        type(put, R.id.etContent, "哑光釉面，防滑耐磨。");
        click(put.findViewById(R.id.tvSubmit));
        assertEquals("请上传图片或视频", toast());

        click(row(put.findViewById(R.id.rv_img), 0).findViewById(R.id.btn_add));
        pickMedia(put.getSupportFragmentManager().findFragmentByTag("bottom_dialog").requireView().findViewById(R.id.tvPhoto), "tile.jpg");
        // pics is set only after the picked photo has been uploaded, so submitting earlier would
        // still lack media.
        await(() -> put.pics != null);
        click(put.findViewById(R.id.tvSubmit));
        assertEquals("请选择分类", toast());

        // The type picker: the second type.
        click(put.findViewById(R.id.tvSB));
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The wheel fills from a server reply, so the test waits for its 4 types before choosing
        // index 1, which is stored later as type_id 2.
        await(() -> ((WheelView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).getAdapter().getItemsCount() == 4);
        pickOption(1);
        assertEquals("装修攻略", text(put, R.id.tvSB));

        // The goods row (a merchant's): the shop's goods, one picked.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // The click is retried inside await until it starts the picker for result; the one-element
        // array holds the intent because a lambda cannot assign a local.
        await(() -> {
            click(put.findViewById(R.id.ll_goods));
            return (pick[0] = shadowOf(put).getNextStartedActivityForResult()) != null;
        });
        assertEquals("1", pick[0].intent.getStringExtra("shopId"));
        SelectGoodsActivity goods = Robolectric.buildActivity(SelectGoodsActivity.class, pick[0].intent).setup().get();
        RecyclerView goodsList = goods.findViewById(R.id.recyclerview);
        await(() -> goodsList.getAdapter().getItemCount() > 0);
        click(row(goodsList, 0));
        Intent chosen = shadowOf(goods).getResultIntent();
        // The result is handed back by hand, because these two activities were built separately
        // and Robolectric does not route it between them.
        shadowOf(put).receiveResult(pick[0].intent, shadowOf(goods).getResultCode(), chosen);
        assertEquals(chosen.getStringExtra("goodsName"), text(put, R.id.tvSP));

        click(put.findViewById(R.id.tvSubmit));
        await(put::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject post = server.store.find("circles", "title", "门店新到仿古砖");
        assertEquals(2, post.get("user_id").getAsInt());
        assertEquals(2, post.get("type_id").getAsInt());
        // A photo post is media_type 1; the video post below uses 2.
        assertEquals(1, post.get("media_type").getAsInt());
        assertEquals(chosen.getIntExtra("goodsId", 0), post.get("goods_id").getAsInt());
        assertTrue(post.get("img").getAsString().startsWith(server.ossBase()));

        // An older video post of the shop's.
        JsonObject clip = post.deepCopy();
        clip.addProperty("title", "仿古砖铺贴");
        clip.addProperty("media_type", 2);
        clip.addProperty("img", server.ossBase() + "nw/clip.mp4");
        clip.addProperty("video_cover", server.ossBase() + "nw/cover.jpg");
        clip.addProperty("publish_time", "2024-04-01 08:00:00");
        server.store.insert("circles", clip);

        // Community management lists them; a tap opens a post's page, or plays a video post's
        // video; delete takes one away.
        CommunityManagementActivity manage = Robolectric.buildActivity(CommunityManagementActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("哑光釉面，防滑耐磨。", text(first, R.id.tvContent));
        assertEquals("李店长", text(first, R.id.tvName));
        click(first);
        assertEquals(NetUtils.sheQuDet + "&id=" + post.get("id").getAsInt(), started().getStringExtra("url"));
        // Resets the library's last-click time so this tap, right after the row tap, is not
        // dropped as a repeat click.
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        click(row(list, 1).findViewById(R.id.img_one));
        assertEquals(server.ossBase() + "nw/clip.mp4", started().getStringExtra("videoPath"));
        click(first.findViewById(R.id.llDelete));
        // The post leaves both the list and the server store only after the dialog is confirmed.
        confirm();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", toast());
        assertNull(server.store.find("circles", "title", "门店新到仿古砖"));
    }

    @Test
    public void buyerHasNoGoodsRowOnThePostForm() {
        saveLogin("13800000001");
        CommunityPutActivity put = Robolectric.buildActivity(CommunityPutActivity.class).setup().get();
        // Waits because the row's visibility is set after the user's details load; for a buyer the
        // divider is hidden along with the goods row.
        await(() -> put.findViewById(R.id.ll_goods).getVisibility() == View.GONE);
        assertEquals(View.GONE, put.findViewById(R.id.line).getVisibility());
    }

    @Test
    public void videoScreensSetUpThePlayerWithTheirUrl() {
        String url = server.ossBase() + "nw/clip.mp4";
        VideoPlayActivity.startActivity(host(), url, server.ossBase() + "nw/cover.jpg");
        VideoPlayActivity play = next(VideoPlayActivity.class);
        PlayerView player = play.findViewById(R.id.player_view);
        // The player is set up with an ExoPlayer-backed media interface and sits in the preparing
        // state right after setup.
        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        assertTrue(player.mediaInterface instanceof JZMediaExo);
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        click(player.findViewById(R.id.btn_back));
        assertTrue(play.isFinishing());

        Intent article = new Intent(app(), VideoPlayActivty.class)
                .putExtra("videoUrl", url).putExtra("videoName", "瓷砖铺贴").putExtra("videoPic", "");
        // This screen takes its URL, title and cover from the "videoUrl", "videoName" and
        // "videoPic" extras.
        VideoPlayActivty saved = Robolectric.buildActivity(VideoPlayActivty.class, article).setup().get();
        PlayerView video = saved.findViewById(R.id.videoplayer);
        assertEquals(url, video.jzDataSource.getCurrentUrl().toString());
        assertEquals("瓷砖铺贴", video.jzDataSource.title);
        assertTrue(video.mediaInterface instanceof JZMediaExo);
        click(video.findViewById(R.id.btn_back));
        assertTrue(saved.isFinishing());
    }
}
