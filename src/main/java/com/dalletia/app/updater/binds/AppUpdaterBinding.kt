/*
 * Provides data-binding adapters for the updater UI. The binding framework calls them when a
 * layout sets the matching attribute. @JvmStatic exposes them as static methods on the class,
 * which the framework needs in order to find adapters declared in a companion object.
 */
package com.dalletia.app.updater.binds

import android.databinding.BindingAdapter
import android.support.annotation.DrawableRes
import android.support.constraint.Group
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class AppUpdaterBinding {

    companion object {
        @BindingAdapter("appUpdaterBindSrc")
        @JvmStatic
        fun appUpdaterBindSrc(view: ImageView, @DrawableRes src: Int) {
            view.setImageResource(src)
        }

        @BindingAdapter("appUpdaterBindBackground")
        @JvmStatic
        fun appUpdaterBindBackground(view: View, @DrawableRes background: Int) {
            view.setBackgroundResource(background)
        }

        /**
         * Null and false both give GONE, so the group takes no space. Only true shows it.
         */
        @BindingAdapter("appUpdaterBindGroupVisible")
        @JvmStatic
        fun appUpdaterBindGroupVisible(group: Group, groupVisible: Boolean? = false) {
            group.visibility = if (groupVisible == true) View.VISIBLE else View.GONE
            group.requestLayout()
        }

        @BindingAdapter("appUpdaterBindScrollingMovement")
        @JvmStatic
        fun appUpdaterBindScrollingMovement(view: TextView, scrollingMovement: Boolean? = false) {
            if (scrollingMovement == true) {
                view.movementMethod = ScrollingMovementMethod.getInstance()
            } else {
                view.movementMethod = null
            }
        }

        @BindingAdapter("appUpdaterBindProgress")
        @JvmStatic
        fun appUpdaterBindProgressBar(progressBar: ProgressBar, progress: Int) {
            progressBar.progress = progress
        }
    }
}
