package com.belrivel.bible.view.slidedrawer;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Hears a SlideDrawerHelper drawer. Heights are in pixels; heightState is one of
 * SlideDrawerHelper.SlideParentHeight; expandProgress runs from 0 (lowest height) to 1 (highest).
 */
public interface SlideDrawerListener {

    /**
     * Once, when the drawer has taken its initial height.
     */
    void init(int shrinkHeight);

    /**
     * On every height change, by a drag or by a slide; moveDistanceY is the change since the last
     * call (positive when the drawer grew).
     */
    void onDragUpdate(int currentHeight, int moveDistanceY);

    void onSlideStart(int heightState, float expandProgress, Animator animator);

    void onSlideUpdate(int heightState, float expandProgress, ValueAnimator animator);

    void onSlideEnd(int heightState, float expandProgress, Animator animator);

    /**
     * An animator to play together with the slide to heightState, or null for none.
     */
    Animator slideAttachAnim(int heightState, float expandProgress, long duration);
}
