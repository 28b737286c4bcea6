/*
 * Callback for a request that marks a reading-plan task done. At start it hands its call to the
 * activity's call manager. On success it logs a tracking event and toasts the roll title and
 * chapter. It then sets the task's status to 1 and scans the activity's task list; if no task is
 * left at status 0, it schedules planComplete after 20 seconds and calls backPlanPage(true).
 * Errors and finish do nothing.
 */
package com.belrivel.bible.activity.read;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.model.GetPlanByDateBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.TrackHelper;

import retrofit2.Call;

class ReadActivity$19 extends NoCacheCallback<Object> {
    final ReadActivity activity;
    final GetPlanByDateBean.TasksBean task;


    ReadActivity$19(ReadActivity readActivity, GetPlanByDateBean.TasksBean tasksBean) {
        this.activity = readActivity;
        this.task = tasksBean;
    }


    public void onStart(Call call) {
        this.activity.getCallManager().add(call);
    }


    public void onNetSuccess(Object obj) {
        TrackHelper.track(this.activity.getApplicationContext(), "event_plunch_in_finish", "id", this.task.getV_num() + "," +this.task.getC_num());
        if (EmptyUtils.assertNotEmpty(this.activity.mRollTitleList)) {
            // getV_num() is used as a 1-based position in mRollTitleList, so v_num 3 reads index
            // 2.
            ToastUtil.toast(StringUtil.getString(R.string.has_read) + this.activity.mRollTitleList.get(this.task.getV_num() - 1) + this.task.getC_num());
        }
        // Set before the scan so that, if this task is in mTaskList, it no longer counts as
        // pending.
        this.task.setStatus(1);
        boolean isFinish = true;
        // The loop stops at the first status 0; an empty task list leaves isFinish true.
        for (int i = 0; i < this.activity.mTaskList.size(); i++) {
            if (this.activity.mTaskList.get(i).getStatus() == 0) {
                isFinish = false;
                break;
            }
        }
        if (isFinish) {
            // all tasks of the plan are done: show completion later unless the page is closing
            this.activity.topTitleView.postDelayed(() -> {
                if (!ReadActivity$19.this.activity.isFinishing()) {
                    ReadActivity$19.this.activity.planComplete();
                }
            }, 20_000);
            this.activity.backPlanPage(true);
        }
        // Runs whether or not the plan is finished.
        this.activity.updateProgress();
    }

    public void onNetError(String msg) {
    }


    public void onFinish() {
    }
}
