/*
 * Bottom-sheet dialog that lists three correction reasons as a single-choice list. Tapping a row
 * moves the check mark, and Submit reports the numeric code of the checked reason to a
 * CorrectFeedbackListener. The adapter holds the selection: each FeedbackBean carries its own
 * isChecked flag, and oldPos points at the one checked row. Cancel and Submit both dismiss the
 * sheet, whether or not a listener is set.
 */
package com.belrivel.bible.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.picSelcted.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CorrectionFeedbackDialog extends BaseBottomSheetDialog {

    private TextView mTvCancel;
    private TextView mTvSubmit;
    private RecyclerView mRecycleViewFeedback;
    private FeedbackAdapter mFeedbackAdapter;
    private CorrectFeedbackListener mListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initListener();
    }

    protected void initView() {
        // This relies on the base class having inflated the layout into view before onViewCreated
        // runs.
        mRecycleViewFeedback = view.findViewById(R.id.recycler_feedback);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvSubmit = view.findViewById(R.id.tv_submit);

        mFeedbackAdapter = new FeedbackAdapter();
        mRecycleViewFeedback.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleViewFeedback.setAdapter(mFeedbackAdapter);
        // Row taps go straight to setCheck, which keeps exactly one row checked.
        mFeedbackAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mFeedbackAdapter.setCheck(position);
        });
    }

    private void initListener() {
        // Cancel dismisses first and then notifies; Submit below notifies first and then
        // dismisses.
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClickCancel();
            }
        });

        mTvSubmit.setOnClickListener(v -> {
            if (mListener != null) {
                // oldPos always names the checked row, so the submitted code is the current
                // choice; with no taps it is the first row, code 1.
                mListener.onClickSubmit(mFeedbackAdapter.getData().get(mFeedbackAdapter.oldPos).code);
            }
            dismiss();
        });
    }

    public void setListener(CorrectFeedbackListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_correction_feedback;
    }

    private static class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

        /**
         * Index of the checked row; it starts at 0 to match the default data, where only the first
         * bean is checked.
         */
        private int oldPos = 0;

        public FeedbackAdapter() {
            super(R.layout.item_correction_feedback);
            setNewData(generateDefault());
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedbackBean item) {
            helper.setText(R.id.tv_content, item.content)
                    .setChecked(R.id.img_check, item.isChecked);
        }

        void setCheck(int position) {
            // The previous row is cleared before the new one is set, so tapping the already
            // checked row leaves it checked. Example: from oldPos 0, tapping row 2 unchecks row 0,
            // checks row 2 and sets oldPos to 2; Submit then sends code 3.
            getData().get(oldPos).isChecked = false;

            getData().get(position).isChecked = true;

            oldPos = position;

            // A full refresh redraws both the old row and the new row.
            notifyDataSetChanged();
        }

        private List<FeedbackBean> generateDefault() {
            List<FeedbackBean> data = new ArrayList<>();
            // Codes 1 to 3 are the values onClickSubmit receives; the labels come from string
            // resources through StringUtil.
            data.add(new FeedbackBean(1, StringUtil.getString(R.string.typo), true));
            data.add(new FeedbackBean(2, StringUtil.getString(R.string.scripture_lost), false));
            data.add(new FeedbackBean(3, StringUtil.getString(R.string.scripture_error), false));

            return data;
        }

    }

    private static class FeedbackBean{
        int code;
        String content;
        boolean isChecked;

        public FeedbackBean(int code, String content, boolean isChecked) {
            this.code = code;
            this.content = content;
            this.isChecked = isChecked;
        }
    }

    public interface CorrectFeedbackListener {
        void onClickCancel();

        void onClickSubmit(int code);
    }
}
