/*
 * Drives the app's start in one test: the manifest's launcher must be PhoneLoginActivity, whose
 * privacy dialog is agreed to before a password login as user 13800000001. The login must lead to
 * MainActivity, where the home feed shows a goods name from the server, and then each tab is
 * checked by tapping its tabbar child and awaiting the matching fragment and its server text.
 * hasText searches a view tree for a shown TextView with exactly the given text.
 */
package com.nw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nw.activity.user.PhoneLoginActivity;
import com.nw.api.NetUtils;
import com.nw.application.App;
import com.nw.fragment.CategoryFragment;
import com.nw.fragment.HomeFragment;
import com.nw.fragment.MyFragment;
import com.nw.fragment.h5.FragmentH5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: launcher, privacy dialog, password login, the main tabs with the server's data. */
public class StartJobTest extends ApiTestBase {

    @Test
    public void launcherLogsInAndShowsEachTab() {
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage("com.nw");
        assertEquals(PhoneLoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the privacy dialog
        // exists before it is read below.
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class, launch).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPwd, "buyer123");
        login.findViewById(R.id.rb3).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        FragmentActivity main = next(MainActivity.class);
        await(() -> hasText(main.getWindow().getDecorView(), "仿古瓷砖 600x600"));
        assertTrue(visible(main) instanceof HomeFragment);

        ViewGroup tabs = main.findViewById(R.id.tabbar);
        tabs.getChildAt(1).performClick();
        await(() -> visible(main) instanceof CategoryFragment);
        await(() -> hasText(main.getWindow().getDecorView(), "家具"));
        // Tabs are picked from the end of the tabbar, so the last two stay the decoration page and
        // the user page whatever the count.
        tabs.getChildAt(tabs.getChildCount() - 2).performClick();
        await(() -> visible(main) instanceof FragmentH5);
        Fragment decoration = visible(main);
        ViewGroup webParent = decoration.getView().findViewById(R.id.RlParent);
        // The WebView is taken as the last child of RlParent, and the shadow reports the last URL
        // it was asked to load.
        String url = shadowOf((WebView) webParent.getChildAt(webParent.getChildCount() - 1)).getLastLoadedUrl();
        // The logged-in user has id 1, so the page URL must carry it right after the H5_ZX prefix.
        assertTrue(url, url.startsWith(NetUtils.H5_ZX + "&userId=1&"));
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        await(() -> visible(main) instanceof MyFragment);
        await(() -> hasText(main.getWindow().getDecorView(), "王小买"));
    }

    private static boolean hasText(View view, String text) {
        // Matching is exact, with no trimming, and only shown TextViews count.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first: the first match found ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
