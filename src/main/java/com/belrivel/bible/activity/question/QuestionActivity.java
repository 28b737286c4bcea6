/*
 * Only the title is checked before uploadQuestion is called; the description may be empty and is
 * sent as typed. On error the server's message is shown and the form stays filled in for another
 * try.
 */
package com.belrivel.bible.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 提问: sends a question (title, description, and whether to ask anonymously) to the wiki. On
 * success a SubmitQuestionEvent tells the question lists to reload, and the screen closes.
 */
public class QuestionActivity extends MyActivity {

    @FindViewId(id = R.id.title_bar)
    private TitleBar mTitleBar;
    @FindViewId(id = R.id.edit_question_title)
    private EditText mEditTitle;
    @FindViewId(id = R.id.edit_question_desc)
    private EditText mEditDesc;
    @FindViewId(id = R.id.cb_anonymous)
    private CheckBox mCbAnonymous;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QuestionActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // The red title bar action is the only trigger of submitQuestion.
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.upload), Color.parseColor("#EE4A4A")) {
            @Override
            public void performAction(View view) {
                submitQuestion();
            }
        });
    }

    private void submitQuestion() {
        String title = mEditTitle.getText().toString();
        if (EmptyUtils.assertEmpty(title)) {
            ToastUtil.toast("问题不能为空哦~");
            return;
        }
        // The flag is sent as anonymity 1 or 0.
        RepositoryFactory.getBibleDataSource().uploadQuestion(title, mEditDesc.getText().toString(), mCbAnonymous.isChecked(), new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object result) {
                // The event is posted only on success, so a failed upload never makes the lists
                // reload.
                EventBus.getDefault().post(new SubmitQuestionEvent());
                ToastUtil.toast("提交成功");
                finish();
            }

            @Override
            public void onNetError(String errorMessage) {
                // The error text from the data source is shown as is, and the screen stays open
                // with its input kept.
                ToastUtil.toast(errorMessage);
            }

            @Override
            public void onStart(Call call) {
                // The running call is registered with the activity's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
