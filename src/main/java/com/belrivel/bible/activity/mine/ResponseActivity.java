package com.belrivel.bible.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

/**
 * 意见反馈: opens the feedback service's own screen, where the user writes to the app team and
 * reads the replies counted by the red dot on FeedbackListActivity. It shows nothing itself.
 */
public class ResponseActivity extends Activity {

    public static void startResponseActivity(Context context) {
        context.startActivity(new Intent(context, ResponseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackAPI.openFeedbackActivity();
        finish();
    }
}
