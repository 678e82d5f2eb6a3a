package com.lib_common_ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.nw.ApiTestBase;
import com.nw.R;
import com.nw.activity.user.AboutUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screens set their layout in initViews and use their @BindView fields and @OnClick methods
 * without binding them: the base binds them when the layout is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /** ButterKnife's tap guard, which an earlier test may have left off, among the rest. */
    @Before
    public void startClean() throws ReflectiveOperationException {
        ApiTestBase.resetStaticState();
    }

    @Test
    public void bindsTheLayoutSetInInitViews() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_titile)).getText().toString());
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsAndCloses() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        activity.showLoading("提交中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.dismissLoading();
        assertFalse(dialog.isShowing());
    }
}
