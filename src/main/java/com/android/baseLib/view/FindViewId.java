package com.android.baseLib.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that the base classes fill from the content view once it is set
 * (BaseActivity.setContentView, BaseFragment.setContentView, BaseDialog.setContentView).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewId {
    int id();
}
