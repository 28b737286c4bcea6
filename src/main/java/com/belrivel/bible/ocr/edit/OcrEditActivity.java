/*
 * Lets the user edit text passed in by the launcher and, when the red text action in the title bar
 * is tapped, opens the OCR search result screen with that text as the search key. start() stores
 * the text in an intent extra, initData() copies it into the input field, and initView() adds the
 * action that calls search().
 */
package com.belrivel.bible.ocr.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.ocr.searchresult.OcrSearchResultActivity;

public class OcrEditActivity extends NewBaseActivity {
    private static final String EDIT_TEXT = "edit_text";
    @BindView(R.id.edit_input_question_extra)
    EditText editInputQuestionExtra;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    public static void start(Context context, String editText) {
        Intent starter = new Intent(context, OcrEditActivity.class);
        starter.putExtra(EDIT_TEXT, editText);
        context.startActivity(starter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int contentView() {
        return R.layout.activity_ocr_edit;
    }

    @Override
    public boolean isShowPlayBottomBar() {
        // Returns the opposite of the base class's answer, so this screen flips whatever the base
        // default is for the play bottom bar.
        return !super.isShowPlayBottomBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.addAction(new TitleBar.TextAction("搜索", Color.parseColor("#EE4A4A")) {
            @Override
            public void performAction(View view) {
                search();
            }
        });
    }

    private void search() {
        String editText = editInputQuestionExtra.getText().toString();
        // Empty input shows a toast and returns, so the result screen is never opened with an
        // empty key.
        if (EmptyUtils.assertEmpty(editText)) {
            toast("请输入关键字");
            return;
        }
        OcrSearchResultActivity.start(this, editText);
    }

    @Override
    protected void initData() {
        // Holds null when the activity was started without start(); the field then shows no text.
        String text = getIntent().getStringExtra(EDIT_TEXT);
        editInputQuestionExtra.setText(text);
    }



}
