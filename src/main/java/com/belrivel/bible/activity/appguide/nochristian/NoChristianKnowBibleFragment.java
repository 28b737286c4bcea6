/*
 * The middle step of the guide for users who are not Christians, pushed by NoChristianFragment.
 * Its shadowed next button sends a tracking event and then pushes IntroBibleFragment into the same
 * container, with the back-stack name "intro_bible".
 */
package com.belrivel.bible.activity.appguide.nochristian;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.Shadow;

public class NoChristianKnowBibleFragment extends NewBaseFragment {

    @BindView(R.id.tv_next)
    TextView mTvNext;
    private AppGuideDialogFragment mGuideDialogFragment;

    @Override
    protected int contentView() {
       return R.layout.fragment_christian_know_bible;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int offset = DisplayUtil.dp2px(getContext(), 6);
        // The shadow uses the same colours and the same 6 dp value as the other guide steps.
        new Shadow.Builder()
                .setOffsetY(offset)
                .setShadowColor(Color.parseColor("#29990B0B"))
                .setBackgroundColor(Color.parseColor("#EF4E4E"))
                .setBackgroundRadius(offset)
                .setShadowRadius(offset)
                .build()
                .setView(mTvNext);
    }


    @Override
    protected void initListener() {
        mTvNext.setOnClickListener(v -> {
            // This label is also the one sent by IntroBibleFragment's next button.
            TrackHelper.trackWithLabel(getContext(), "event_learn_bible_and_faith_next_more");
            showNextFragment();
        });
    }

    /**
     * The new fragment is added on top and this one stays, so back pops only IntroBibleFragment.
     * requireFragmentManager throws if this fragment is not attached.
     */
    private void showNextFragment() {
        Fragment fAdd = new IntroBibleFragment();
        requireFragmentManager().beginTransaction()
                .add(R.id.layout_container, fAdd)
                .show(fAdd)
                .addToBackStack("intro_bible")
                .commit();
    }

    @Override
    protected void initData() {

    }


}
