/*
 * Lets the user write an answer to a question passed in through the intent and submit it to the
 * remote data source. startForResult stores the question under QUESTION_DETAIL; initData reads it
 * back and shows its title, and onClickSubmitAnswer later sends its id along with the typed text.
 * A successful submit sets SUCCESS_CODE as the result and closes the screen. The title-bar back
 * button asks for confirmation if text has been typed, and a text listener keeps the word-count
 * label current.
 */
package com.belrivel.bible.activity.answerquestion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.dialog.ModernDialog;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;

import retrofit2.Call;

public class AnswerQuestionActivity extends NewBaseActivity {
    private static final String QUESTION_DETAIL = "question_detail";
    /**
     * Set through setResult only after a successful submit, so the calling activity can tell a
     * submitted answer apart from other results.
     */
    public static final int SUCCESS_CODE = 1;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_question_title)
    TextView mTvQuestionTitle;
    @BindView(R.id.edit_input_answer)
    EditText mEditInputAnswer;
    @BindView(R.id.tv_answer_word_count)
    TextView mTvAnswerWordCount;

    private WikiQuestionBean mQuestion;
    private BibleRemoteDataSource mDataSource;

    public AnswerQuestionActivity() {
        mDataSource = BibleRemoteDataSourceImp.getInstance();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        // The title bar's text action is the only path to onClickSubmitAnswer.
        mTitleBar.addAction(new TitleBar.TextAction("提交", Color.parseColor("#EE4A4A")) {
            @Override
            public void performAction(View view) {
                onClickSubmitAnswer();
            }
        });
        mTitleBar.setLeftClickListener(v -> onClickTitleBack());
    }

    /**
     * 提交回答
     */
    private void onClickSubmitAnswer() {
        String content = mEditInputAnswer.getText().toString();
        // Blank input stops here with a toast, so no request is sent.
        if (EmptyUtils.assertEmpty(content)) {
            ToastUtil.toast("答案不能为空哦~");
            return;
        }
        // mQuestion is assigned in initData from the intent extra, and the request needs it to be
        // set by then.
        mDataSource.submitQuestionAnswer(mQuestion.getId(), content, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object result) {
                // The result is set before finish so that the caller receives SUCCESS_CODE in its
                // onActivityResult.
                setResult(SUCCESS_CODE);
                finish();
                ToastUtil.toast("提交成功! 谢谢你的回答");
            }

            @Override
            public void onNetError(String errorMessage) {
                ToastUtil.toast(errorMessage);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart(Call call) {
                showLoading();
                getCallManager().add(call);
            }
        });
    }

    /**
     * 点击标题返回
     */
    private void onClickTitleBack() {
        // Non-empty text opens a confirmation dialog whose positive action finishes the activity,
        // while the negative action does nothing further here. Empty text finishes at once.
        if (EmptyUtils.assertNotEmpty(mEditInputAnswer.getText().toString())) {
            new ModernDialog.Builder(this)
                    .setTitle("当前编辑内容还未提交\n是否要退出?")
                    .setPositiveText("我要退出", this::finish)
                    .setNegativeText("再想想", () -> {
                    })
                    .setContent("")
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        mQuestion = getIntent().getParcelableExtra(QUESTION_DETAIL);
        if (mQuestion != null) {
            mTvQuestionTitle.setText(mQuestion.getTitle());
        }
    }


    /**
     * 输入框监听
     */
    @SuppressLint("DefaultLocale")
    @OnTextChanged(value = R.id.edit_input_answer, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable editable) {
        // Shows the current length against 200; for example, 37 characters give "37/200". It only
        // reports the count and does not shorten the text.
        mTvAnswerWordCount.setText(String.format("%d/%d", mEditInputAnswer.getText().length(), 200));
    }

    @Override
    protected int contentView() {
        return R.layout.activity_answer_question;
    }

    /**
     * 回答问题
     */
    public static void startForResult(Activity activity, WikiQuestionBean wikiQuestionBean, int requestCode) {
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra(QUESTION_DETAIL, wikiQuestionBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
