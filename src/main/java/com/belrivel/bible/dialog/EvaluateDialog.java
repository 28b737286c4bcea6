/*
 * Centered rating prompt with three buttons. Their texts come from CommentGuideManager's
 * comment-guide config when one is available, and otherwise from the layout. The negative and
 * positive buttons both record a market jump with the manager and open the market through
 * MarketUtils; the think-about-it button records its click time. All three dismiss, and the window
 * is sized to 89% of the screen width on each resume.
 */
package com.belrivel.bible.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.BaseDialogFragment;
import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.manager.commentguide.CommentGuideManager;
import com.belrivel.bible.newlands.model.system.bean.GetShareConfigBean;
import com.belrivel.bible.utils.MarketUtils;

public class EvaluateDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_think)
    TextView mTvThink;
    @BindView(R.id.tv_bad)
    TextView mTvBad;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;

    /**
     * Obtained once when the fragment is constructed and shared by the click handler and the
     * config lookup.
     */
    private CommentGuideManager mGuideManager = CommentGuideManager.getInstance();

    @OnClick({R.id.tv_think, R.id.tv_bad, R.id.tv_praise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bad:
            // tv_bad and tv_praise share one branch, so either choice leads to the market.
            case R.id.tv_praise:
                mGuideManager.putJumpMarket();
                MarketUtils.jump2Market(requireContext());
                dismiss();
                break;
            case R.id.tv_think:
                // Only the click time is recorded on this path; no market jump happens.
                mGuideManager.putClickThinkTime();
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GetShareConfigBean.GuideCommentConfig guideComment = mGuideManager.getConfig();
        // With no config, the texts set in the layout stay in place.
        if (guideComment != null) {
            mTvBad.setText(guideComment.getDialogNegativeText());
            mTvPraise.setText(guideComment.getDialogPositiveText());
            mTvTitle.setText(guideComment.getDialogBigTitle());
            mTvThink.setText(guideComment.getDialogCancelText());
            mTvDesc.setText(guideComment.getDialogTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: a 1080 px wide screen gives (int) 961.2, which is 961 px.
            layoutParams.width = (int) (DisplayUtil.getScreenWidth(requireContext()) * 0.89);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_evaluate;
    }

    @Override
    public int getTheme() {
        // The dialog is created with the FullScreenDialog style instead of the base class's theme.
        return R.style.FullScreenDialog;
    }
}
