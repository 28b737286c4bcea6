/*
 * Shows the first onboarding screen, with two choice buttons that share a red rounded shadow style
 * and tip texts that fade in one after another. Taps are passed to the host activity through the
 * SelectRollListener captured in onAttach and are also logged as events. The fade sequence is
 * driven by an RxJava timer whose subscription goes into the fragment's disposable collection.
 */
package com.belrivel.bible.activity.appguide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.utils.LogUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.Shadow;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SelectRoleFragment extends NewBaseFragment {

    @BindView(R.id.img_top_bg)
    ImageView imgTopBg;
    @BindView(R.id.tv_christian)
    TextView mTvChristian;
    @BindView(R.id.tv_no_christian)
    TextView mTvNoChristian;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_tips3)
    TextView mTvTips3;
    @BindView(R.id.tv_tips4)
    TextView mTvTips4;
    @Nullable
    private SelectRollListener mSelectRollListener;

    @Override
    protected int contentView() {
        return R.layout.fragment_select_roll;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SelectRollListener, or this cast throws
        // ClassCastException on attach.
        mSelectRollListener = (SelectRollListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a tap arriving afterwards skips the callback through the null
        // checks below.
        mSelectRollListener = null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //dp to px
        int dp6 = DisplayUtil.dp2px(getContext(), 6);


        // A single style is applied to both buttons: a 6dp downward shadow offset, 6dp corner and
        // shadow radius, and a red fill.
        Shadow shadow = new Shadow.Builder()
                .setOffsetY(dp6)
                .setShadowColor(Color.parseColor("#29990B0B"))
                .setBackgroundColor(Color.parseColor("#EF4E4E"))
                .setBackgroundRadius(dp6)
                .setShadowRadius(dp6)
                .build();
        shadow.setView(mTvChristian);
        shadow.setView(mTvNoChristian);
    }

    @Override
    protected void initListener() {
        SelectRoleFragment fragment = this;
        mTvChristian.setOnClickListener(v -> {
            if (fragment.mSelectRollListener != null) {
                fragment.mSelectRollListener.selectChristian();
            }
            // The event is logged even when no listener is attached.
            TrackHelper.trackWithLabel(fragment.getActivity(), "guide_click_is_christian");
        });

        mTvNoChristian.setOnClickListener(v -> {
            if (fragment.mSelectRollListener != null) {
                fragment.mSelectRollListener.selectNoChristian();
            }
            TrackHelper.trackWithLabel(fragment.getActivity(), "guide_click_learn_about_bible_faith");
        });

    }

    @Override
    protected void initData() {
        SelectRoleFragment fragment = this;
        // 依次淡入提示文字和两个选择按钮
        mTvTips1.post(() -> Observable.intervalRange(0, 6, 0, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is put in the fragment's disposable collection, so the
                        // timer can be disposed together with the fragment's other subscriptions.
                        fragment.getDisposable().add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Steps 0–3 reveal the four tips in order, and steps 4 and 5 reveal the
                        // Christian and non-Christian buttons.
                        switch (aLong.intValue()) {
                            case 0:
                                setShowAnimation(mTvTips1);
                                break;
                            case 1:
                                setShowAnimation(mTvTips2);
                                break;
                            case 2:
                                setShowAnimation(mTvTips3);
                                break;
                            case 3:
                                setShowAnimation(mTvTips4);
                                break;
                            case 4:
                                setShowAnimation(mTvChristian);
                                break;
                            case 5:
                                setShowAnimation(mTvNoChristian);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("onDestroyView");
    }

    /**
     * Makes the view visible and fades it from transparent to opaque over 800 ms, the same as the
     * timer step, so each fade ends just as the next begins. fillAfter keeps the final opaque
     * state after the animation ends.
     */
    final void setShowAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(800);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
