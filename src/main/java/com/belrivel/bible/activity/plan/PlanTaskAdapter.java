/*
 * Binds one row per plan task: a chapter label built from the book-name list and the task's
 * numbers, plus a toggle that reflects the task's status.
 */
package com.belrivel.bible.activity.plan;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.BookReadUtil;

import java.util.List;

public class PlanTaskAdapter extends BaseQuickAdapter<GetPlanByDateBean.TasksBean, BaseViewHolder> {


    /**
     * Loaded once per adapter and read by position for every row.
     */
    private final List<String> mRollList;

    public PlanTaskAdapter() {
        super(R.layout.item_sub_plan);
        mRollList = BookReadUtil.getRollList();

    }

    @Override
    protected void convert(BaseViewHolder helper, GetPlanByDateBean.TasksBean item) {

        // getV_num is treated as 1-based, e.g. v_num 1 with c_num 3 gives the first list entry
        // followed by "3"; a v_num of 0 or past the list size throws IndexOutOfBoundsException.
        helper.setText(R.id.tv_plan_name, mRollList.get(item.getV_num() - 1) + item.getC_num());
        CheckedTextView button = helper.getView(R.id.tv_start);
        // Status 1 shows the done text with the view unchecked; every other status shows the start
        // text with it checked.
        if (item.getStatus() == 1) {
            button.setChecked(false);
            button.setText(StringUtil.getString(R.string.has_complete));
        } else {
            button.setChecked(true);
            button.setText(StringUtil.getString(R.string.start));
        }
    }
}
