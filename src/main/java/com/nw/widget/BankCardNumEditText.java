package com.nw.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Card number field that shows its characters in groups of four separated by spaces, as they are
 * typed or set.
 */
public class BankCardNumEditText extends EditText {

    public BankCardNumEditText(Context context) {
        this(context, null);
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String raw = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < raw.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(raw.charAt(i));
                }
                // The replace calls this watcher again, which then finds nothing to change.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
            }
        });
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
