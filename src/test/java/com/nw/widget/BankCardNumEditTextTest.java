package com.nw.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A card number is shown in groups of four and read back without the spaces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardNumEditTextTest {

    @Test
    public void groupsByFourWhileTypingAndReadsBackWithoutSpaces() {
        BankCardNumEditText et = new BankCardNumEditText(RuntimeEnvironment.getApplication());
        for (char c : "6222020212345678901".toCharArray()) {
            et.getText().append(c);
        }
        assertEquals("6222 0202 1234 5678 901", et.getText().toString());
        assertEquals("6222020212345678901", et.getTextWithoutSpace());
        // Deleting the digit after a space leaves no trailing space.
        et.setText("12345");
        et.getText().delete(5, 6);
        assertEquals("1234", et.getText().toString());
    }
}
