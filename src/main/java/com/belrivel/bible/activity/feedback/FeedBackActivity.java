package com.belrivel.bible.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.event.UploadFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class FeedBackActivity extends NewBaseActivity {

    private static final String SEC_INDEX = "SEC_INDEX";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_feedback)
    EditText editFeedBack;
    private int secIndex;

    public static void startActivity(Context context, int secIndex){
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(SEC_INDEX, secIndex);
        context.startActivity(intent);

    }


    @Override
    protected int contentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.addAction(new TitleBar.TextAction(getString(R.string.upload), Color.parseColor("#999999")) {
            @Override
            public void performAction(View view) {
                // 上传反馈及问题章节
                EventBus.getDefault().post(new UploadFeedbackEvent(editFeedBack.getText().toString(), getIntent().getExtras().getInt(SEC_INDEX)));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
