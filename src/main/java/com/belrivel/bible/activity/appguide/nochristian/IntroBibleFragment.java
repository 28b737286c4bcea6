/*
 * The last step of the guide for users who are not Christians. It gives the next button a shadow,
 * and a tap shows an AppGuideDialogFragment through this fragment's child fragment manager. One
 * dialog instance is kept and reused for the life of the fragment.
 */
package com.belrivel.bible.activity.appguide.nochristian;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.Shadow;

public class IntroBibleFragment extends NewBaseFragment {

    @BindView(R.id.tv_next)
    TextView mTvNext;
    private AppGuideDialogFragment mGuideDialogFragment;

    @Override
    protected int contentView() {
       return R.layout.fragment_intro_bible;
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
            TrackHelper.trackWithLabel(getContext(), "event_learn_bible_and_faith_next_more");
            // The dialog is created on the first tap and kept in this field afterwards.
            if (mGuideDialogFragment == null) {
                mGuideDialogFragment = new AppGuideDialogFragment();
            }
            // Showing a fragment that is already added would add it twice, so further taps are
            // ignored while the dialog is up.
            if (mGuideDialogFragment.isAdded()) {
                return;
            }

            // Shown through the child fragment manager under the tag guideDialog, with the same
            // instance shown again on later taps once it is no longer added.
            mGuideDialogFragment.show(getChildFragmentManager(), "guideDialog");
            // Running the pending transaction now makes isAdded true at once, so a quick second
            // tap hits the guard above instead of queueing a second show.
            getChildFragmentManager().executePendingTransactions();
        });
    }

    @Override
    protected void initData() {

    }
}
