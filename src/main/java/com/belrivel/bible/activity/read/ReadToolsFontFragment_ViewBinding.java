/*
 * Assigns each view field of the fragment from the view with the matching id in the inflated
 * layout, and clears those fields again on unbind.
 */
package com.belrivel.bible.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivel.bible.R;
import com.belrivel.bible.view.NewSwitchButton;

public class ReadToolsFontFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private ReadToolsFontFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name appears in that error. Must run on the UI thread.
     */
    @UiThread
    public ReadToolsFontFragment_ViewBinding(ReadToolsFontFragment target, View source) {
        this.target = target;

        target.mRvFont = Utils.findRequiredViewAsType(source, R.id.mRvFont, "field 'mRvFont'", RecyclerView.class);
        target.mFontSettingLayout = Utils.findRequiredViewAsType(source, R.id.tool_font_setting, "field 'mFontSettingLayout'", LinearLayout.class);
        target.mLightBg = Utils.findRequiredViewAsType(source, R.id.tool_light_bg, "field 'mLightBg'", LinearLayout.class);
        target.mFontSizeBar = Utils.findRequiredViewAsType(source, R.id.font_size_bar, "field 'mFontSizeBar'", LinearLayout.class);
        target.mSwitchVersion = Utils.findRequiredViewAsType(source, R.id.switch_version, "field 'mSwitchVersion'", NewSwitchButton.class);
        target.radioV1 = Utils.findRequiredViewAsType(source, R.id.radio_lv1, "field 'radioV1'", RadioButton.class);
        target.radioV2 = Utils.findRequiredViewAsType(source, R.id.radio_lv2, "field 'radioV2'", RadioButton.class);
        target.radioV3 = Utils.findRequiredViewAsType(source, R.id.radio_lv3, "field 'radioV3'", RadioButton.class);
        target.fontMinus = Utils.findRequiredViewAsType(source, R.id.read_font_minu, "field 'fontMinus'", ImageView.class);
        target.fontPlus = Utils.findRequiredViewAsType(source, R.id.read_font_plus, "field 'fontPlus'", ImageView.class);
        target.fontSeekBar = Utils.findRequiredViewAsType(source, R.id.read_sb_font_size_progress, "field 'fontSeekBar'", SeekBar.class);
    }

    /**
     * Clears the target reference first so that a repeated call throws, then drops every view
     * reference so the fragment no longer holds the old view tree. Any override must call this
     * method.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReadToolsFontFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFont = null;
        target.mFontSettingLayout = null;
        target.mLightBg = null;
        target.mFontSizeBar = null;
        target.mSwitchVersion = null;
        target.radioV1 = null;
        target.radioV2 = null;
        target.radioV3 = null;
        target.fontMinus = null;
        target.fontPlus = null;
        target.fontSeekBar = null;
    }
}
