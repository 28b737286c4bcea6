/*
 * Bottom dialog fragment that lists caller-supplied options as bold, centered text rows above a
 * cancel button, spanning the screen width with content height. setDefaultItem only stores the
 * list, and the rows are built in onViewCreated, so the list must be set before the view is
 * created. Each row runs its Item's listener as given, and a row tap does not dismiss the dialog.
 * Cancel or a touch outside closes it.
 */
package com.belrivel.bible.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;

import java.util.List;

public class BottomSelectDialog extends BaseBottomDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.layout_selector)
    LinearLayout mLayoutSelector;

    private List<Item> mItemList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel.setOnClickListener(v -> dismiss());
        // Clears any children the layout already holds so that only the supplied options appear.
        mLayoutSelector.removeAllViews();
        // A null list leaves only the cancel button.
        if (mItemList != null) {
            for (Item item : mItemList) {
                createItemView(item);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setDefaultItem(List<Item> mItemList) {
        this.mItemList = mItemList;
    }

    private void createItemView(Item item) {
        // 15 dp converted to pixels, used as the top and bottom padding of each row.
        int padding = DisplayUtil.dp2px(BaseApplication.getContext(), 15);
        TextView textView = new TextView(getContext());
        textView.setTextSize(16);
        textView.setText(item.title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(Color.parseColor("#FF333333"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setOnClickListener(item.listener);
        textView.setGravity(Gravity.CENTER);
        mLayoutSelector.addView(textView);
    }

    @Override
    protected int dialogWidth() {
        return DisplayUtil.getScreenWidth(BaseApplication.getContext());
    }

    @Override
    protected int dialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bottom_selector;
    }

    /**
     * One option: the title text and the click listener attached to its row. The outer class reads
     * these private fields directly.
     */
    public static class Item {

        private String title;

        private View.OnClickListener listener;

        public Item(String title, View.OnClickListener listener) {
            this.title = title;
            this.listener = listener;
        }
    }

}
