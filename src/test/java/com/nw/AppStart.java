/*
 * Runs the app from its launcher activity under Robolectric against a local API server, then
 * reports the resulting screen as text and as a PNG. start() publishes the server's URLs as system
 * properties, launches the activity the package manager names as launcher and, only when nw.login
 * holds a colon, agrees to the latest dialog, fills the login form and follows the first activity
 * the login starts. launch and idle run the main looper by wall-clock time between steps, so
 * server replies posted to it are handled. printTexts walks the view tree, and screenshot draws
 * the screen with any showing dialog dimmed and centred over it.
 */
package com.nw;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nw.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * The program's start (README): starts the API server stand-in on 127.0.0.1, launches the
 * manifest's launcher activity with App under Robolectric, prints the screen's visible texts and
 * saves its screenshot as target/start.png. With -Dnw.login=phone:password it also agrees to the
 * privacy dialog and logs in on the launcher's own form, as a user would, and shows where that
 * leads (MainActivity and its home feed). Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Both properties are set before the first activity is built, so they are already in place
        // when the launcher starts.
        System.setProperty("nw.api.base", server.baseUrl());
        System.setProperty("nw.oss.base", server.ossBase());
        System.out.println("API server stand-in: " + server.baseUrl());

        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        Activity screen = launch(launch);
        String login = System.getProperty("nw.login", "");
        // The value is split at its first colon, so the password may hold colons:
        // "13800000001:a:b" gives phone "13800000001" and password "a:b". The default "" has no
        // colon and skips the login.
        if (login.contains(":")) {
            // Precondition: the launcher has shown a dialog that holds btn_agree, or this call
            // fails.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
            ((EditText) screen.findViewById(R.id.etPhone)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.etPwd)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.rb3).performClick();
            screen.findViewById(R.id.btnLogin).performClick();
            Intent next = null;
            // Polls for up to 10 seconds, idling about 100 ms per round; if no activity is started
            // in that time, the report stays on the launcher screen.
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; ) {
                idle(100);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next != null) {
                screen = launch(next);
            }
        }
        idle(3000);

        System.out.println("Screen: " + screen.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be one that was already dismissed, such as the agreed one above,
        // so it is printed and drawn only while it still shows.
        boolean dialogShown = dialog != null && dialog.isShowing();
        printTexts(screen.getWindow().getDecorView());
        if (dialogShown) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File("target/start.png");
        // The path is relative to the working directory, and its folder is created if it is
        // missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screenshot(screen.getWindow().getDecorView(), dialogShown ? dialog.getWindow().getDecorView() : null)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Runs the main looper for a while, so that server answers posted to it arrive. */
    private static void idle(long millis) {
        // Wall-clock bound: each round idles the looper once and then sleeps 20 ms, so idle(100)
        // runs about five rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the idling early rather than failing the run.
                return;
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text falls back to the hint, which may be null; the check below skips both
            // null and blank.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the screen, and a shown dialog centred over it, at the display's size. */
    private static Bitmap screenshot(View screen, View dialog) {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout(screen, width, height);
        screen.draw(canvas);
        if (dialog != null) {
            // Alpha 0x80 over the drawn screen dims it to about half before the dialog is drawn.
            canvas.drawARGB(0x80, 0, 0, 0);
            layout(dialog, width, height);
            // Centres the dialog: on a 1080-wide display a 960-wide dialog is shifted right by 60
            // pixels, and likewise down for its height.
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        return bitmap;
    }

    private static void layout(View view, int width, int height) {
        // Width is forced to the display's width and height may not exceed it, then the view is
        // placed at the origin with its measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
