/*
 * Lets the user turn manna and two prayer reminders on or off, and keeps those choices in shared
 * preferences. On each resume it checks again whether system notifications are allowed. If they
 * are not, every control is disabled and shown as off, and a banner offers to open the settings.
 * If they are, the manna flag and the prayer code are loaded and drawn. prayNotify turns the two
 * prayer flags into the stored code and the radio state. Leaving through onBackPressed refreshes
 * tags through NotificationUtils, reports the three settings to the server and posts
 * MannaNotifyEvent, so WikiMannaFragment can show or hide its banner.
 */
package com.belrivel.bible.activity.biblewiki;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.NotificationConfigBean;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.SPUtil;
import com.belrivel.bible.event.MannaNotifyEvent;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WikiNotifyConfigActivity extends NewBaseActivity {

    private static final String TAG = "WikiNotifyConfigActivity";
    private static final String TAG_1 = "bible_gospel_push_type_1";
    private static final String TAG_2 = "bible_gospel_push_type_2";
    private static final String TAG_3 = "bible_gospel_push_type_3";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_notify)
    RelativeLayout mRlNotify;
    @BindView(R.id.btn_open_notify)
    TextView mBtnOpenNotify;
    @BindView(R.id.pray_radio_button)
    LinearLayout mRGPray;
    @BindView(R.id.pray_rb_left)
    RadioButton mRbPrayLeft;
    @BindView(R.id.pray_rb_right)
    RadioButton mRbPrayRight;
    @BindView(R.id.btn_switch_pray)
    ImageView mPraySwitch;
    @BindView(R.id.btn_switch_manna)
    ImageView mMannaSwitch;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    /**
     * In-memory copies of the left prayer, right prayer and manna choices; reportNotifyConfig
     * sends these on exit.
     */
    private boolean isCheckPrayLeft;
    private boolean isCheckPrayRight;
    private boolean isMannaOpen;

    @Override
    protected int contentView() {
        return R.layout.activity_wiki_notify_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setImmersive(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mTitleBar.setLeftClickListener(v -> onBackPressed());
    }

    /**
     * Maps the stored prayer code to the two flags: 0 gives neither, 1 left, 2 right, 3 both. An
     * unset key defaults to 3, and any other value leaves the flags as they were.
     */
    public void updateCheckState() {
        int code = SPUtil.getInt(WikiMannaFragment.KEY_NOTIFY_PRAY, 3);
        switch (code) {
            case 0:
                isCheckPrayLeft = false;
                isCheckPrayRight = false;
                break;
            case 1:
                isCheckPrayLeft = true;
                isCheckPrayRight = false;
                break;
            case 2:
                isCheckPrayLeft = false;
                isCheckPrayRight = true;
                break;
            case 3:
                isCheckPrayLeft = true;
                isCheckPrayRight = true;
                break;
        }
    }

    /**
     * Applies the system notification permission to the controls. When it is off, everything is
     * shown unselected but the stored preferences are left untouched.
     */
    private void setRlNotifyState() {
        boolean isOpen = NotificationUtils.isNotificationOpen(getActivity());
        mRlNotify.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        mMannaSwitch.setEnabled(isOpen);
        mPraySwitch.setEnabled(isOpen);
        mRbPrayLeft.setEnabled(isOpen);
        mRbPrayLeft.setEnabled(isOpen);
        mRbPrayRight.setEnabled(isOpen);
        if (!isOpen) {
            mMannaSwitch.setSelected(false);
            mPraySwitch.setSelected(false);
            mRbPrayLeft.setSelected(false);
            mRbPrayRight.setSelected(false);
        } else {
            // Manna reminders count as on when nothing has been stored yet.
            isMannaOpen = SPUtil.getBoolean(WikiMannaFragment.KEY_NOTIFY_MANNA, true);
            mMannaSwitch.setSelected(isMannaOpen);
            updateCheckState();
            // Example: stored code 2 sets left false and right true; prayNotify(true) then stores
            // 2 again and checks only the right radio.
            prayNotify(isCheckPrayLeft || isCheckPrayRight);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * With isOpen false both flags are cleared first, so code 0 is stored. Otherwise both flags
     * give 3, left alone 1, right alone 2 and neither 0. The radios are enabled only while isOpen
     * is true, and their tints are then redrawn from the checked state.
     */
    public void prayNotify(boolean isOpen) {
        mPraySwitch.setSelected(isOpen);
        if (!isOpen) {
            isCheckPrayRight = false;
            isCheckPrayLeft = false;
        }
        if (isCheckPrayLeft && isCheckPrayRight) {
            SPUtil.putInt(WikiMannaFragment.KEY_NOTIFY_PRAY, 3);
            mRbPrayLeft.setChecked(true);
            mRbPrayRight.setChecked(true);
        } else if (isCheckPrayLeft) {
            SPUtil.putInt(WikiMannaFragment.KEY_NOTIFY_PRAY, 1);
            mRbPrayLeft.setChecked(true);
            mRbPrayRight.setChecked(false);
        } else if (isCheckPrayRight) {
            SPUtil.putInt(WikiMannaFragment.KEY_NOTIFY_PRAY, 2);
            mRbPrayLeft.setChecked(false);
            mRbPrayRight.setChecked(true);
        } else {
            SPUtil.putInt(WikiMannaFragment.KEY_NOTIFY_PRAY, 0);
            mRbPrayLeft.setChecked(false);
            mRbPrayRight.setChecked(false);
        }
        mRbPrayLeft.setEnabled(isOpen);
        mRbPrayRight.setEnabled(isOpen);
        updateButtonTint(mRbPrayLeft);
        updateButtonTint(mRbPrayRight);
    }

    /**
     * Red when checked, grey otherwise. Tint lists need Lollipop or later, so older devices keep
     * the default radio look.
     */
    private void updateButtonTint(RadioButton button) {
        if (button == null) return;
        String color = "#DDDDDD";
        if (button.isChecked()) color = "#EE4A4A";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setButtonTintList(ColorStateList.valueOf(Color.parseColor(color)));
        }
    }

    @OnClick({
            R.id.btn_open_notify,
            R.id.btn_switch_pray,
            R.id.btn_switch_manna,
            R.id.pray_rb_left,
            R.id.pray_rb_right,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_notify:
                NotificationUtils.jump2NotificationSetting(this);
                break;
            case R.id.btn_switch_pray:
                // Turning the switch on stores 1 and sets the left flag; prayNotify then derives
                // the code again, giving 1, or 3 if right was still set. Turning it off stores 0,
                // and prayNotify clears both flags.
                view.setSelected(!view.isSelected());
                int type = view.isSelected() ? 1 : 0;
                SPUtil.putInt(WikiMannaFragment.KEY_NOTIFY_PRAY, type);
                isCheckPrayLeft = view.isSelected();
                mPraySwitch.setSelected(view.isSelected());
                prayNotify(view.isSelected());
                break;
            case R.id.btn_switch_manna:
                // The manna choice is written to preferences as soon as it is tapped.
                view.setSelected(!view.isSelected());
                SPUtil.putBoolean(WikiMannaFragment.KEY_NOTIFY_MANNA, view.isSelected());
                isMannaOpen = view.isSelected();
                mMannaSwitch.setSelected(view.isSelected());
                break;
            case R.id.pray_rb_left:
                // Example: with both radios checked (code 3), tapping left clears that flag and
                // prayNotify(true) stores 2.
                isCheckPrayLeft = !isCheckPrayLeft;
                prayNotify(true);
                break;
            case R.id.pray_rb_right:
                isCheckPrayRight = !isCheckPrayRight;
                prayNotify(true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the controls reflect a permission granted in system settings
        // and the user coming back.
        setRlNotifyState();
    }

    @Override
    public void onBackPressed() {
        NotificationUtils.updateWikiTags();
        reportNotifyConfig();
        // True only when the banner is hidden, meaning system notifications are allowed, and the
        // manna switch is selected.
        boolean isNotify = mRlNotify.getVisibility() == View.GONE && mMannaSwitch.isSelected();
        EventBus.getDefault().post(new MannaNotifyEvent(isNotify));
        super.onBackPressed();
    }

    /**
     * 点击返回后，上报通知设置状态
     */
    private void reportNotifyConfig() {
        // Sends ids 1 and 2 for the left and right prayer reminders and 3 for manna, each with
        // value 1 for on and 0 for off.
        NotificationConfigBean pray1 = new NotificationConfigBean(1, isCheckPrayLeft ? 1 : 0);
        NotificationConfigBean pray2 = new NotificationConfigBean(2, isCheckPrayRight ? 1 : 0);
        NotificationConfigBean manna = new NotificationConfigBean(3, isMannaOpen ? 1 : 0);
        List<NotificationConfigBean> list = new ArrayList<>();
        list.add(pray1);
        list.add(pray2);
        list.add(manna);
        mDataSource.reportNotifyConfig(list);
    }

}
