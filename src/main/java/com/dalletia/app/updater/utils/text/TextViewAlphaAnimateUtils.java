/*
 * Cycles the lines with one repeating alpha animator. Each 3-second run fades in, holds and fades
 * out, and each repeat puts up the next line, wrapping to the first. The first resume creates and
 * starts the animator; later calls only resume it, and pause freezes it where it is.
 */
package com.dalletia.app.updater.utils.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the lines one after another in the TextView, each fading in and out. Nothing is shown
 * for a null or empty list.
 */
public class TextViewAlphaAnimateUtils {

    private static final long LINE_DURATION = 3000L;

    private final TextView textView;
    private final List<String> lines;
    private ObjectAnimator animator;
    private int index;

    public TextViewAlphaAnimateUtils(TextView textView, List<String> lines) {
        this.textView = textView;
        this.lines = lines;
    }

    public void resume() {
        if (textView == null || lines == null || lines.isEmpty()) {
            return;
        }
        if (animator != null) {
            animator.resume();
            return;
        }
        textView.setText(lines.get(0));
        // The four values are spaced evenly over the duration: 1 s fading in, 1 s fully visible, 1
        // s fading out.
        animator = ObjectAnimator.ofFloat(textView, View.ALPHA, 0f, 1f, 1f, 0f);
        animator.setDuration(LINE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // With three lines the index goes 0, 1, 2, 0, so the text changes while the view
                // is fully transparent.
                index = (index + 1) % lines.size();
                textView.setText(lines.get(index));
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }
}
