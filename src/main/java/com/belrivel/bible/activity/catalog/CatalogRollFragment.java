/*
 * Keeps the catalog's current roll, volume and part indexes in static fields shared by all
 * instances and read by CatalogPartFragment. It shows either a grid or a list child in
 * roll_content_fl, starting with the grid. Item clicks from either child are forwarded to the
 * ChangeSecListener that CatalogFragment sets.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.BaseFragment;
import com.belrivel.bible.R;

public class CatalogRollFragment extends BaseFragment {

    private CatalogRollGridFragment mGridFragment;
    private CatalogRollListFragment mListFragment;
    //点击某一条的监听,切换SectionFragment
    private ChangeSecListener mChangeSecListener;


    /**
     * Static, so these indexes outlive any fragment instance and are read elsewhere without a
     * reference to this one.
     */
    private static int sCurRollIndex = 0; //当前部分，如旧约或新约
    private static int sCurVolumeIndex = 0; //当前第几部圣经
    private static int sCurPratIndex = 0; //当前该部圣经的第几章

    public static int getCurRollIndex() {
        return sCurRollIndex;
    }

    public static int getsCurPratIndex() {
        return sCurPratIndex;
    }

    public static void setsCurPratIndex(int mCurSecIndex) {
        CatalogRollFragment.sCurPratIndex = mCurSecIndex;
    }

    public static void setCurRollIndex(int curRollIndex) {
        sCurRollIndex = curRollIndex;
    }

    public static int getCurVolumeIndex() {
        return sCurVolumeIndex;
    }

    public static void setCurVolumeIndex(int curVolumeIndex) {
        sCurVolumeIndex = curVolumeIndex;
    }

    /**
     * Resets all three shared indexes to 0, the same values they start with.
     */
    public static void clearIndex() {
        setCurRollIndex(0);
        setCurVolumeIndex(0);
        setsCurPratIndex(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = setContentView(inflater, R.layout.fragment_catalog_roll, container, false);
        initView();
        return rootView;
    }

    /**
     * Both children are created here, so setShowVertical works only after onCreateView; clicks are
     * dropped while no ChangeSecListener is set.
     */
    private void initView() {
        mListFragment = new CatalogRollListFragment();
        mGridFragment = new CatalogRollGridFragment();
        setDefaultFragment(mGridFragment, R.id.roll_content_fl);
        mListFragment.setOnClickItemMyListener(position -> {
            if (mChangeSecListener != null) {
                mChangeSecListener.changeIndex(position);
            }
        });
        mGridFragment.setOnClickItemMyGridListener(position -> {
            if (mChangeSecListener != null) {
                mChangeSecListener.changeIndex(position);
            }
        });
    }

    /**
     * true swaps in the list child and false swaps in the grid, both in roll_content_fl;
     * CatalogFragment calls this from its style tabs.
     */
    public void setShowVertical(boolean isVertical) {
        if (isVertical) {
            switchFragment(mListFragment, R.id.roll_content_fl);
        } else {
            switchFragment(mGridFragment, R.id.roll_content_fl);
        }

    }

    public void setChangeSecListener(ChangeSecListener changeSecListener) {
        mChangeSecListener = changeSecListener;
    }

    public interface ChangeSecListener {
        void changeIndex(int index);
    }
}
