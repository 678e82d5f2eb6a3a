/*
 * Drives AmountView through its children, as the clicks and text checks show: child 0 lowers the
 * count, child 1 shows it, and child 2 raises it. setGoods_storage caps the count. The listener
 * fires only when the count actually changes, whether by click or by setCount.
 */
package com.nw.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The quantity stepper stays within 1..stock and reports every change of the count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountViewTest {

    @Test
    public void stepsWithinOneToStockAndReportsEachChange() {
        AmountView view = new AmountView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        view.setOnAmountChangeListener((v, amount) -> reported.add(amount));
        // Starting at 1 with stock 3, four raises give 2, then 3, then two ignored clicks. Four
        // lowers give 2, then 1, then two ignored clicks, hence the reported [2, 3, 2, 1].
        view.setGoods_storage(3);
        for (int i = 0; i < 4; i++) {
            view.getChildAt(2).performClick();
        }
        assertEquals("3", ((TextView) view.getChildAt(1)).getText().toString());
        for (int i = 0; i < 4; i++) {
            view.getChildAt(0).performClick();
        }
        assertEquals("1", ((TextView) view.getChildAt(1)).getText().toString());
        assertEquals(List.of(2, 3, 2, 1), reported);
    }

    @Test
    public void setCountResetsTheCountAndReportsIt() {
        AmountView view = new AmountView(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        view.setGoods_storage(10);
        view.setCount("5");
        // The listener is attached after setCount("5"), so that change goes unreported. Going from
        // "5" to "1" reports 1, and repeating "1" reports nothing.
        view.setOnAmountChangeListener((v, amount) -> reported.add(amount));
        view.setCount("1");
        view.setCount("1");
        assertEquals(List.of(1), reported);
        assertEquals("1", ((TextView) view.getChildAt(1)).getText().toString());
    }
}
