package com.belrivel.bible.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "send code" button: while it runs, the button is disabled and shows the
 * seconds left ("45s"); at the end it is enabled again with the text it had before.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView mTextView;
    private final CharSequence mOriginalText;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mOriginalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText(mOriginalText);
    }
}
