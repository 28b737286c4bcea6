/*
 * A plus/minus stepper that shows a number and moves it by one per click, between a fixed minimum
 * of 15 and the maximum given to the constructor. init inflates the layout and binds the three
 * child views through ButterKnife, so onDestroy must be called to release them. Each step notifies
 * the OnNumChangeListener, updates the text and swaps the button backgrounds that mark the limits.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrivel.bible.R;

public class NumControllerView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.size_add_bt)
    ImageView mSizeAdd;
    @BindView(R.id.size_sub_bt)
    ImageView mSizeSub;
    @BindView(R.id.iv_size)
    TextView mSizeShow;

    private Unbinder bind;
    private Context mContext;
    /**
     * The starting value is not clamped and the limits are checked by equality, so current must
     * lie between 15 and max.
     */
    private int mMinSize = 15;
    private int mMaxSize;
    private int mCurrentSize;
    private OnNumChangeListener mOnNumChangeListener;


    public NumControllerView(Context context, int max, int current) {
        super(context);
        mContext = context;
        mMaxSize = max;
        mCurrentSize = current;
        init();
    }

    public void setNumControllerClickListener(OnNumChangeListener listener) {
        mOnNumChangeListener = listener;
    }

    /**
     * 初始化view
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.num_controller_layout, this, true);
        // Called from the constructor before the view has a parent, getRootView() returns this
        // view, so the bindings fill this instance.
        bind = ButterKnife.bind(getRootView());
        mSizeAdd.setOnClickListener(this);
        mSizeSub.setOnClickListener(this);
        mSizeShow.setText(mCurrentSize + "");
        // At the minimum only the minus button gets its limit drawable; if max also equals 15, the
        // plus button keeps its default.
        if (mCurrentSize == mMinSize) {
            mSizeSub.setBackground(getResources().getDrawable(R.drawable.read_size_sub_enable));
        } else if (mCurrentSize == mMaxSize) {
            mSizeAdd.setBackground(getResources().getDrawable(R.drawable.read_size_add_enable));
        }
    }

    public void onDestroy() {
        bind.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v == mSizeAdd) {
            if (mCurrentSize == mMaxSize) {
                return;
            }
            // Marks the plus button one step early; for example, with max 30, a click at 29
            // switches it before the value becomes 30.
            if (mCurrentSize == mMaxSize - 1) {
                mSizeAdd.setBackground(getResources().getDrawable(R.drawable.read_size_add_enable));
            }
            mCurrentSize++;
            // The listener sees the new value before the text shows it.
            if (mOnNumChangeListener != null) {
                mOnNumChangeListener.onChange(mCurrentSize);
            }
            mSizeShow.setText(mCurrentSize + "");
            // 改变add和sub按钮的背景
            if (mCurrentSize > 0) {
                mSizeSub.setBackground(getResources().getDrawable(R.drawable.read_size_sub_able));
            }
        } else if (v == mSizeSub) {
            if (mCurrentSize == mMinSize) {
                return;
            }
            if (mCurrentSize == mMinSize + 1) {
                mSizeSub.setBackground(getResources().getDrawable(R.drawable.read_size_sub_enable));
            }
            mCurrentSize--;
            if (mOnNumChangeListener != null) {
                mOnNumChangeListener.onChange(mCurrentSize);
            }
            mSizeShow.setText(mCurrentSize + "");
            // 改变add和sub按钮的背景
            if (mCurrentSize < mMaxSize) {
                mSizeAdd.setBackground(getResources().getDrawable(R.drawable.read_size_add_able));
            }
        }
    }

    public interface OnNumChangeListener {
        void onChange(int current);
    }
}
