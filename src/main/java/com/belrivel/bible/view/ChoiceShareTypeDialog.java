/*
 * Shows a full-width bottom dialog with two choices and reports the tapped one to a registered
 * listener as 0 or 1. The views are bound from the layout before onViewCreated runs, and
 * onViewCreated then wires both of them to this class's click handler.
 */
package com.belrivel.bible.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;

public class ChoiceShareTypeDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    @BindView(R.id.dialog_share_all)
    LinearLayout mShareAll;
    @BindView(R.id.dialog_share_item)
    LinearLayout mShareItem;

    private OnItemClickListener mListener;

    /**
     * Can be set before or after the dialog is shown, because onClick reads the field at tap time;
     * a null listener makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_share_type_layout;
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int dialogWidth() {
        return DisplayUtil.getScreenWidth(BaseApplication.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareAll.setOnClickListener(this);
        mShareItem.setOnClickListener(this);
        // Back presses and outside touches no longer dismiss the dialog, and the window behind it
        // is left undimmed.
        setCancelable(false);
        WindowManager.LayoutParams lp =getDialog().getWindow().getAttributes();
        getDialog().getWindow().setDimAmount(0f);
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    public void onClick(View v) {
        // Share-all maps to type 0 and share-item maps to type 1; any other view id is ignored.
        switch (v.getId()){
            case R.id.dialog_share_all:
                if (mListener != null)mListener.OnClick(0);
                break;
            case R.id.dialog_share_item:
                if (mListener != null)mListener.OnClick(1);
                break;
        }
    }

    public interface OnItemClickListener{
        void OnClick(int type);
    }

}
