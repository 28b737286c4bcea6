/*
 * Hosts the downloaded-items screen: a ViewPager with a single page, the downloaded media
 * fragment, tied to a sliding tab strip, plus a back button that closes the activity.
 */
package com.belrivel.bible.activity.downloadedlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.downloadedlist.media.DownloadedMediaVersionFragment;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.Arrays;

public class MyDownloadListActivity extends NewBaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_download)
    ViewPager vpDownload;

    @Override
    protected int contentView() {
        return R.layout.activity_my_download_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only one page is registered, so the tab strip shows a single tab carrying the given
        // title.
        vpDownload.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(
                        new SimpleFragmentPagerAdapter.SimplePagerBean(new DownloadedMediaVersionFragment(), "音频文件")
                )));
        tabLayout.setIndicatorColor(Color.WHITE);
        // Must come after setAdapter, because the strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(vpDownload);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Convenience launcher that passes no extras, so the screen needs no input to open.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDownloadListActivity.class));
    }

    @Override
    public boolean isShowPlayBottomBar() {
        // Inverts whatever the base class returns, so this screen shows the bottom player bar
        // exactly when the base default would hide it.
        return !super.isShowPlayBottomBar();
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
