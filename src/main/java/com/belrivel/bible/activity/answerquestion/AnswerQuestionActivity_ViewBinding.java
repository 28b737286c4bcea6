/*
 * Assigns the answer screen's fields to views looked up by id under the root view and connects the
 * answer input to the activity's onTextChanged through a TextWatcher. unbind undoes both.
 */
package com.belrivel.bible.activity.answerquestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
    private AnswerQuestionActivity target;

    /**
     * Kept so that unbind can remove the same watcher from the same view it was added to.
     */
    private View editInputAnswerView;
    private TextWatcher editInputAnswerTextWatcher;

    @UiThread
    public AnswerQuestionActivity_ViewBinding(AnswerQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
        View view;
        // The input is looked up untyped first because the view is used twice: cast to EditText
        // for the field, and held as a TextView for attaching the watcher.
        view = Utils.findRequiredView(source, R.id.edit_input_answer, "field 'mEditInputAnswer' and method 'onTextChanged'");
        target.mEditInputAnswer = Utils.castView(view, R.id.edit_input_answer, "field 'mEditInputAnswer'", EditText.class);
        editInputAnswerView = view;
        // Only afterTextChanged forwards to the activity, matching its AFTER_TEXT_CHANGED
        // callback; the other two callbacks are empty.
        editInputAnswerTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.onTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(editInputAnswerTextWatcher);
        target.mTvAnswerWordCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_word_count, "field 'mTvAnswerWordCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerQuestionActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvQuestionTitle = null;
        target.mEditInputAnswer = null;
        target.mTvAnswerWordCount = null;

        ((TextView) editInputAnswerView).removeTextChangedListener(editInputAnswerTextWatcher);
        editInputAnswerTextWatcher = null;
        editInputAnswerView = null;
    }
}
