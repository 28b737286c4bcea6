/*
 * Binds each PlanBean into an item_plan_list_item row, filling the plan name, the duration from
 * getNum() and the reading range from getRange().
 */
package com.belrivel.bible.activity.plan.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.PlanBean;
import com.belrivel.bible.picSelcted.StringUtil;

public class PlanListAdapter extends BaseQuickAdapter<PlanBean, BaseViewHolder> {

    public PlanListAdapter() {
        super(R.layout.item_plan_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean item) {
        // The duration formats the raw resource string with String.format, and the range goes
        // through StringUtil.format.
        helper.setText(R.id.tv_plan_name,item.getName())
        .setText(R.id.tv_plan_duration,String.format(StringUtil.getString(R.string.format_plan_duration),item.getNum()))
        .setText(R.id.tv_plan_range,StringUtil.format(R.string.format_plan_read_range,item.getRange()));

    }
}
