/*
 * Renders each month of a year reading plan as a grid cell that shows the date and a count line
 * built from getDn() and getTn(). BaseQuickAdapter inflates item_year_read_plan and calls convert
 * for every bound row. convert picks the completed or uncompleted look by comparing the two
 * values.
 */
package com.belrivel.bible.activity.plan.yearplan;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.GetWholeYearPlan;

public class YearReadPlanAdapter extends BaseQuickAdapter<GetWholeYearPlan, BaseViewHolder> {
    public YearReadPlanAdapter() {
        super(R.layout.item_year_read_plan);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetWholeYearPlan item) {
        // Cells are recycled, so each branch below sets the background, the text colors, the
        // icon's visibility and the text every time; skipping one would leave the previous item's
        // look on the cell.
        ViewGroup viewGroup = helper.getView(R.id.layout_root_read_plan);
        TextView tvTime = helper.getView(R.id.tv_year_month);
        TextView tvCompleteContent = helper.getView(R.id.tv_complete_title);
        TextView tvComplete = helper.getView(R.id.tv_complete_percent);
        ImageView imgCompleted = helper.getView(R.id.img_completed);

        tvTime.setText(item.getDate());
        // Equal values select the completed style, and this includes the case where both are zero.
        if (item.getTn() == item.getDn()) {
//            显示已完成
            viewGroup.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_year_read_plan_completed));
            tvTime.setTextColor(Color.parseColor("#FFFFFF"));
            tvCompleteContent.setTextColor(Color.parseColor("#B3FFFFFF"));
            imgCompleted.setVisibility(View.VISIBLE);

            // Builds text such as "12 /30" when getDn() is 12 and getTn() is 30. The first number
            // is 15 dip and bold, the rest is 11 dip and normal weight, and the true flag makes
            // both sizes density-independent.
            Spanny spanny = new Spanny();
            spanny.append("" + item.getDn(), new AbsoluteSizeSpan(15, true), new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), new StyleSpan(Typeface.BOLD));
            spanny.append(" /" + item.getTn(), new AbsoluteSizeSpan(11, true), new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), new StyleSpan(Typeface.NORMAL));
            tvComplete.setText(spanny);
        } else {//未完成
            viewGroup.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_year_read_plan));
            tvTime.setTextColor(Color.parseColor("#000000"));
            tvCompleteContent.setTextColor(Color.parseColor("#FF999999"));
            imgCompleted.setVisibility(View.GONE);
            // Uses the same span layout as the completed branch, but with grey shades instead of
            // white.
            Spanny spanny = new Spanny();
            spanny.append("" + item.getDn(), new AbsoluteSizeSpan(15, true), new ForegroundColorSpan(Color.parseColor("#FF666666")), new StyleSpan(Typeface.BOLD));
            spanny.append(" /" + item.getTn(), new AbsoluteSizeSpan(11, true), new ForegroundColorSpan(Color.parseColor("#FF999999")), new StyleSpan(Typeface.NORMAL));
            tvComplete.setText(spanny);
        }
    }
}
