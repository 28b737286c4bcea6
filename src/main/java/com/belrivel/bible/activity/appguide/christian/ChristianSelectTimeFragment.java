/*
 * Collects the date the user came to faith and, unless the checkbox marks them as not baptized, a
 * baptism date, then saves both locally, uploads them and opens MainActivity. initView builds two
 * time pickers whose confirm callbacks store the chosen Date in mBelieveTime or mBaptismTime and
 * show it as text. initListener lets each row open its own picker, with only one picker on screen
 * at a time, and lets the checkbox hide the baptism row. uploadInfo runs when the next button is
 * tapped and reads the two Date fields, so it relies on the picker callbacks having set them
 * first.
 */
package com.belrivel.bible.activity.appguide.christian;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.util.ToastUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.MainActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.BibleChristianCache;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.Shadow;

import java.util.Date;

public class ChristianSelectTimeFragment extends NewBaseFragment {

    @BindView(R.id.layout_believe_god)
    LinearLayout mLayoutBelieveGod;
    @BindView(R.id.layout_baptism)
    LinearLayout mLayoutBaptism;
    @BindView(R.id.checkbox)
    CheckBox mCheckBaptism;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_believe_time)
    TextView mTvBelieveTime;
    @BindView(R.id.tv_baptism_time)
    TextView mTvBaptismTime;

    /**
     * Both pickers are built in initView and used by the listeners set in initListener, so
     * initView has to run before any row can be tapped.
     */
    private TimePickerView mTimerPickerBaptism, mTimerPickerBelieve;
    private BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();
    /**
     * Stays null until the matching picker confirms a date, and uploadInfo treats null as a date
     * not yet entered; mBaptismTime works the same way.
     */
    private Date mBelieveTime = null;
    private Date mBaptismTime = null;

    @Override
    protected int contentView() {
       return R.layout.fragment_christian_select_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The custom layout supplies its own finish and cancel icons. Finish calls returnData,
        // which fires the (date, v) callback, and then dismisses. Cancel only dismisses, so
        // mBelieveTime keeps its earlier value. The year and month columns are the only ones
        // enabled, which matches the "yyyy-MM" format in selectBelieveTime.
        mTimerPickerBelieve = new TimePickerBuilder(requireContext(), (date, v) -> selectBelieveTime(date))
                .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                    ImageView ivFinish = view.findViewById(R.id.iv_finish);
                    ImageView ivCancel = view.findViewById(R.id.iv_cancel);
                    TextView title = view.findViewById(R.id.tv_title);
                    title.setText("何时信主");

                    ivFinish.setOnClickListener(v -> {
                        mTimerPickerBelieve.returnData();
                        mTimerPickerBelieve.dismiss();
                    });

                    ivCancel.setOnClickListener(v -> mTimerPickerBelieve.dismiss());

                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true,  false, false, false, false})
                .build();

        // Wired the same way as the believe picker, but year, month and day are enabled, which
        // matches the "yyyy-MM-dd" format in selectBaptismTime.
        mTimerPickerBaptism = new TimePickerBuilder(requireContext(), (date, v) -> selectBaptismTime(date))
                .setLayoutRes(R.layout.pickerview_time_custom, view -> {
                    ImageView ivFinish = view.findViewById(R.id.iv_finish);
                    ImageView ivCancel = view.findViewById(R.id.iv_cancel);
                    TextView title = view.findViewById(R.id.tv_title);
                    title.setText("受洗时间");

                    ivFinish.setOnClickListener(v -> {
                        mTimerPickerBaptism.returnData();
                        mTimerPickerBaptism.dismiss();
                    });

                    ivCancel.setOnClickListener(v -> mTimerPickerBaptism.dismiss());

                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();


        // Eight dp converted to pixels is used for the shadow's vertical offset, the background
        // corner radius and the shadow radius under the next button.
        int radius = DisplayUtil.dp2px(getContext(), 8);
        new Shadow.Builder()
                .setOffsetY(radius)
                .setShadowColor(Color.parseColor("#0D460909"))
                .setBackgroundRadius(radius)
                .setShadowRadius(radius)
                .setBackgroundColor(Color.parseColor("#FFFFFF"))
                .build()
                .setView(mTvNext);
    }

    /**
     * Runs only from the baptism picker's confirm callback. It keeps the full Date for upload and
     * displays only the day, so a pick of 5 March 2010 shows 2010-03-05.
     */
    private void selectBaptismTime(Date time) {
        TrackHelper.track(getContext(), "app_guide_christian_input_shouxi");
        this.mBaptismTime = time;
        String timeString = TimeUtil.getDateToString(time.getTime(), "yyyy-MM-dd");
        mTvBaptismTime.setText(timeString);
    }

    /**
     * The display has month precision only, so a pick in March 2010 shows 2010-03. The stored Date
     * is the picker's full value, and its getTime() is what gets saved and uploaded.
     */
    private void selectBelieveTime(Date time) {
        TrackHelper.track(getContext(), "app_guide_christian_input_believe");
        this.mBelieveTime = time;
        String timeString = TimeUtil.getDateToString(time.getTime(), "yyyy-MM");
        mTvBelieveTime.setText(timeString);
    }

    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(v -> {
            uploadInfo();
            TrackHelper.trackWithLabel(getContext(), "event_christian_next");
        });

        // This runs before the listener is attached, so it sends no tracking event. Starting
        // unchecked keeps the baptism row visible, which means uploadInfo takes the baptized
        // branch by default.
        mCheckBaptism.setChecked(false);
        mCheckBaptism.setOnCheckedChangeListener((buttonView, isChecked) -> {
            TrackHelper.trackWithLabel(getContext(), "event_christian_not_baptized");
            // Checked means not baptized. Hiding the row stops the baptism picker from being
            // opened, and uploadInfo then ignores mBaptismTime even if a date was picked earlier.
            if (isChecked) {
                mLayoutBaptism.setVisibility(View.GONE);
            } else {
                mLayoutBaptism.setVisibility(View.VISIBLE);
            }
        });

        mLayoutBelieveGod.setOnClickListener(v -> {
            // The other picker is dismissed first, so at most one picker is on screen at a time.
            if (mTimerPickerBaptism.isShowing()) {
                mTimerPickerBaptism.dismiss();
            }

            if (!mTimerPickerBelieve.isShowing())
                mTimerPickerBelieve.show();
            TrackHelper.trackWithLabel(getContext(), "event_christian_believer_time");
        });

        mLayoutBaptism.setOnClickListener(v -> {
            if (mTimerPickerBelieve.isShowing()) {
                mTimerPickerBelieve.dismiss();
            }

            if (!mTimerPickerBaptism.isShowing()) {
                mTimerPickerBaptism.show();
            }

            TrackHelper.trackWithLabel(getContext(), "event_christian_baptized_time");
        });
    }

    /**
     * When the box is checked, only the believe date is required and -1 is passed in place of a
     * baptism timestamp. When it is unchecked, both dates are required. If a required date is
     * null, a toast is shown and the method returns without saving or navigating. Both branches
     * pass true as the first argument to the cache and the upload call.
     */
    private void uploadInfo() {
        if (mCheckBaptism.isChecked()) {
            //未受洗
            if (mBelieveTime == null) {
                ToastUtil.toast("还没有填写日期哦~");
                return;
            }

            BibleChristianCache.saveChrist(true, -1, mBelieveTime.getTime());
            mRemoteDataSource.uploadChrist(true, -1, mBelieveTime.getTime());
        } else {
            //已受洗
            if (mBelieveTime == null || mBaptismTime == null) {
                ToastUtil.toast("还没有填写日期哦~");
                return;
            }

            BibleChristianCache.saveChrist(true, mBaptismTime.getTime(), mBelieveTime.getTime());
            mRemoteDataSource.uploadChrist(true, mBaptismTime.getTime(), mBelieveTime.getTime());
        }
        //完善结束 启动主页
        startActivity(new Intent(requireContext(), MainActivity.class));
        // The host activity is finished right after MainActivity starts, so pressing back does not
        // return to the guide.
        requireActivity().finish();
    }

    @Override
    protected void initData() {

    }
}
