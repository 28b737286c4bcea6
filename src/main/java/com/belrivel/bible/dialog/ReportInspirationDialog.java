/*
 * Shows a bottom dialog that lists four fixed report reasons as a single choice and passes the
 * chosen reason's text to a ReportInspirationListener. ReportAdapter keeps the choice in oldPos,
 * which starts at the first reason, the one generateDefault marks as checked. Item clicks move the
 * choice through setCheck. Cancel closes the dialog before notifying the listener. Submit only
 * notifies, so the caller must close the dialog.
 */
package com.belrivel.bible.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseBottomDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;

import java.util.ArrayList;
import java.util.List;

public class ReportInspirationDialog extends BaseBottomDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_report)
    RecyclerView recyclerReport;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ReportInspirationListener mListener;


    private ReportAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_report_inspiration;
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getTheme() {
        return R.style.AppTranslateTheme;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化
        initView();
        // 监听
        initListener();
    }

    protected void initView() {
        // A new adapter is created each time the view is created, which resets the choice to the
        // first reason.
        mAdapter = new ReportAdapter();
        recyclerReport.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerReport.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setCheck(position);
        });
    }

    private void initListener() {
        //取消
        tvCancel.setOnClickListener(view -> {
            // Dismisses first, then calls onClickCancel when a listener is set.
            dismiss();
            if (mListener != null) {
                mListener.onClickCancel();
            }
        });
        //提交
        tvSubmit.setOnClickListener(view -> {
            if (mListener != null) {
                // Reads oldPos directly from the nested adapter and passes only the text of that
                // row.
                mListener.onClickSubmit(mAdapter.getData().get(mAdapter.oldPos).content);
            }
        });
    }

    public void setListener(ReportInspirationListener listener) {
        this.mListener = listener;
    }

    public interface ReportInspirationListener {
        void onClickCancel();

        void onClickSubmit(String content);
    }

    /**
     * Represents one reason row: a code, its display text and whether its check mark is on.
     */
    private static class ReportBean {
        int code;
        String content;
        boolean isChecked;


        public ReportBean(int code, String content, boolean isChecked) {
            this.code = code;
            this.content = content;
            this.isChecked = isChecked;
        }
    }

    private static class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
        /**
         * Index of the checked row. It starts at 0 to match the first default reason, which is
         * created checked.
         */
        private int oldPos = 0;

        public ReportAdapter() {
            super(R.layout.item_correction_feedback);
            setNewData(generateDefault());
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportBean item) {
            helper.setText(R.id.tv_content, item.content).
                    setChecked(R.id.img_check, item.isChecked);
        }

        /**
         * 选中指定位置，取消上一次的选中
         */
        void setCheck(int pos) {
            // Clearing the old row before setting the new one keeps exactly one row checked.
            // Picking the current row again leaves it checked. For example, with oldPos 0,
            // setCheck(2) unchecks row 0, checks row 2 and stores 2.
            getData().get(oldPos).isChecked = false;
            getData().get(pos).isChecked = true;
            oldPos = pos;
            notifyDataSetChanged();
        }

        /**
         * 默认举报选项
         */
        private List<ReportBean> generateDefault() {
            List<ReportBean> list = new ArrayList<>();
            list.add(new ReportBean(1, "垃圾广告信息", true));
            list.add(new ReportBean(2, "不友善行为", false));
            list.add(new ReportBean(3, "政治敏感信息", false));
            list.add(new ReportBean(4, "其他", false));
            return list;
        }
    }
}
