// Stand-in for ViewPagerBottomSheet's BottomSheetUtils (biz.laenger.android.vpbs): re-lays out the bottom sheet when the pager changes page, so the sheet looks for the new page's list.
package biz.laenger.android.vpbs;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

public final class BottomSheetUtils {

    public static void setupViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View view = viewPager;
                ViewParent parent = view.getParent();
                while (parent instanceof View && !(parent instanceof CoordinatorLayout)) {
                    view = (View) parent;
                    parent = view.getParent();
                }
                view.requestLayout();
            }
        });
    }
}
