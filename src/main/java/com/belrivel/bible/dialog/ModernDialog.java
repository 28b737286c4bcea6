/*
 * Builds a centered, title-less, wrap-content dialog from a fixed layout, configured entirely
 * through the nested Builder. The Builder collects text, colors, flags and callbacks; build()
 * hands it to the private constructor, which inflates the layout, binds the views, copies the
 * callbacks and applies each setting once. After that, show(), dismiss() and isShowing() only wrap
 * the underlying Dialog. Button clicks run the matching callback and then close the dialog when
 * auto-dismiss is on, and each dismissal reaches the optional dismiss listener.
 */
package com.belrivel.bible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.R;

public class ModernDialog {

    /**
     * Created once in the constructor and never reassigned, so the null checks in dismiss(),
     * show() and isShowing() always find it set.
     */
    private Dialog mDialog;

    /**
     * Filled by ModernDialog_ViewBinding when ButterKnife.bind runs in the constructor; each of
     * these ids must exist in the dialog_modern layout.
     */
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView    tvSubTitle;
    @BindView(R.id.tv_content)
    TextView    tvContent;
    @BindView(R.id.tv_negative)
    TextView    tvNegative;
    @BindView(R.id.tv_positive)
    TextView    tvPositive;
    @BindView(R.id.img_close)
    ImageView   imgClose;

    /**
     * Copied from the Builder; when null, the button still closes the dialog under auto-dismiss
     * but runs no callback.
     */
    @Nullable
    private OnPositiveListener                 mOnPositiveListener;
    @Nullable
    private OnNegativeListener                 mOnNegativeListener;
    /**
     * May be null; the Dialog's own dismiss listener checks it before forwarding.
     */
    private DialogInterface.OnDismissListener  mDismissListener;

    private ModernDialog(Builder mBuilder) {
        // Inflated without a parent because the Dialog takes ownership of it through
        // setContentView below.
        View mView = LayoutInflater.from(mBuilder.context).inflate(R.layout.dialog_modern, null);
        // Binding must happen before any tv* or imgClose access below, or those fields are still
        // null.
        ButterKnife.bind(this, mView);
        mDialog = new Dialog(mBuilder.context, R.style.FullScreenDialog);
        // Must be requested before setContentView, since a window refuses feature requests once
        // its content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        mDialog.setCancelable(mBuilder.isCancelable);
        mDialog.setCanceledOnTouchOutside(mBuilder.isCancelableTouchOutside);
        // Starts from a copy of the current window attributes and changes only size and gravity,
        // so the rest of what the style set is kept when they are written back.
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(mDialog.getWindow().getAttributes());
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        mDialog.getWindow().setAttributes(attributes);

        mOnPositiveListener = mBuilder.onPositiveListener;
        mOnNegativeListener = mBuilder.onNegativeListener;
        mDismissListener = mBuilder.onDismissListener;
        // The title is hidden when empty; the Builder's default text keeps it visible unless
        // setTitle clears it.
        if(EmptyUtils.assertEmpty(mBuilder.title)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mBuilder.title);
            // -1 is the "not set" marker shared by all three color fields, and it leaves the
            // layout's own text color in place.
            if(mBuilder.titleColor != -1)
                tvTitle.setTextColor(mBuilder.titleColor);
        }
        // The subtitle has no default, so it stays hidden until setSubTitle supplies text.
        if(EmptyUtils.assertNotEmpty(mBuilder.subTitle)){
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(mBuilder.subTitle);
        }else{
            tvSubTitle.setVisibility(View.GONE);
        }
        // An empty negative text removes that button, which leaves a single-button dialog.
        if(EmptyUtils.assertEmpty(mBuilder.negativeText)) {
            tvNegative.setVisibility(View.GONE);
        }else{
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(mBuilder.negativeText);
            if(mBuilder.negativeTextColor != -1)
                tvNegative.setTextColor(mBuilder.negativeTextColor);
        }
        // The positive button has no empty check and is always visible, showing whatever text was
        // given.
        tvPositive.setText(mBuilder.positiveText);
        if(mBuilder.positiveTextColor != -1)
            tvPositive.setTextColor(mBuilder.positiveTextColor);
        // The field is checked but the Builder's listener is called; the field was copied from
        // that same Builder value. With isAutoDismiss false, the callback has to close the dialog
        // itself.
        tvNegative.setOnClickListener(v -> {
            if(mOnNegativeListener != null) {
                mBuilder.onNegativeListener.onNegative();
            }
            if(mBuilder.isAutoDismiss){
                mDialog.dismiss();
            }
        });
        tvPositive.setOnClickListener(v -> {
            if(mOnPositiveListener != null){
                mBuilder.onPositiveListener.onPositive();
            }
            if(mBuilder.isAutoDismiss){
                mDialog.dismiss();
            }
        });
        // Content follows the same empty-means-hidden rule as the title.
        if(EmptyUtils.assertEmpty(mBuilder.content)){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mBuilder.content);
        }
        // The close icon skips both callbacks and ignores isAutoDismiss; it only dismisses.
        imgClose.setOnClickListener(v -> {
            dismiss();
        });
        imgClose.setVisibility(mBuilder.isShowCloseIcon ? View.VISIBLE: View.GONE);
        // Registered once here, so every dismissal path ends in the same forwarded callback: a
        // button, the close icon, Back when cancelable, or an outside touch when allowed.
        mDialog.setOnDismissListener(dialog -> {
            if(mDismissListener != null){
                mDismissListener.onDismiss(dialog);
            }
        });
    }

    /**
     * Dismissing a Dialog that is already closed has no effect, so this can be called more than
     * once.
     */
    public void dismiss(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    public void show(){
        // Guarded so that a second call while the dialog is visible does nothing.
        if(mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    public boolean isShowing() {
        if(mDialog != null && mDialog.isShowing()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Holds every setting until build(); each build() call creates a new dialog from the values
     * set so far.
     */
    public static class Builder{
        private Context context;
        private String  title;
        private String  subTitle;
        @ColorInt
        private int     titleColor = -1;
        private String  negativeText;
        @ColorInt
        private int     negativeTextColor = -1;
        private String  positiveText;
        @ColorInt
        private int     positiveTextColor = -1;
        private String  content;
        private OnNegativeListener onNegativeListener;
        private OnPositiveListener onPositiveListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private boolean isCancelable = true;
        /**
         * Outside touches are ignored by default, while Back still cancels because isCancelable
         * starts true.
         */
        private boolean isCancelableTouchOutside = false;
        private boolean isShowCloseIcon = false;
        /**
         * When true, each button closes the dialog right after its callback runs.
         */
        private boolean isAutoDismiss = true;

        /**
         * Title, content and both button texts start non-empty, so a dialog built without setters
         * shows all of them; passing null or empty text hides the title, the content or the
         * negative button.
         */
        public Builder(Context context) {
            this.context = context;
            this.title = "我是标题";
            this.content = "我是内容";
            this.negativeText = "取消";
            this.positiveText = "确定";
        }

        public ModernDialog build(){
            return new ModernDialog(this);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setTitleColor(@ColorInt int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * Text and callback are set together; a null listener turns the button into a plain close
         * button while auto-dismiss is on.
         */
        public Builder setNegativeText(String negativeText, @Nullable OnNegativeListener onNegativeListener) {
            this.negativeText = negativeText;
            this.onNegativeListener = onNegativeListener;
            return this;
        }

        public Builder setNegativeTextColor(@ColorInt int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String positiveText, @Nullable OnPositiveListener onPositiveListener) {
            this.positiveText = positiveText;
            this.onPositiveListener = onPositiveListener;
            return this;
        }

        public Builder setPositiveTextColor(@ColorInt int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder showCloseIcon(boolean is){
            this.isShowCloseIcon = is;
            return this;
        }

        public Builder isAutoDismiss(boolean is){
            this.isAutoDismiss = is;
            return this;
        }

    }

    public interface OnPositiveListener {
        void onPositive();
    }

    public interface OnNegativeListener {
        void onNegative();
    }

}
