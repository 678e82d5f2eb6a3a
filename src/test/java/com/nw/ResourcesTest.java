package com.nw;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources apk that aapt builds is the one Robolectric loads, with the ids the code pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void pinnedIdKeepsItsValueAndName() {
        assertEquals(0x7f090487, R.id.rl_back);
        assertEquals("rl_back", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131297415));
    }
}
