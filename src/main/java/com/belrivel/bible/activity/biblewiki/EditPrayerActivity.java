/*
 * Lets the user write a prayer, choose public or private, and pass the text on to
 * PrayerDisplayPageActivity. The static start methods put the text in an extra and bring any
 * existing instance to the front, and initData or onNewIntent then load that text into the editor.
 * While the user types, a TextWatcher updates the counter and the look of the release button.
 * onClick holds isPublic, which decides the 1 or 2 passed on release. A global layout listener,
 * added in initListener and removed in onDestroy, lifts the bottom bar above the soft keyboard.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.cache.ReleaseCache;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.utils.ThemeUtil;
import com.belrivel.bible.utils.TrackHelper;

import java.util.HashMap;
import java.util.Map;

/***
 * 编辑祷告页面
 */
public class EditPrayerActivity extends NewBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Log tag used by onGlobalLayout when it reports the keyboard height.
     */
    private final static String TAG = "EditPrayerActivity";

    /**
     * Intent extra key shared by both start methods, initData and onNewIntent, so all four must
     * use the same key.
     */
    private static final String EXTRA_EDIT_TEXT_CONTENT="EXTRA_EDIT_TEXT_CONTENT";
    @BindView(R.id.cl_container)ConstraintLayout mClContainer;
    @BindView(R.id.cl_bottom_container)ConstraintLayout mClBottomContainer;

    @BindView(R.id.input_pray_text)EditText mInputPrayEdit;//编辑框
    @BindView(R.id.tv_font_cont)TextView mFontCountText; //已输入的字符数量

    @BindView(R.id.tv_ready_to_release)TextView mTvReadyToReleaseText;
    /**
     * Starts true, so the prayer is released as public (type 1) unless the private button is
     * tapped.
     */
    private boolean isPublic = true;

    @Override
    protected int contentView() {
        return R.layout.activity_edit_prayer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //开启沉浸式
        ThemeUtil.setStatusBarTransparent(this,true,false);
        // The editor is focused only after super.onCreate, and the cursor appears in it as soon as
        // the screen opens.
        super.onCreate(savedInstanceState);
        mInputPrayEdit.setFocusable(true);
        mInputPrayEdit.setFocusableInTouchMode(true);
        mInputPrayEdit.requestFocus();// 获取焦点 光标出现
        getWindow().setSoftInputMode(5);
    }

    @Override
    protected void initListener() {
        //监听键盘上升事件
        mClContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mInputPrayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //字符数显示
                String content = mInputPrayEdit.getText().toString();
                // Counts the editor's full text rather than the edited span, so "Amen" shows
                // "4/200" and an empty editor shows "0/200".
                int len = TextUtils.isEmpty(content)?0:content.length();
                mFontCountText.setText(String.format("%d/200",len));
                //当前内容不为空，准备释放按钮显示可点击状态
                if(len != 0){
                    mTvReadyToReleaseText.setBackground(getResources().getDrawable(R.drawable.shape_ready_to_release_btn_sel));
                }else{//为空显示不可点击状态
                    mTvReadyToReleaseText.setBackground(getResources().getDrawable(R.drawable.shape_ready_to_release_btn_nosel));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Text from start(Context) is an empty extra, which the isEmpty check skips, so the editor
        // stays blank.
        String string = getIntent().getStringExtra(EXTRA_EDIT_TEXT_CONTENT);
        //显示修改的内容
        if(!TextUtils.isEmpty(string)){
            mInputPrayEdit.setText(string);
            mInputPrayEdit.setSelection(mInputPrayEdit.getText().length());
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward, and its new intent
     * arrives here instead of through initData. An empty extra keeps what was already typed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String string = intent.getStringExtra(EXTRA_EDIT_TEXT_CONTENT);
        if(!TextUtils.isEmpty(string)){
            mInputPrayEdit.setText(string);
            // Moves the cursor to the end so typing continues after the loaded text.
            mInputPrayEdit.setSelection(mInputPrayEdit.getText().length());
        }
    }

    @OnClick({R.id.back,R.id.tv_public,R.id.tv_private,R.id.tv_ready_to_release})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case  R.id.tv_public:
                isPublic = true;
                updatePublicOrPrivateDrawable();
                break;
            case R.id.tv_private:
                isPublic = false;
                updatePublicOrPrivateDrawable();
                break;
            case R.id.tv_ready_to_release:
                // The click is tracked before the empty check, so a tap on an empty editor is
                // still counted but does not navigate.
                TrackHelper.track(this,"Pray_compile_go_pray_click");
                if(TextUtils.isEmpty(mInputPrayEdit.getText().toString())){
                    return;
                }
                // isMyEdit is true only when the text differs from ReleaseCache.firstContent;
                // firstContent "A" with text "A" gives false.
                ReleaseCache.isMyEdit = !(mInputPrayEdit.getText().toString().equals(ReleaseCache.firstContent));
                //1:公开 2:私密
                PrayerDisplayPageActivity.start(this,mInputPrayEdit.getText().toString(),isPublic? 1:2);
                // Finishes the editor so that back from the display page does not come back to it.
                this.finish();
                break;
        }
    }

    /**
     * Styles the two buttons as opposites, selected in red and the other in grey, then tracks
     * which choice was made ("public" or "personing").
     */
    private void updatePublicOrPrivateDrawable() {

        mTvPublicText.setTextColor(Color.parseColor(isPublic?"#ee4a4a":"#A2A2A2"));
        mTvPublicText.setBackground(isPublic? getResources().getDrawable(R.drawable.shape_edit_pray_public_or_private_btn_sel)
                :getResources().getDrawable(R.drawable.shape_edit_pray_public_or_private_btn_nosel));

        mTvPrivateText.setTextColor(Color.parseColor(!isPublic?"#ee4a4a":"#A2A2A2"));
        mTvPrivateText.setBackground(!isPublic? getResources().getDrawable(R.drawable.shape_edit_pray_public_or_private_btn_sel)
                :getResources().getDrawable(R.drawable.shape_edit_pray_public_or_private_btn_nosel));

        Map<String, Object> map = new HashMap<>();
        map.put("type_s",isPublic ? "public" : "personing");
        TrackHelper.track(this,"Pray_compile_free_pray_click",map);
    }

    /**
     * Brings an existing editor to the front with this text, or opens a new one; a null or empty
     * text leaves current input unchanged.
     */
    public static void start(Context content, String editTextContent){
        Intent intent = new Intent(content,EditPrayerActivity.class);
        intent.putExtra(EXTRA_EDIT_TEXT_CONTENT,editTextContent);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        content.startActivity(intent);
    }

    /**
     * Opens or brings forward the editor without replacing its current text, because the empty
     * extra is skipped on load.
     */
    public static void start(Context content){
        Intent intent = new Intent(content,EditPrayerActivity.class);
        intent.putExtra(EXTRA_EDIT_TEXT_CONTENT,"");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        content.startActivity(intent);
    }

    @BindView(R.id.tv_public)TextView mTvPublicText;
    @BindView(R.id.tv_private)TextView mTvPrivateText;

    @Override
    protected void onDestroy() {
        // Removes the layout listener registered in initListener so the container no longer calls
        // back into a destroyed activity.
        mClContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDestroy();
    }

    //当输入键盘弹出或隐藏时回调
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mClContainer.getWindowVisibleDisplayFrame(r);
        // Height of the window hidden below the visible frame; root 1920 px with visible bottom
        // 1200 px gives 720.
        int heightDiff = mClContainer.getRootView().getHeight() - r.bottom;
        // A difference over 100 px counts as the keyboard being open, so smaller gaps do not move
        // the bar.
        if(heightDiff>100){//键盘弹出
            Log.d(TAG,"软键盘弹出 "+heightDiff);
            // Shifts the bottom bar up by the hidden height; 720 gives a translation of -720 so it
            // sits just above the keyboard.
            mClBottomContainer.setTranslationY(-heightDiff);
        }else{//键盘隐藏
            Log.d(TAG,"软键盘隐藏 "+heightDiff);
            // Resets the translation so the bar goes back to its laid-out position once the
            // keyboard hides.
            mClBottomContainer.setTranslationY(0);
        }
    }
}
