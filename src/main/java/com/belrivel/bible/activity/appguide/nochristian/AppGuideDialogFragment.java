/*
 * A full-screen-themed dialog with two buttons. Each button sends its own tracking label and asks
 * the host AppGuideActivity to start the main screen. Every onResume re-centres the window and
 * sizes it to 89% of the screen width and the height of its content.
 */
package com.belrivel.bible.activity.appguide.nochristian;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.appguide.AppGuideActivity;
import com.belrivel.bible.utils.TrackHelper;

public class AppGuideDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_bible_wiki)
    TextView mTvBibleWiki;
    @BindView(R.id.tv_bible_read)
    TextView mTvBibleRead;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_app_guide;
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons navigate the same way; only the tracking label differs.
        mTvBibleWiki.setOnClickListener(v -> {
            jump2MainActivity();
            TrackHelper.trackWithLabel(getContext(), "event_learn_bible_and_faith_next_more_continue");
        });

        mTvBibleRead.setOnClickListener(v -> {
            jump2MainActivity();
            TrackHelper.trackWithLabel(getContext(), "event_learn_bible_and_faith_next_more_read_bible");
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getDialog().getWindow();
        // Without a window the default size is kept.
        if (window == null) {
            return;
        }

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a screen 1080 px wide, 1080 × 0.89 = 961.2, which the int cast truncates to 961 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(requireContext()) * 0.89);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Does nothing unless the host is an AppGuideActivity. When the fragment is detached,
     * getActivity returns null, which also fails the instanceof check.
     */
    private void jump2MainActivity() {
        FragmentActivity activity = getActivity();
        if (! (activity instanceof AppGuideActivity))
            return;

        ((AppGuideActivity) activity).startMainActivity();
    }
}
