/*
 * Hosts a three-page ViewPager of roll, section and part catalog fragments and keeps it in step
 * with the rgOption tabs: a tab change moves the pager, and a page change checks the matching tab,
 * which re-enters the tab listener. A roll click opens page 1 for that roll, and a section click
 * opens page 2 for that roll and section. The isPageSelected flag marks tab changes caused by
 * code, so the listener skips analytics for them and then clears the flag. A ChangeBibleEvent,
 * received from onCreateView until onDestroy, retitles the screen and returns to the first page.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.BibleVersionActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.activity.search.SearchActivity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.utils.TrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @FindViewId(id = R.id.rg_option)
    private RadioGroup rgOption;
    @FindViewId(id = R.id.rg_show_type)
    private RadioGroup rgShowType;
    @FindViewId(id = R.id.viewpager)
    private ViewPager viewPager;
    @FindViewId(id = R.id.title)
    private TextView titleTv;
    @FindViewId(id = R.id.change_book_img)
    private TextView changeBook;
    @FindViewId(id = R.id.search_layout)
    private ConstraintLayout mSearchLayout;
    @FindViewId(id = R.id.change_new)
    private TextView mChangeNew;
    private CatalogRollFragment mRollFragment;
    private CatalogSectionFragment mSectionFragment;
    private CatalogPartFragment mPartFragment;
    private List<Fragment> fragmentList = new ArrayList<>();

    private boolean isPageSelected;

    /**
     * The flag is stored under the key "canBack" in the arguments bundle, and callers get back a
     * plain Fragment.
     */
    public static Fragment getInstance(boolean canBack1) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", canBack1);
        Fragment fragment = new CatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = setContentView(inflater, R.layout.fragment_catalog, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return rootView;
    }

    /**
     * Clears fragmentList first because onCreateView can run again for the same instance.
     * findChild reuses fragments the child manager already holds, so the listeners below reach the
     * instances the pager actually shows. The add order fixes pages 0, 1 and 2, which
     * setCurrentItem and onPageSelected rely on.
     */
    private void initView() {
        fragmentList.clear();

        titleTv.setText(CacheBibleVersion.getBibleName());
        mRollFragment = findChild(CatalogRollFragment.class, new CatalogRollFragment());
        mSectionFragment = findChild(CatalogSectionFragment.class, new CatalogSectionFragment());
        mPartFragment = findChild(CatalogPartFragment.class, new CatalogPartFragment());
        fragmentList.add(mRollFragment);
        fragmentList.add(mSectionFragment);
        fragmentList.add(mPartFragment);

        // Checked before the listener is attached, so this initial selection is not tracked.
        rgOption.check(R.id.rb_roll);

        rgOption.setOnCheckedChangeListener(mCheckChangedListener);
        rgShowType.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // A limit of 2 with three pages keeps every page alive, so no page is rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        mRollFragment.setChangeSecListener(index -> {
            showSectionFragment(index);
        });
        mSectionFragment.setChangePartListener((rollIndex, secIndex) -> {
            showPartFragment(rollIndex, secIndex);

        });
        // Checked before its listener is attached, so no event fires; rb_type2 matches the grid
        // that CatalogRollFragment shows by default.
        rgShowType.check(R.id.rb_type2);
        rgShowType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type1:
                    mRollFragment.setShowVertical(true);
                    TrackHelper.track(getContext(), "event_category_style_list_click");
                    break;
                case R.id.rb_type2:
                    mRollFragment.setShowVertical(false);
                    TrackHelper.track(getContext(), "event_category_style_card_click");
                    break;
                default:
                    break;
            }
        });
        changeBook.setOnClickListener(view -> {
            //类型切换
            BibleVersionActivity.start(mActivity);
            TrackHelper.track(requireContext(), "switch_bible_click", new ArrayMap<String, Object>() {{
                put("from", "category");
            }});


        });
        //顶部搜索框
        mSearchLayout.setOnClickListener(v -> {
            //进入搜索页
            SearchActivity.startSearchActivity(getActivity());
        });
        // Only acts when the host activity is a ReadActivity; elsewhere the tap does nothing.
        mChangeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击按钮的点击事件
                if (getActivity() instanceof ReadActivity) {
                    ((ReadActivity) getActivity()).changeNewCatalog();
                }
            }
        });

    }

    /**
     * Returns the first child fragment of the given class, else the fallback; the caller builds
     * the fallback even when it goes unused.
     */
    private <T extends Fragment> T findChild(Class<T> cls, T fallback) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return fallback;
    }

    /**
     * Sets isPageSelected before moving the pager: setCurrentItem(1) leads to onPageSelected,
     * which checks rb_section, and the tab listener then skips tracking for this code-driven
     * change and clears the flag.
     */
    private void showSectionFragment(int index) {
        isPageSelected = true;
        mSectionFragment.setRollIndex(index);
        viewPager.setCurrentItem(1);
    }

    /**
     * Same flag handling as showSectionFragment, for page 2 and rb_part.
     */
    private void showPartFragment(int rollIndex, int secIndex) {
        isPageSelected = true;
        mPartFragment.setSectionData(rollIndex, secIndex);
        viewPager.setCurrentItem(2);
    }

    /**
     * The flag is set only when rb_roll is not already checked, because RadioGroup.check on the
     * current id fires no callback, and a flag left true would hide the next real tab tap.
     * Example: on the part tab the flag becomes true, check(rb_roll) fires the listener once, and
     * the listener skips tracking and resets the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event) {
        isPageSelected = rgOption.getCheckedRadioButtonId() != R.id.rb_roll;
        titleTv.setText(CacheBibleVersion.getBibleName());
        rgOption.check(R.id.rb_roll);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * RadioGroup监听
     */
    private RadioGroup.OnCheckedChangeListener mCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        int oldCheckId;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            String id = "";
            switch (i) {
                case R.id.rb_roll:
                    rgShowType.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0, true);
                    id = "event_category_tab_volume_click";
                    break;
                case R.id.rb_section:
                    rgShowType.setVisibility(View.GONE);
                    viewPager.setCurrentItem(1, true);
                    id = "event_category_tab_chapter_click";
                    break;
                case R.id.rb_part:
                    rgShowType.setVisibility(View.GONE);
                    viewPager.setCurrentItem(2, true);
                    id = "event_category_tab_joint_click";
                    break;
                default:
                    break;
            }
            //本次点击是和上次点击不同
            if (!isPageSelected && oldCheckId != i) {
                TrackHelper.track(getContext(), id);
            }
            oldCheckId = i;
            isPageSelected = false;
        }
    };

    @Override
    public void onPageSelected(int i) {

        switch (i) {
            case 0:
                rgShowType.setVisibility(View.VISIBLE);
                rgOption.check(R.id.rb_roll);
                break;
            case 1:
                rgShowType.setVisibility(View.GONE);
                rgOption.check(R.id.rb_section);
                break;
            case 2:
                rgShowType.setVisibility(View.GONE);

                rgOption.check(R.id.rb_part);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * getItem hands out the prebuilt fragments from fragmentList, and FragmentPagerAdapter calls
     * it only for pages whose fragment is not already in the manager. POSITION_NONE makes each
     * notifyDataSetChanged treat every page as changed.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
