/*
 * Shows the sections of one roll as a three-column grid of numbered cells and highlights the cell
 * whose position equals selected. The section list is loaded on an IO thread through
 * BookReadUtil.getSectionList(rollIndex) and copied into the list the adapter already holds. The
 * roll and the highlight can change in three ways. setRollIndex sets them from the caller, an
 * EventBibleIndexBean on EventBus re-reads both from CatalogRollFragment, and a tap moves only the
 * highlight and reports roll and position to the ChangePartListener. The EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.view.FindViewId;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.event.EventBibleIndexBean;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.DividerGridItemDecoration;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogSectionFragment extends BaseFragment {

    @FindViewId(id = R.id.recyclerView)
    private RecyclerView recyclerView;

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * The adapter is built over this exact list object, so each load clears it and refills it in
     * place instead of replacing it.
     */
    private ArrayList<String> mSectionList = new ArrayList<>();

    private static final int SHOW_CATALOG_SECTION = 1000;
    private ChangePartListener changePartListener;

    private DividerGridItemDecoration dividerGridItemDecoration;
    /**
     * Adapter position of the highlighted cell. Both defaults are read from CatalogRollFragment
     * when the fragment is constructed.
     */
    private int selected = CatalogRollFragment.getCurVolumeIndex();
    /**
     * Roll whose sections are listed, and the roll reported when a cell is tapped.
     */
    private int rollIndex = CatalogRollFragment.getCurRollIndex();

    public void setRollIndex(int rollIndex) {
        this.rollIndex = rollIndex;
        // The current volume is highlighted only when the caller picks the roll that is already
        // current. Any other roll starts with position 0 highlighted. For example, if the current
        // roll is 3 with volume 5, setRollIndex(3) highlights position 5 and setRollIndex(4)
        // highlights position 0.
        this.selected = rollIndex == CatalogRollFragment.getCurRollIndex() ? CatalogRollFragment.getCurVolumeIndex() : 0;
        initLocalData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater , R.layout.fragment_catalog_secpart_gridview , container , false);
        dividerGridItemDecoration = new DividerGridItemDecoration(mActivity);
        initLocalData();
        initView();
        return view ;
    }

    private void initView() {
        // Removing the decoration before adding it keeps a second call from stacking two dividers
        // on the same RecyclerView.
        recyclerView.removeItemDecoration(dividerGridItemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(dividerGridItemDecoration);
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_category_chapter, mSectionList) {
            @Override
            protected void convert(BaseViewHolder holder, String value) {
                final TextView sectionNum = holder.getView(R.id.tv_chapter_num);
                int pos = holder.getAdapterPosition();
                // The label comes from the adapter position, not from the item string, so position
                // 0 shows "1" and position 11 shows "12".
                sectionNum.setText((pos + 1) + "");
                if (pos == selected) {
                    sectionNum.setTextColor(mActivity.getResources().getColor(R.color.fontrede4a));
                } else {
                    sectionNum.setTextColor(mActivity.getResources().getColor(R.color.fontBlack333));
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap does nothing at all, and even the highlight stays
                // where it was.
                if (changePartListener != null) {
                    selected = position;
                    changePartListener.changePartIndex(rollIndex, position);
                    // The tracked value joins the roll and position with commas. Roll 2 and
                    // position 4 give "chapter,2,4".
                    TrackHelper.track(getActivity(), "event_category_bible_click", "type", "chapter" + "," + rollIndex + "," + position);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void initLocalData() {
        // The list is read on Schedulers.io() and delivered on the main thread, so the adapter
        // list is only changed on the UI thread. rollIndex is read when the emitter runs, not when
        // this method is called.
        Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                emitter.onSuccess(BookReadUtil.getSectionList(rollIndex));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is added to whatever useRxjava() returns.
                        useRxjava().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> list) {
                        mSectionList.clear();
                        mSectionList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    public void setChangePartListener(ChangePartListener changePartListener) {
        this.changePartListener = changePartListener;
    }

    /**
     * Callback through which a tapped cell reports its roll index and its zero-based section
     * position.
     */
    public interface ChangePartListener {
        void changePartIndex(int rollIndex, int sectionIndex);
    }

    /**
     * Events that arrive before the view is built are ignored. The highlight and roll index change,
     * and the section list is reloaded for the new roll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(EventBibleIndexBean eventBibleIndexBean) {
        if (mAdapter != null) {
            this.selected = CatalogRollFragment.getCurVolumeIndex();
            this.rollIndex = CatalogRollFragment.getCurRollIndex();
            // Redraws the highlight right away with the old list. The reload that follows then
            // replaces the list with the new roll's sections.
            mAdapter.notifyDataSetChanged();
            initLocalData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy. updateIndex can therefore arrive at any
        // point in between, including when no view exists and mAdapter is still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
