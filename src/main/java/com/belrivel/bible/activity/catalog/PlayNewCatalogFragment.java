/*
 * Hosts two catalog lists in a ViewPager, with the old covenant at page 0 and the new covenant at
 * page 1, and keeps the page in step with a two-button RadioGroup. initData builds both child
 * fragments from this fragment's arguments, differing only in the final flag. It then installs the
 * pager adapter and checks the button for the testament of the item MediaPlayManager is playing,
 * which in turn moves the pager. Checking a button posts a CatalogRefreshEvent and switches the
 * page, and swiping to a page checks the matching button. Download edit state goes to both
 * children, while select-all goes only to the child whose button is checked.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.BibleVersionActivity;
import com.belrivel.bible.activity.search.SearchActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.event.CatalogRefreshEvent;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayNewCatalogFragment extends NewBaseFragment implements ViewPager.OnPageChangeListener {
    private PlayOldCatalogListFragment oldRollListFragment;
    private PlayNewCatalogListFragment newRollListFragment;
    @BindView(R.id.viewpager)
    ViewPager contentVp;
    @BindView(R.id.rg_option)
    RadioGroup rgOption;
    @BindView(R.id.rb_old_covenant)
    RadioButton oldCovenant;
    @BindView(R.id.rb_new_covenant)
    RadioButton newCovenant;
    @BindView(R.id.book_name_iv)
    TextView bookName;
    @BindView(R.id.change_book_img)
    TextView changeBook;
    @BindView(R.id.edit_input_search)
    TextView searchLayout;
    @BindView(R.id.rl_top)
    RelativeLayout titleBar;
    @BindView(R.id.img_back)
    ImageView backBt;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Argument keys shared by newInstance and initData.
     */
    private static final String CHAPTER_ID = "chapter_id";
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";
    private static final String VOLUME_ID = "volume_id";
    private String mBibleId;
    private String mBibleName;
    private String mVolumeId;
    private String mChapterId;

    /**
     * Values are stored as given, including null; initData turns each missing string into an empty
     * string.
     */
    public static PlayNewCatalogFragment newInstance(String bibleId, String bibleName, String volumeId, String chapterId) {
        Bundle args = new Bundle();
        args.putString(CHAPTER_ID, chapterId);
        args.putString(BIBLE_ID, bibleId);
        args.putString(VOLUME_ID, volumeId);
        args.putString(BIBLE_NAME, bibleName);

        PlayNewCatalogFragment fragment = new PlayNewCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_play_new_catalog;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        contentVp.addOnPageChangeListener(this);
        rgOption.setOnCheckedChangeListener(mCheckChangedListener);
        // The title comes from the cached Bible version, not from the bibleName argument.
        bookName.setText(CacheBibleVersion.getBibleName());
        changeBook.setOnClickListener(view -> BibleVersionActivity.start(getActivity()));
        searchLayout.setOnClickListener(view -> SearchActivity.startSearchActivity(getActivity()));
        // Finishes the whole host activity, not only this fragment.
        backBt.setOnClickListener(view -> getActivity().finish());
    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            // Each missing value becomes an empty string; if there are no arguments at all, the
            // four fields stay null and are passed on as null.
            mBibleId = getArguments().getString(BIBLE_ID) == null ? "" : getArguments().getString(BIBLE_ID);
            mBibleName = getArguments().getString(BIBLE_NAME) == null ? "" : getArguments().getString(BIBLE_NAME);
            mVolumeId = getArguments().getString(VOLUME_ID) == null ? "" : getArguments().getString(VOLUME_ID);
            mChapterId = getArguments().getString(CHAPTER_ID) == null ? "" : getArguments().getString(CHAPTER_ID);
        }
        oldRollListFragment = PlayOldCatalogListFragment.newInstance(mBibleId, mBibleName, mVolumeId, mChapterId, true);
        newRollListFragment = PlayNewCatalogListFragment.newInstance(mBibleId, mBibleName, mVolumeId, mChapterId, false);
        fragmentList.add(oldRollListFragment);
        fragmentList.add(newRollListFragment);
        // Both children must be in fragmentList before the adapter is set, because getCount reads
        // its size.
        contentVp.setAdapter(new MyAdapter(getChildFragmentManager()));

        // A volume index of 39 or more picks the new covenant, e.g. 42 checks the new-covenant
        // button; with nothing playing or no audio, the old covenant is checked. The index string
        // must parse as an int, or parseInt throws. Checking a button fires mCheckChangedListener,
        // which sets the pager page.
        if (MediaPlayManager.getInstance().getCurrentItem() != null && MediaPlayManager.getInstance().getCurrentItem().getBibleAudio() != null) {
            if (Integer.parseInt(MediaPlayManager.getInstance().getCurrentItem().getBibleAudio().getVolumeIndex()) >= 39) {
                newCovenant.setChecked(true);
            } else {
                oldCovenant.setChecked(true);
            }
        } else {
            oldCovenant.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
    }


    /**
     * Applied to both children, so switching tabs shows the same edit state.
     */
    public void updateDownloadEditState(boolean isEdit) {
        if (newRollListFragment != null) {
            newRollListFragment.updateDownloadEditState(isEdit);
        }
        if (oldRollListFragment != null) {
            oldRollListFragment.updateDownloadEditState(isEdit);
        }
    }

    public void selectAllChapter(boolean select) {
        // Uses the checked button to pick the visible child; only that child's chapters change.
        if (newCovenant.isChecked()) {
            if (newRollListFragment != null) {
                newRollListFragment.selectAllChapter(select);
            }
        } else {
            if (oldRollListFragment != null) {
                oldRollListFragment.selectAllChapter(select);
            }
        }
    }

    /**
     * radioButton change Listener
     */
    private RadioGroup.OnCheckedChangeListener mCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Posted before the page switch, on every change of the checked button.
            EventBus.getDefault().post(new CatalogRefreshEvent());
            switch (checkedId) {
                case R.id.rb_old_covenant://旧约
                    //viewpager切换到旧约，旧约成为选中项
                    contentVp.setCurrentItem(0);
                    break;
                case R.id.rb_new_covenant://新约
                    //viewpager切换到新约，新约成为选中项
                    contentVp.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Checking the button fires mCheckChangedListener, which asks for the page that is already
        // current. Checking a button that is already checked does not fire the listener again, so
        // the two listeners do not loop.
        switch (position) {
            case 0:
                //旧约
                oldCovenant.setChecked(true);
                break;
            case 1:
                //新约
                newCovenant.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the two fixed fragments held in fragmentList.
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
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a fragment restored by the child fragment manager, so keep
            // the fields pointing at the instance actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof PlayOldCatalogListFragment) {
                oldRollListFragment = (PlayOldCatalogListFragment) item;
            } else if (position == 1 && item instanceof PlayNewCatalogListFragment) {
                newRollListFragment = (PlayNewCatalogListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged re-instantiate every page instead of
         * keeping the existing ones.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
