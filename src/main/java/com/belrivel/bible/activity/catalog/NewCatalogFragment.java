/*
 * Shows the catalog as two swipeable pages, each a NewCatalogListFragment, with a two-button radio
 * group kept in step with the pager. Tapping a button moves the pager, and swiping checks the
 * matching button. The starting rollIndex and secIndex come from this fragment's arguments, are
 * passed to both pages, and decide which page opens first. The book name is read from
 * CacheBibleVersion and refreshed whenever a ChangeBibleEvent is posted.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.BibleVersionActivity;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.activity.search.SearchActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.event.ChangeBibleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCatalogFragment extends NewBaseFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "NewCatalogFragment";

    /**
     * The bound fields are package-private so that the view binder in this package can assign them
     * and clear them.
     */
    @BindView(R.id.edit_input_search)
    TextView searchLayout;
    @BindView(R.id.change_book_img)
    TextView changeBook;
    @BindView(R.id.book_name_iv)
    TextView bookName;
    @BindView(R.id.viewpager)
    ViewPager contentVp;
    @BindView(R.id.img_back)
    ImageView backBt;
    private List<Fragment> fragmentList = new ArrayList<>();

    private NewCatalogListFragment oldRollListFragment;
    private NewCatalogListFragment newRollListFragment;
    @BindView(R.id.rl_top)
    RelativeLayout titleBar;
    @BindView(R.id.change_catalog)
    TextView mTvChangeCatalog;
    @BindView(R.id.rg_option)
    RadioGroup rgOption;
    @BindView(R.id.rb_old_covenant)
    RadioButton oldCovenant;
    @BindView(R.id.rb_new_covenant)
    RadioButton newCovenant;

    private RadioGroup.OnCheckedChangeListener mCheckChangedListener =  new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rb_old_covenant:
                    contentVp.setCurrentItem(0);
                    break;
                case R.id.rb_new_covenant:
                    contentVp.setCurrentItem(1);
                    break;
            }
        }
    };

    @Override
    protected int contentView() {
        return R.layout.fragment_new_catalog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is guarded because initView can run again while the fragment is still
        // registered. The only unregister call is in onDestroy, and registering the same
        // subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rgOption.setOnCheckedChangeListener(mCheckChangedListener);
        bookName.setText(CacheBibleVersion.getBibleName());
        changeBook.setOnClickListener(view -> BibleVersionActivity.start(getActivity()));
        searchLayout.setOnClickListener(view -> SearchActivity.startSearchActivity(getActivity()));
        backBt.setOnClickListener(view -> getActivity().finish());
        // Switching catalogs only works when the host is a ReadActivity. In any other host the tap
        // does nothing.
        mTvChangeCatalog.setOnClickListener(view -> {
            if (getActivity() instanceof ReadActivity) {
                ((ReadActivity) getActivity()).changeOldCatalog();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "new");
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "old");
        // Both pages get the same rollIndex and secIndex. Only the "type" string differs between
        // them, "old" for the first page and "new" for the second.
        if (getArguments() != null) {
            bundle1.putInt("rollIndex", getArguments().getInt("rollIndex"));
            bundle1.putInt("secIndex", getArguments().getInt("secIndex"));
            bundle2.putInt("rollIndex", getArguments().getInt("rollIndex"));
            bundle2.putInt("secIndex", getArguments().getInt("secIndex"));
            boolean isHaveTitle = getArguments().getBoolean("isHaveTitle");
            // The title bar is only ever made visible here. When isHaveTitle is false or there are
            // no arguments, it keeps the visibility set in the layout.
            if (isHaveTitle) {
                titleBar.setVisibility(View.VISIBLE);
            }
        } else {
            // With no arguments, both pages start at roll 0 and section 0.
            bundle1.putInt("rollIndex", 0);
            bundle1.putInt("secIndex", 0);
            bundle2.putInt("rollIndex", 0);
            bundle2.putInt("secIndex", 0);
        }
        newRollListFragment = new NewCatalogListFragment();
        oldRollListFragment = new NewCatalogListFragment();
        newRollListFragment.setArguments(bundle1);
        oldRollListFragment.setArguments(bundle2);
        // The list order fixes the page positions: the "old" list is page 0 and the "new" list is
        // page 1. Both listeners below rely on that mapping.
        fragmentList.add(oldRollListFragment);
        fragmentList.add(newRollListFragment);
        contentVp.addOnPageChangeListener(this);
        // Child fragment manager, because the pages live inside this fragment.
        contentVp.setAdapter(new MyAdapter(getChildFragmentManager()));
        // A limit of 2 is more than the two pages need, so neither page is destroyed while the
        // other is shown.
        contentVp.setOffscreenPageLimit(2);
        // Checking a button goes through mCheckChangedListener to choose the first page. rollIndex
        // 40 opens page 1, while rollIndex 12 or missing arguments open page 0.
        if (getArguments() != null && getArguments().getInt("rollIndex") >= 39) {
            newCovenant.setChecked(true);
        } else {
            oldCovenant.setChecked(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event) {
        bookName.setText(CacheBibleVersion.getBibleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(TAG, "onPageScrolled: ");
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected: ");
        // Checking the button for the page just selected calls mCheckChangedListener, which then
        // asks for the page that is already showing.
        switch (position){
            case 0:
                oldCovenant.setChecked(true);
                break;
            case 1:
                newCovenant.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(TAG, "onPageScrollStateChanged: ");
    }

    private class MyAdapter extends FragmentPagerAdapter {
        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed whenever the adapter is
         * notified, so each page is set up again.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

}
