/*
 * Fragment based on NewBaseFragment whose lifecycle overrides are all empty and whose contentView
 * returns layout id 0.
 */
package com.belrivel.bible.activity.read;

import android.os.Bundle;

import com.belrivel.bible.base.NewBaseFragment;

public class ReadPaperContentFragment extends NewBaseFragment {



    @Override
    protected int contentView() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
