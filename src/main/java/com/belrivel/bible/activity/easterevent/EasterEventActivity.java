/*
 * Runs a stepped event flow inside one container. At startup it builds a page list once: an intro
 * page, one page for each step record read from a bundled JSON asset, and a final end page.
 * nextStep, preStep and restart swap the chosen page into the container and move the shared step
 * index. The close button and the back key both go through one check. That check finishes at once
 * on the last page and otherwise asks through an exit dialog.
 */
package com.belrivel.bible.activity.easterevent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.JSONUtil;
import com.android.baseLib.util.ScreenUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.easterevent.bean.EventPartBean;
import com.belrivel.bible.activity.easterevent.end.EventEndFragment;
import com.belrivel.bible.activity.easterevent.intro.EventIntroFragment;
import com.belrivel.bible.activity.easterevent.part.EventPartFragment;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.dialog.EasterEventExitDialog;
import com.belrivel.bible.utils.FragmentUtil;
import com.belrivel.bible.utils.ResourceUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasterEventActivity extends NewBaseActivity {

    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.fl_title_bar)
    FrameLayout mFlTitleBar;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    private EventIntroFragment mEventIntroFragment;
    private List<Fragment> mEventPageFragmentList;
    /**
     * Position in mEventPageFragmentList of the page on screen, where 0 is the intro page.
     * nextStep and preStep clamp only the lookup, not this stored value.
     */
    private int mCurrentStepIndex = 0;


    @Override
    protected int contentView() {
        return R.layout.activity_easter_event;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //状态栏
        ScreenUtil.translucentStatusBar(this);
        StatusBarUtil.setDarkMode(this);
        //设置间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlTitleBar.getLayoutParams();
        // The status bar is made translucent above, so content draws under it; the extra margin
        // keeps the title bar below it. The cast requires the title bar's parent to be a
        // LinearLayout.
        layoutParams.topMargin = layoutParams.topMargin + ScreenUtil.getStatusBarHeight(this);
    }

    private void replaceIntroFragment() {
        FragmentUtil.replaceFragment(getSupportFragmentManager(), mEventIntroFragment, R.id.fl_container, false);
    }

    @Override
    protected void initListener() {
        mImgClose.setOnClickListener(v -> checkFinishPage());
    }

    @Override
    protected void initData() {
        mEventPageFragmentList = new ArrayList<>();
        // An existing intro instance is reused, so list entry 0 and the page shown by
        // replaceIntroFragment are the same object.
        if (mEventIntroFragment == null) {
            mEventIntroFragment = new EventIntroFragment();
        }
        mEventPageFragmentList.add(mEventIntroFragment);

        String resouceContent = ResourceUtils.getJsonFromAsset(EasterEventActivity.this, "easter_event_step.json");
        // Each parsed record becomes one step page, in file order. With 3 records the list holds
        // intro, 3 steps and end, which is 5 pages at indices 0 to 4.
        List<EventPartBean> eventPartBean = JSONUtil.getListObj(resouceContent, EventPartBean.class);
        for (EventPartBean bean : eventPartBean) {
            mEventPageFragmentList.add(EventPartFragment.newInstance(bean));
        }
        mEventPageFragmentList.add(new EventEndFragment());

        // Shows the intro page and sets the index to 0, matching list entry 0.
        restart();
    }

    private void checkFinishPage() {
        // On the last page (index 4 of 5 pages, and 4 + 1 >= 5) the activity finishes without
        // asking. On any earlier page the dialog decides.
        if (mCurrentStepIndex + 1 >= mEventPageFragmentList.size()) {
            finish();
            return;
        }

        EasterEventExitDialog exitDialog = new EasterEventExitDialog();
        exitDialog.setOnDialogClickCallback(new EasterEventExitDialog.OnDialogClickCallback() {
            @Override
            public void onExit() {
                Map<String, Object> mapOne = new HashMap<>(1);
                // The flag is added only when leaving from the intro page; otherwise the event is
                // tracked with an empty map.
                if (mCurrentStepIndex == 0) {
                    mapOne.put("isHomePage", "1");
                }
                TrackHelper.track(EasterEventActivity.this, "MCBiOSActivityListenProcessEnd", mapOne);
                finish();
            }

            @Override
            public void onSuggest() {
                FeedbackAPI.openFeedbackActivity();
            }

            // Continuing needs no action because the dialog closes and the current page stays.
            @Override
            public void onContinue() {

            }
        });
        exitDialog.show(getSupportFragmentManager(), "EasterEventExitDialog");
    }

    public void nextStep() {
        if (EmptyUtils.assertEmpty(mEventPageFragmentList)) {
            return;
        }
        // The index rises before the lookup clamps it. From the last page (index 4 of 5) it
        // becomes 5 and the end page is shown again.
        mCurrentStepIndex++;
        Fragment fragment = mEventPageFragmentList.get(Math.min(mCurrentStepIndex, mEventPageFragmentList.size() - 1));
        FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_container, false);
    }

    public void preStep() {
        if (EmptyUtils.assertEmpty(mEventPageFragmentList)) {
            return;
        }
        mCurrentStepIndex--;
        // From the intro page the index becomes -1 and the lookup is clamped to 0, so the intro
        // page is shown again.
        Fragment fragment = mEventPageFragmentList.get(Math.max(mCurrentStepIndex, 0));
        FragmentUtil.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_container, false);
    }

    /**
     * Public so pages can send the user back to the start; the end page's again button calls it.
     */
    public void restart() {
        replaceIntroFragment();
        mCurrentStepIndex = 0;
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the close button, so it leaves directly only from the last
        // page.
        checkFinishPage();
    }

    @Override
    public boolean isShowPlayBottomBar() {
        return false;
    }

}
