/*
 * Edit text that limits decimal input to two digits after the first point. A watcher checks the
 * text after every change and cuts any extra fractional digits.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class InputMoneyEditText extends AppCompatEditText {

    public InputMoneyEditText(Context context) {
        this(context, null);
    }

    public InputMoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public InputMoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextWatcher();
    }

    private void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                int index = str.indexOf(".");
                // The number of digits after the point is length minus index minus one; "12.345"
                // has the point at 2, giving 6-2-1=3 digits, so it gets cut.
                if (index != -1 && str.length() - index - 1 > 2) { //限小数点后2位
                    // Keeps characters up to index+2, giving "12.34". Replacing the text fires
                    // afterTextChanged again, which now finds two digits and stops. The trimmed
                    // string is what gets written back.
                    String newText = str.substring(0, index + 2 +1);
                    s.replace(0, s.length(), newText);
                }
            }
        });
    }
}
