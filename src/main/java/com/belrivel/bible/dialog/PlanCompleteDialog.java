/*
 * Shows a plan-completion dialog with the plan name and a day count whose number is colored.
 * newInstance stores both strings in the fragment arguments. onResume reads them back each time
 * the fragment resumes, fills the two bound text views and makes the dialog cancelable by Back and
 * by outside touch. Both buttons only dismiss.
 */
package com.belrivel.bible.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseDialogFragment;
import com.binaryfork.spanny.Spanny;
import com.belrivel.bible.R;

public class PlanCompleteDialog extends BaseDialogFragment {

    private static final String KEY_TASK_NAME = "key_task_name";
    private static final String KEY_TASK_TIME = "key_task_time";
    @BindView(R.id.tv_plan_name)
    TextView mTvPlanName;
    @BindView(R.id.tv_plan_time)
    TextView mTvPlanDay;

    /**
     * The values go through the arguments rather than fields, so they survive when the fragment is
     * recreated.
     */
    public static PlanCompleteDialog newInstance(String planName, String planDate) {
        Bundle args = new Bundle();
        args.putString(KEY_TASK_NAME, planName);
        args.putString(KEY_TASK_TIME, planDate);
        PlanCompleteDialog fragment = new PlanCompleteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String planName = arguments.getString(KEY_TASK_NAME);
            String planDate = arguments.getString(KEY_TASK_TIME);
            mTvPlanName.setText("#" + planName + "#");
            String dayString = "已打卡第"+ planDate +"天";
            Spanny spanny = new Spanny(dayString);
            // The text before planDate is four characters long, so indices 4 to
            // planDate.length()+4 cover exactly the number; for planDate "12" the span runs from 4
            // to 6.
            spanny.setSpan(new ForegroundColorSpan(Color.parseColor("#E32929")), 4, planDate.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPlanDay.setText(spanny);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_plan_complete;
    }

    @OnClick({R.id.btn_click, R.id.tv_close})
    public void onClick(View view) {
        dismiss();
    }
}
