package com.nw;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.lib_network.okhttp.CommonOkHttpClient;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.nw.activity.MapAddrActivity;
import com.nw.activity.SearchAddrActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.CreateOrderResp;
import com.nw.entity.LoginResponse;
import com.nw.entity.pay.BalancePayResp;
import com.nw.fragment.MyFragment;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apistub.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of tests that talk to the API server stand-in: each test gets its own server, on a free
 * loopback port with the seed data, with nw.api.base / nw.oss.base pointed at it, and starts from
 * the static state of a fresh app ({@link #resetStaticState}). {@link #send} makes a call the way a
 * screen does and waits for its answer; {@link #await} runs the main looper until a condition holds;
 * {@link #saveLogin} logs a seeded user in as the password login screen does. The rest are the
 * steps a person takes on the screens (tap, type, read, pick), shared by the job tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {

    protected static ApiServer server;

    @Before
    public void startClean() throws ReflectiveOperationException {
        resetStaticState();
        server = ApiServer.start();
        System.setProperty("nw.api.base", server.baseUrl());
        System.setProperty("nw.oss.base", server.ossBase());
    }

    @After
    public void finishClean() throws ReflectiveOperationException {
        try {
            // An answer still on its way would reach the next test's screens.
            awaitAnswers();
        } finally {
            server.stop();
            // The next test's App.onCreate reads the saved preferences before its @Before.
            resetStaticState();
        }
    }

    /**
     * Robolectric keeps one class loader for the test classes, so static state outlives a test.
     * This puts back what a fresh start of the app has: ButterKnife's tap guard on (a test that
     * ended before its re-enabling post ran leaves it off), no EventBus subscribers (screens earlier
     * tests never destroyed would take the events), SPUtils without the SharedPreferences of an
     * earlier test's app, no login in CacheData, MainActivity's tab index 0, no JPush alias, an
     * empty IM stand-in, and PictureSelector with no open picker and no recent open (it refuses an
     * open within 800 ms of the last).
     */
    public static void resetStaticState() throws ReflectiveOperationException {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(EventBus.class, "defaultInstance", null);
        ((Map<?, ?>) getStatic(SPUtils.class, "SP_UTILS_MAP")).clear();
        CacheData.userInfo = null;
        CacheData.token = null;
        CacheData.imAccount = null;
        MainActivity.index = 0;
        setStatic(JPushInterface.class, "alias", null);
        renew(RongIMClient.getInstance());
        renew(RongIM.getInstance());
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        PictureSelectionConfig.listener = null;
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getStatic(Class<?> cls, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Gives a singleton the fields of a new instance, and its class's listeners (static, not final) none. */
    private static void renew(Object singleton) throws ReflectiveOperationException {
        Constructor<?> make = singleton.getClass().getDeclaredConstructor();
        make.setAccessible(true);
        Object fresh = make.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(singleton, field.get(fresh));
            } else if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        }
    }

    /** What a listener got: the parsed answer, or the failure (an OkHttpException). */
    public static class Answer {
        public Object success;
        public Object failure;
    }

    /** Runs the main looper (OkHttp answers are posted to it) until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for an answer", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every call the app sent (API calls and uploads) was answered and its answer
     * handled on the main looper, with the calls those answers made.
     */
    public static void awaitAnswers() {
        List<Dispatcher> clients = new ArrayList<>();
        try {
            clients.add(((OkHttpClient) getStatic(CommonOkHttpClient.class, "mOkHttpClient")).dispatcher());
            clients.add(((OkHttpClient) getStatic(OSSUtil.class, "client")).dispatcher());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BooleanSupplier none = () -> clients.stream().allMatch(d -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        await(() -> {
            boolean answered = none.getAsBoolean();
            shadowOf(getMainLooper()).idle();
            return answered && none.getAsBoolean();
        });
    }

    /** Starts a call with a recording listener, e.g. send(l -> RequestCenter.x(params, l, X.class)). */
    public static Answer send(Consumer<DisposeDataListener> call) {
        Answer a = new Answer();
        call.accept(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                a.success = responseObj;
            }

            @Override
            public void onFailure(Object reasonObj) {
                a.failure = reasonObj;
            }
        });
        await(() -> a.success != null || a.failure != null);
        return a;
    }

    /**
     * Logs the seeded user with this phone in by password and keeps the login as
     * PhoneLoginActivity does (CacheData.userInfo, SP "token", ObjectSaveUtil), plus CacheData.token
     * as App sets it at start.
     */
    public static LoginResponse.DataBean saveLogin(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", server.store.find("users", "phone", phone).get("password").getAsString());
        LoginResponse response = (LoginResponse) send(l -> RequestCenter.doPwdLogin(params, l, LoginResponse.class)).success;
        CacheData.userInfo = response.data;
        SPUtils.getInstance().put("token", response.data.imToken);
        CacheData.token = response.data.imToken;
        response.data.phone = phone;
        ObjectSaveUtil.saveObject(App.getContext(), response.data);
        return response.data;
    }

    /** A new user who has only this phone and password, logged in as {@link #saveLogin} does; its record. */
    public static JsonObject saveLoginOfNewUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        server.store.insert("users", user);
        saveLogin(phone);
        return user;
    }

    public static JsonObject user(String id) {
        return server.store.find("users", "id", id);
    }

    /**
     * An order of the logged-in user for one unit of the model from shop 1, made as the order form
     * does, paid by balance when state > 0, then shipped (2) and received (3) as the shop and buyer
     * would.
     */
    public static JsonObject placeOrder(String userId, String modelId, int state) {
        JsonObject address = new JsonObject();
        address.addProperty("user_id", Integer.parseInt(userId));
        address.addProperty("contactName", "收货人" + userId);
        address.addProperty("phone", "1390000000" + userId);
        for (String f : new String[]{"provinces", "citys", "areas", "address", "houseNumber"}) {
            address.addProperty(f, f);
        }
        address.addProperty("addressDefault", "N");
        server.store.insert("addresses", address);
        RequestParams params = new RequestParams();
        params.put("jsonString", "{\"shopId\":\"1\",\"addressId\":\"" + address.get("id").getAsString()
                + "\",\"goodsList\":[{\"number\":\"1\",\"modelId\":\"" + modelId + "\"}]}");
        CreateOrderResp created = (CreateOrderResp) send(l -> RequestCenter.caeate_order(params, l, CreateOrderResp.class)).success;
        if (state > 0) {
            RequestParams pay = new RequestParams();
            pay.put("orderId", created.data.id);
            pay.put("payType", "balance");
            send(l -> RequestCenter.pay_order(pay, l, BalancePayResp.class));
        }
        JsonObject order = server.store.find("orders", "id", created.data.id);
        if (state > 1) {
            order.addProperty("state", state);
            order.addProperty("express_number", "SF100" + created.data.id);
        }
        return order;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's GPS, switched on, with the location permission granted. */
    public static ShadowLocationManager gpsOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** A GPS fix of the place, taken now. */
    public static Location gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** A tap; the main looper then runs what it posted (ButterKnife takes one tap per looper turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /**
     * Taps the button until the toast says the message (answers and uploads finish in between),
     * then lets the answers to the other taps arrive, so that none comes after the next step.
     */
    public static void tapUntil(View button, String message) {
        await(() -> {
            click(button);
            return message.equals(toast());
        });
        awaitAnswers();
    }

    public static void tapUntil(Activity screen, int button, String message) {
        tapUntil(screen.findViewById(button), message);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    public static void type(Activity screen, int id, String value) {
        type(screen.getWindow().getDecorView(), id, value);
    }

    /** The first TextView under root showing the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The latest toast's text: a plain toast's, or the message view's of a utilcode ToastUtils toast. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView message = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** The row view at a list position, laid out as on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A button of an order row's own bar (its goods lines have buttons of the same ids). */
    public static View button(View orderRow, int id) {
        return orderRow.findViewById(R.id.ll_button).findViewById(id);
    }

    /** A finger pull on a pull-to-refresh layout: down (refresh) or, at the list's end, up (load more). */
    public static void pull(View layout, boolean down) {
        if (!down) {
            RecyclerView list = (RecyclerView) ((ViewGroup) layout).getChildAt(0);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        float from = down ? 50 : 300, to = down ? 300 : 50;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 20, action == MotionEvent.ACTION_DOWN ? from : to, 0));
        }
    }

    public static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the confirm button of the dialog shown last (CallDialog and the sheets, or TiShiDialog and InputDialog). */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.tvConfirm);
        click(button != null ? button : dialog.findViewById(R.id.tv_confirm));
    }

    /** Checks what the dialog shown last asks, and confirms it. */
    public static void confirmDialog(String content) {
        assertEquals(content, text(dialogView(), R.id.tv_content));
        confirm();
    }

    /** Taps "确定" of the picker shown last (the stand-in's bar: cancel, title, confirm). */
    public static void confirmPicker() {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** Chooses the option at the index of the first wheel of the picker shown last and confirms. */
    public static void pickOption(int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setCurrentItem(index);
        confirmPicker();
    }

    public static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The Me tab in a host screen, as MainActivity shows it, once its my_info answer shows the nickname. */
    public static MyFragment me(AppCompatActivity host, String nickname) {
        MyFragment me = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        await(() -> nickname.equals(text(me.requireView(), R.id.tv_nickname)));
        return me;
    }

    public static Fragment visible(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Opens a goods details page and waits until it shows the goods. */
    public static GoodsDeatilsActivity goodsDetails(String goodsId) {
        GoodsDeatilsActivity a = Robolectric.buildActivity(GoodsDeatilsActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        String name = server.store.find("goods", "id", goodsId).get("goods_name").getAsString();
        await(() -> name.equals(text(a, R.id.tvGoodsName)));
        return a;
    }

    /** Waits for the next screen to be started (by any screen), and checks which one it is. */
    public static Intent started(Class<?> cls) {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen started, checked for its class and set up. */
    public static <T extends Activity> ActivityController<T> nextScreen(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup();
    }

    public static <T extends Activity> T next(Class<T> cls) {
        return nextScreen(cls).get();
    }

    /** The map picker started last: searches the place, takes the first tip, confirms; the address shown. */
    public static String mapPick(String place) {
        MapAddrActivity map = next(MapAddrActivity.class);
        map.findViewById(R.id.et_search).performClick();
        ShadowActivity.IntentForResult searchStart = shadowOf(map).getNextStartedActivityForResult();
        SearchAddrActivity search = Robolectric.buildActivity(SearchAddrActivity.class, searchStart.intent).setup().get();
        type(search, R.id.etSearch, place);
        RecyclerView tips = search.findViewById(R.id.recyclerview);
        await(() -> tips.getAdapter().getItemCount() > 0);
        row(tips, 0).performClick();
        shadowOf(map).receiveResult(searchStart.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        await(() -> text(map, R.id.tv_content).contains(place));
        click(map.findViewById(R.id.btn_define));
        return text(map, R.id.tv_content);
    }

    /**
     * Taps the view that opens PictureSelector, which then hands back these files as picked (a
     * video as a 12.5 s clip). PictureSelector refuses an open within 800 ms of the last, as a
     * person picks no faster: that time is taken as passed.
     */
    public static void pickMedia(View opener, String... names) throws Exception {
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        PictureSelectionConfig.listener = null;
        click(opener);
        await(() -> PictureSelectionConfig.listener != null);
        List<LocalMedia> result = new ArrayList<>();
        for (String name : names) {
            File f = new File(app().getCacheDir(), name);
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            LocalMedia media = new LocalMedia();
            media.setPath(f.getPath());
            media.setRealPath(f.getPath());
            media.setAndroidQToPath(f.getPath());
            media.setDuration(12_500);
            media.setSize(f.length());
            result.add(media);
        }
        PictureSelectionConfig.listener.onResult(result);
    }

    /** A photo for the slot: taps it, then the album entry of the bottom dialog it opens. */
    public static void pickPhotoForSlot(Activity screen, int slot, String name) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, slot);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto) != null);
        pickMedia(ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto), name);
    }
}
