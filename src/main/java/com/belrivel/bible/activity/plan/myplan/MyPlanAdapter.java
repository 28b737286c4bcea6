/*
 * Binds each of the user's plans to a row showing a type badge styled as group or personal, the
 * plan name and a done/total counter. The two rounded badge backgrounds are built once in the
 * constructor and shared by every bound row, so convert only swaps references instead of
 * allocating drawables on each bind.
 */
package com.belrivel.bible.activity.plan.myplan;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.util.DisplayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.MyPlanBean;

import java.util.Locale;

/**
 * 我的计划
 */
public class MyPlanAdapter extends BaseQuickAdapter<MyPlanBean, BaseViewHolder> {

    /**
     * Both shapes get an 8dp corner radius converted to pixels through the application context, so
     * they can be built before any view exists.
     */
    private GradientDrawable mPersonPlanShape = new GradientDrawable();
    private GradientDrawable mGroupPlanShape;

    public MyPlanAdapter() {
        super(R.layout.item_my_plan);

        // 个人计划圆角背景
        mPersonPlanShape.setCornerRadius(DisplayUtil.dp2px(BaseApplication.getContext(), 8));
        // Each background shares the RGB part of its badge's text colour, but its alpha byte is
        // 0x14 (20 of 255, about 8%), so it is a faint tint behind opaque text.
        mPersonPlanShape.setColor(Color.parseColor("#14EE4A4A"));
        // 小组计划圆角背景
        mGroupPlanShape = new GradientDrawable();
        mGroupPlanShape.setCornerRadius(DisplayUtil.dp2px(BaseApplication.getContext(), 8));
        mGroupPlanShape.setColor(Color.parseColor("#144A84EE"));
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPlanBean item) {

        final TextView tvPlanType = helper.getView(R.id.tv_plan_type);
        // Only isGroup equal to 1 counts as a group plan; 0 or any other value falls to the
        // personal style.
        if (item.getIsGroup() == 1) {
            tvPlanType.setTextColor(Color.parseColor("#FF4A84EE"));
            tvPlanType.setBackground(mGroupPlanShape);
            tvPlanType.setText("小组");
        } else {
            tvPlanType.setTextColor(Color.parseColor("#FFEE4A4A"));
            tvPlanType.setBackground(mPersonPlanShape);
            tvPlanType.setText("个人");
        }

        // The counter reads done/total, e.g. 3 done of 7 gives "3/7".
        helper.setText(R.id.tv_plan_name, item.getName())
                .setText(R.id.tv_plan_complete_progress,
                        String.format(Locale.CHINA, "%s/%s", item.getDone_num(), item.getNum()));
    }

}
