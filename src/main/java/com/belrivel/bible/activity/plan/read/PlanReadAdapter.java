/*
 * Renders each verse of a chapter as a row with its number and its text. The numbers are shown as
 * the bean holds them, which starts at 1 when PlanReadFragment builds the list.
 */
package com.belrivel.bible.activity.plan.read;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BiblePartContentBean;

/**
 * 计划阅读
 */
public class PlanReadAdapter extends BaseQuickAdapter<BiblePartContentBean, BaseViewHolder> {

    public PlanReadAdapter() {
        super(R.layout.item_plan_read_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, BiblePartContentBean item) {

        helper.setText(R.id.tv_part_num, String.valueOf(item.getPartNum()))
                .setText(R.id.tv_part_content, item.getContent());
    }
}
