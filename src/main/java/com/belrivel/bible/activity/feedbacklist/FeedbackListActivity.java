package com.belrivel.bible.activity.feedbacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.mine.ResponseActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.utils.TrackHelper;

public class FeedbackListActivity extends NewBaseActivity {

    @BindView(R.id.fl_help)
    RelativeLayout flHelp;
    @BindView(R.id.fl_feedback)
    FrameLayout flFeedback;
    @BindView(R.id.img_red_dot)
    ImageView imgRedDot;

    @Override
    protected int contentView() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkUnReadFeedbackCount();
    }

    @OnClick({R.id.fl_help, R.id.fl_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_help:
                TrackHelper.track(this, "feedback_click_help");
                FeedbackAPI.openFeedbackActivity();
                break;
            case R.id.fl_feedback:
                ResponseActivity.startResponseActivity(this);
                break;
            default:
                break;
        }
    }

    private void checkUnReadFeedbackCount() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(final int i) {
                if (imgRedDot != null) {
                    imgRedDot.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }
}
