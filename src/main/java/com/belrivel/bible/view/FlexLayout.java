/*
 * Lays out child views left to right and wraps to a new row whenever the next child would pass the
 * available width, while a nested adapter turns a data list into those children. onMeasure
 * computes a margin-inclusive rectangle for each child and stores it in childRects, and onLayout
 * then places each child inside its stored rectangle, so layout depends on a prior measure pass.
 * The adapter must be attached through setAdapter before data changes can produce views. Every
 * data change then re-inflates all item views and hands the whole list back to the layout.
 */
package com.belrivel.bible.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexLayout extends ViewGroup {

    private static final String TAG = "FlexLayout";

    /**
     * Index-aligned with the child views; it grows when there are more children but never shrinks,
     * and entries are overwritten on each measure pass.
     */
    private List<Rect> childRects = new ArrayList<>();
    /**
     * Holds the list last passed to setChildren; when fed by the adapter, this is the adapter's
     * own view list object.
     */
    private List<View> children = new ArrayList<>();

    private BaseFlexAdapter mAdapter;

    public FlexLayout(Context context) {
        this(context, null);
    }

    public FlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseFlexAdapter adapter) {
        if (adapter == null) return;
        this.mAdapter = adapter;
        // The adapter must be attached before notifying, because notifyDataSetChanged needs the
        // parent and its inflater; that call already ends in setChildren with the same list.
        mAdapter.attachParent(this);
        mAdapter.notifyDataSetChanged();
        setChildren(mAdapter.getViewList());
    }

    public void setChildren(List<View> list) {
        if (list == null) return;
        children = list;
        // All existing children are dropped before the new list is added, so views never
        // accumulate across rebuilds.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(list.get(i));
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams. Children from
        // XML, and items inflated with this layout as root, get that type through this method.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the spec is read and the mode is ignored, so the measured width
        // always equals the offered size.
        int innerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int offsetX = 0;
        int offsetY = 0;
        int rowMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // offsetY is passed as height already used, so the height offered to a child shrinks
            // by the rows placed above it.
            measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, offsetY);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            int rightMargin = layoutParams.rightMargin;
            int topMargin = layoutParams.topMargin;
            int bottomMargin = layoutParams.bottomMargin;
            int widthMeasure = childAt.getMeasuredWidth() + leftMargin + rightMargin;
            int heightMeasure = childAt.getMeasuredHeight() + topMargin + bottomMargin;

            // 当前行放不下时换行
            if (offsetX + widthMeasure > innerWidth) {
                offsetX = 0;
                offsetY += rowMaxHeight;
                // The new row's height starts from the child that opened it.
                rowMaxHeight = heightMeasure;

            }
            Rect childRect;
            if (childRects.size() <= i) {
                childRect = new Rect();
                childRects.add(childRect);
            } else {
                childRect = childRects.get(i);
            }
            if (childRect == null) {
                childRect = new Rect();
            }
            // The stored rectangle includes margins; onLayout subtracts them again when placing
            // the child.
            childRect.set(offsetX, offsetY, offsetX + widthMeasure, offsetY + heightMeasure);

            rowMaxHeight = Math.max(rowMaxHeight, heightMeasure);
            offsetX += widthMeasure;
        }
        // The height is the sum of all rows: full rows so far plus the last row's tallest child.
        // With no children this is 0.
        setMeasuredDimension(innerWidth, offsetY + rowMaxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) childAt.getLayoutParams();
            int leftMargin = lp.leftMargin;
            int rightMargin = lp.rightMargin;
            int topMargin = lp.topMargin;
            int bottomMargin = lp.bottomMargin;
            // This relies on onMeasure having filled an entry for every index up to the current
            // child count.
            Rect rect = childRects.get(i);
            childAt.layout(rect.left + leftMargin, rect.top + topMargin, rect.right - rightMargin, rect.bottom - bottomMargin);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    public static abstract class BaseFlexAdapter<T> {

        /**
         * Cleared and fully re-inflated on every change, so old item views are never reused.
         */
        private List<View> mViewList = new ArrayList<>();
        private List<T> mDataList = new ArrayList<>();

        private LayoutInflater mChildInflater;
        private FlexLayout mParent;
        private OnItemClickListener<T> mItemClickListener;

        /**
         * Only FlexLayout.setAdapter calls this; the inflater comes from the parent's context.
         */
        private void attachParent(FlexLayout parent) {
            mParent = parent;
            mChildInflater = LayoutInflater.from(mParent.getContext());
        }

        public void setOnItemClickListener(OnItemClickListener<T> listener) {
            mItemClickListener = listener;
        }

        public void setNewList(List<T> list) {
            // The items are copied into the adapter's own list, so later edits to the caller's
            // list have no effect until setNewList is called again.
            mDataList.clear();
            if (list != null) {
                mDataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void addData(T t) {
            if (t == null) return;
            mDataList.add(t);
            notifyDataSetChanged();
        }

        public void removeData(T t) {
            // List.remove(Object) drops the first element equal to t; if none matches, the views
            // are still rebuilt.
            mDataList.remove(t);
            notifyDataSetChanged();
        }

        /**
         * Without a parent, the data is kept but no views are built; a later setAdapter builds
         * them from the stored data.
         */
        private void notifyDataSetChanged() {
            if (mParent == null) {
                Log.e(TAG, "需要调用 setAdapter ");
                return;
            }

            createViews();
            mParent.setChildren(mViewList);

        }

        private void createViews() {
            mViewList.clear();
            for (int i = 0; i < mDataList.size(); i++) {
                T t = mDataList.get(i);
                addView(t);
            }
        }

        private void addView(final T t) {
            // Null items are skipped, so a list passed through setNewList can yield fewer views
            // than data entries.
            if (t == null) return;
            final View viewI = mChildInflater.inflate(getLayoutId(), mParent, false);
            // The click handler captures this view and its item, and it reads the listener at
            // click time, so the listener can be set before or after views exist.
            viewI.setOnClickListener(view -> {
                if (mItemClickListener != null) mItemClickListener.onItemClick(viewI, t);
            });
            bindViewData(t, viewI);
            mViewList.add(viewI);
        }

        protected abstract void bindViewData(T t, View view);


        protected abstract int getLayoutId();

        private List<View> getViewList() {
            return mViewList;
        }

    }

}
