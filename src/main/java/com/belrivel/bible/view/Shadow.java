/*
 * Holds shadow and background settings collected through its Builder. setView applies them to a
 * view as a ShadowDrawable background and enlarges the view's padding so the content is inset by
 * the shadow's extent. The settings are fixed at build time, and one Shadow can be applied to any
 * number of views.
 */
package com.belrivel.bible.view;

import android.view.View;

import com.sxu.shadowdrawable.ShadowDrawable;

public class Shadow {

    private int offsetY;

    private int offsetX;

    private int shadowColor;

    private int shadowRadius;

    private int backgroundColor;

    private int backgroundRadius;

    private Shadow(Builder builder) {
        this.offsetY = builder.offsetY;
        this.offsetX = builder.offsetX;
        this.shadowColor = builder.shadowColor;
        this.shadowRadius = builder.shadowRadius;
        this.backgroundColor = builder.backgroundColor;
        this.backgroundRadius = builder.backgroundRadius;
    }

    public void setView(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetY(offsetY)
                .setOffsetX(offsetX)
                .setShapeRadius(backgroundRadius)
                .setBgColor(backgroundColor)
                .setShape(1)
                .builder();
        view.setBackground(shadowDrawable);
        // Each side grows by shadowRadius, shifted by the offset. With a radius of 10, offsetX of
        // 4 and offsetY of 6, the left side gains 6, the top 4, the right 14 and the bottom 16.
        // The values add to the current padding, so calling setView twice on one view adds them
        // twice.
        view.setPadding(view.getPaddingLeft() + shadowRadius - offsetX,
                        view.getPaddingTop() + shadowRadius - offsetY,
                        view.getPaddingRight() + shadowRadius + offsetX,
                        view.getPaddingBottom() + shadowRadius + offsetY
        );
    }

    /**
     * Each fluent setter returns the builder, and any value that is never set stays 0.
     */
    public static class Builder {

        private int offsetY;

        private int offsetX;

        private int shadowColor;

        private int shadowRadius;

        private int backgroundColor;

        private int backgroundRadius;

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundRadius(int backgroundRadius) {
            this.backgroundRadius = backgroundRadius;
            return this;
        }

        /**
         * Copies the current values, so later changes to the builder do not affect a Shadow that
         * is already built.
         */
        public Shadow build() {
            return new Shadow(this);
        }

    }

}
