/*
 * The first step of the guide for users who are not Christians. It gives the next button a shadow,
 * and a tap pushes NoChristianKnowBibleFragment into layout_container of the same fragment
 * manager, then sends a tracking event.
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

public class NoChristianFragment extends NewBaseFragment {

    @BindView(R.id.tv_next)
    TextView mTvNext;

    @Override
    protected int contentView() {
       return R.layout.fragment_no_christian;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Six dp in pixels is used for the shadow offset and for both radii.
        int offset = DisplayUtil.dp2px(getContext(), 6);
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
            showNextFragment();
            TrackHelper.trackWithLabel(getContext(), "event_learn_bible_and_faith_next");
        });
    }

    /**
     * The new fragment is added, not swapped in, so this one stays underneath it. Pressing back
     * pops the "know_bible" entry and removes the added fragment. requireFragmentManager throws if
     * this fragment is not attached.
     */
    private void showNextFragment() {
        Fragment fAdd = new NoChristianKnowBibleFragment();
        requireFragmentManager().beginTransaction()
                .add(R.id.layout_container, fAdd)
                .show(fAdd)
                .addToBackStack("know_bible")
                .commit();
    }

    @Override
    protected void initData() {

    }
}
