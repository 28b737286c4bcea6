/*
 * Shows one book's audio catalogue as two swipeable tabs, a volume list and a chapter grid, for
 * the id and name passed in through start. initView reads the intent extras before it builds the
 * title bar and pager, because the title and both fragments take those values. The volume fragment
 * reports back through VolumeUpdateListener. The activity hands each reported volume to the
 * chapter fragment, and for updateVolume it also moves the pager to the chapter tab. Two toggle
 * icons switch the volume fragment between linear and grid layouts and are hidden while the
 * chapter tab is shown.
 */
package com.belrivel.bible.activity.mediacategory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.view.TitleBar;
import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.view.SimpleFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaCategoryActivity extends NewBaseActivity implements MediaCategoryVolumeFragment.VolumeUpdateListener {

    /**
     * Extra keys written by start and read back in initIntentData.
     */
    protected static final String BIBLE_ID = "bible_id";
    protected static final String BIBLE_NAME = "bible_name";


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.img_volume_type_linear)
    ImageView mImgVolumeTypeLinear;
    @BindView(R.id.img_volume_type_grid)
    ImageView mImgVolumeTypeGrid;
    @BindView(R.id.ll_switch_volume_type)
    LinearLayout mLlSwitchVolumeType;
    @BindView(R.id.vp_media)
    ViewPager mVpMedia;

    private String mBibleId;
    private String mBibleName;

    /**
     * Both fragments are kept from initViewPager so that the toggle clicks and listener callbacks
     * can call them directly.
     */
    private SimpleFragmentPagerAdapter mViewPagerAdapter;
    private MediaCategoryVolumeFragment mVolumeFragment;
    private MediaCategoryChapterFragment mChapterFragment;


    /**
     * Either extra may be null; it is passed on unchecked to the title bar and both fragments.
     */
    public static void start(Context context, String bibleId, String bibleName) {
        Intent intent = new Intent(context, MediaCategoryActivity.class);
        intent.putExtra(BIBLE_ID, bibleId);
        intent.putExtra(BIBLE_NAME, bibleName);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: initIntentData must run before initTitleBar and initViewPager, which read
        // mBibleId and mBibleName.
        initStatusBar();
        initIntentData();
        initTitleBar();
        initViewPager();

        // Grid starts as the selected icon; this only sets the icons, and the volume fragment's
        // initial layout is not set here.
        mImgVolumeTypeLinear.setSelected(false);
        mImgVolumeTypeGrid.setSelected(true);
    }
    private void initStatusBar() {
            // From Lollipop on, content is laid out behind a transparent status bar, which pairs
            // with setImmersive(true) in initTitleBar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
            //View.SYSTEM_UI_FLAG_LAYOUT_STABLE: 保持活动标题不变；
            //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: 全屏展现界面
            window.getDecorView().setSystemUiVisibility(
                   View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //将状态栏设置成透明色
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        // Below Android M the platform cannot draw dark status-bar icons, so ImmersionBar is asked
        // for dark font with a 0.2 status bar alpha as the fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        }
        // Requests dark status-bar icons on every version, after the lower-version fallback has
        // been applied.
        StatusBarUtil.setLightMode(this);
    }
    private void initIntentData() {
        Intent intent = getIntent();
        mBibleId = intent.getStringExtra(BIBLE_ID);
        mBibleName = intent.getStringExtra(BIBLE_NAME);
    }

    private void initViewPager() {
        List<SimpleFragmentPagerAdapter.SimplePagerBean> dataList = new ArrayList<>();

        // Both fragments get the same id and name. Their order in dataList fixes the tab
        // positions, 0 for volumes and 1 for chapters, and onPageSelected and updateVolume rely on
        // those positions.
        mVolumeFragment = MediaCategoryVolumeFragment.newInstance(mBibleId, mBibleName);
        mChapterFragment = MediaCategoryChapterFragment.newInstance(mBibleId, mBibleName);

        dataList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(mVolumeFragment, "卷"));
        dataList.add(new SimpleFragmentPagerAdapter.SimplePagerBean(mChapterFragment, "章"));

        mViewPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), dataList);
        mVpMedia.setAdapter(mViewPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached while either one is
        // shown, so the chapter fragment stays alive to receive volume updates.
        mVpMedia.setOffscreenPageLimit(2);

        // The tabs take their titles ("卷", "章") from the adapter, so this call must follow
        // setAdapter.
        mTabLayout.setViewPager(mVpMedia);
    }

    private void initTitleBar() {
        mTitleBar.setTitle(mBibleName);
        mTitleBar.setImmersive(true);
    }

    @Override
    protected void initListener() {
        mVpMedia.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the chapter tab. INVISIBLE rather than GONE keeps the toggle's
                // space in the layout.
                if (position == 1) {
                    mLlSwitchVolumeType.setVisibility(View.INVISIBLE);
                } else {
                    mLlSwitchVolumeType.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.img_volume_type_linear)
    public void onImgVolumeTypeLinearClicked() {
        // The selected state only drives how the icons look; the actual layout switch happens in
        // the volume fragment.
        mImgVolumeTypeLinear.setSelected(true);
        mImgVolumeTypeGrid.setSelected(false);

        mVolumeFragment.showLinearType();
    }

    @OnClick(R.id.img_volume_type_grid)
    public void onImgVolumeTypeGridClicked() {
        mImgVolumeTypeLinear.setSelected(false);
        mImgVolumeTypeGrid.setSelected(true);

        mVolumeFragment.showGridType();
    }

    /**
     * 出书的时候就要加载章
     *
     * @param currentVolume
     */
    @Override
    public void initVolume(BibleRollModel.TestamentsBean currentVolume) {
        // The null check covers a callback that arrives before initViewPager has created the
        // chapter fragment.
        if (mChapterFragment != null) {
            mChapterFragment.updateVolume(currentVolume);
        }
    }

    /**
     * 更新章
     *
     * @param currentVolume
     */
    @Override
    public void updateVolume(BibleRollModel.TestamentsBean currentVolume) {
        if (mChapterFragment != null) {
            mChapterFragment.updateVolume(currentVolume);
        }
        // Unlike initVolume, a volume change also scrolls to the chapter tab (index 1) with
        // animation.
        mVpMedia.setCurrentItem(1, true);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_media_category;
    }

    @Override
    protected void initData() {

    }

}
