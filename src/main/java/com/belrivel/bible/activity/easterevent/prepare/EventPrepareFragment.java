package com.belrivel.bible.activity.easterevent.prepare;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.easterevent.EasterEventActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.utils.TrackHelper;

public class EventPrepareFragment extends NewBaseFragment {

    @Override
    protected int contentView() {
        return R.layout.vs_event_prepared;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void next() {
        FragmentActivity activity = getActivity();
        if (activity instanceof EasterEventActivity) {
            EasterEventActivity eventActivity = (EasterEventActivity) activity;
            eventActivity.nextStep();
        }

        TrackHelper.track(getActivity(), "MCBiOSActivityStart");
    }

    private void restart() {
        FragmentActivity activity = getActivity();
        if (activity instanceof EasterEventActivity) {
            EasterEventActivity eventActivity = (EasterEventActivity) activity;
            eventActivity.restart();
        }
    }
}
