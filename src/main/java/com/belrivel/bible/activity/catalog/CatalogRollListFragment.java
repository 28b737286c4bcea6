/*
 * Shows the volume names as two collapsible sections, old testament then new, built only from the
 * title list that BookReadUtil reads, with no bold titles. The data is four adapter entries at
 * fixed positions: old testament header, its volumes, new testament header, its volumes. Both the
 * click handler and updateItemStatus depend on the lists sitting at positions 1 and 3. Each
 * volume's select flag is seeded from CatalogRollFragment.getCurRollIndex(), a global index where
 * new testament volumes start at 39. EventBus events reload the data on a version change or
 * re-sync the flags when the current volume changes.
 */
package com.belrivel.bible.activity.catalog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.util.DensityUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.catalog.bean.RollAdapterBean;
import com.belrivel.bible.activity.catalog.bean.RollListItemBean;
import com.belrivel.bible.activity.catalog.bean.RollTypeItemBean;
import com.belrivel.bible.activity.catalog.linear.CategoryRollLinearAdapter;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.EventBibleIndexBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.TrackHelper;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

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

public class CatalogRollListFragment extends BaseFragment {

    @FindViewId(id = R.id.recycler_catalog)
    private RecyclerView mRecyclerView;

    private CategoryRollLinearAdapter mRollLinearAdapter;

    /**
     * Receives a global volume index: the in-section position for old testament volumes, or that
     * position plus 39 for new testament ones.
     */
    public interface OnClickItemMyListener {
        void itemClick(int position);
    }

    private OnClickItemMyListener onClickItemMyListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both @Subscribe methods are delivered on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_catalog_view2, container, false);
        // initView creates the adapter that initLocalData later fills, so it must run first.
        initView();
        initLocalData();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event){
        // Re-reads the title list and rebuilds both sections from scratch.
        initLocalData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the list on the io scheduler and builds the adapter data on the main thread. The
     * subscription goes into the base fragment's collection from useRxjava().
     */
    public void initLocalData() {
        Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                emitter.onSuccess(BookReadUtil.getRollList());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        useRxjava().add(d);
                    }

                    @Override
                    public void onSuccess(List<String> value) {
                        analyzeVolumeList(value);
                    }

                    // A failed read is ignored, leaving whatever the adapter already shows.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * List entries 0 to 38 become the old testament section and entries 39 onward the new
     * testament one. A new testament volume's global index is therefore its position within its
     * section plus 39.
     */
    private void analyzeVolumeList(List<String> volumeList) {
        List<RollAdapterBean> listBeans = new ArrayList<>();
        listBeans.add(new RollAdapterBean(new RollTypeItemBean("旧约", 0)));

        List<BibleRollModel.TestamentsBean> oldTestaments = new ArrayList<>();
        for (int i = 0; i <= 38; i++) {
            BibleRollModel.TestamentsBean oldTestament = new BibleRollModel.TestamentsBean();
            oldTestament.setTitle(volumeList.get(i));
            oldTestament.setSelect(i == CatalogRollFragment.getCurRollIndex());
            // The click handler reads type "0" or "1" to decide whether to add the 39 offset.
            oldTestament.setType("0");
            oldTestaments.add(oldTestament);
        }

        listBeans.add(new RollAdapterBean(new RollListItemBean(oldTestaments, 0)));

        listBeans.add(new RollAdapterBean(new RollTypeItemBean("新约", 1)));

        List<BibleRollModel.TestamentsBean> newBibles = new ArrayList<>();
        for (int i = 39; i < volumeList.size(); i++) {
            BibleRollModel.TestamentsBean newBible = new BibleRollModel.TestamentsBean();
            newBible.setTitle(volumeList.get(i));
            newBible.setSelect(i == CatalogRollFragment.getCurRollIndex());
            newBible.setType("1");
            newBibles.add(newBible);
        }

        listBeans.add(new RollAdapterBean(new RollListItemBean(newBibles, 1)));

        // Replaces all adapter data, so each reload re-derives selection from the current index.
        mRollLinearAdapter.setNewData(listBeans);
    }

    private void initView() {
        mRollLinearAdapter = new CategoryRollLinearAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mRollLinearAdapter);
        // Tapping a pinned section header expands or collapses that section.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View headerView, int id, int position) {
                        mRollLinearAdapter.expandOrCollapse(position);
                    }

                    @Override
                    public void onHeaderLongClick(View headerView, int id, int position) {

                    }
                }).create();
        mRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);

        // pos is the position within the tapped volume's section, so the first new testament
        // volume (pos 0) is reported as 39. Reporting and tracking need a listener, but the
        // selection update below always runs.
        mRollLinearAdapter.setClickVolumeListener((itemBean, pos) -> {
            if (onClickItemMyListener != null) {
                if ("1".equals(itemBean.getType())) {
                    // 新约卷的下标排在旧约 39 卷之后
                    pos += 39;
                    onClickItemMyListener.itemClick(pos);
                } else {
                    onClickItemMyListener.itemClick(pos);
                }
                TrackHelper.track(getActivity(), "event_category_bible_click", "type", "volume," + pos);
            }
            // Clears every volume flag in both sections, skipping header entries that hold no
            // list. It then marks only the tapped volume and redraws everything.
            List<RollAdapterBean> adapterBeanList = mRollLinearAdapter.getData();
            for (RollAdapterBean adapterBean : adapterBeanList) {
                if (adapterBean.getListItemBean() != null) {
                    for (BibleRollModel.TestamentsBean bean : adapterBean.getListItemBean().getList()) {
                        bean.setSelect(false);
                    }
                }
            }
            itemBean.setSelect(true);
            mRollLinearAdapter.notifyDataSetChanged();
        });
    }

    public void setOnClickItemMyListener(OnClickItemMyListener onClickItemMyListener) {
        this.onClickItemMyListener = onClickItemMyListener;
    }

    // 更新选中的卷
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(EventBibleIndexBean indexBean) {
        // Skips events that arrive before the adapter is filled, because updateItemStatus reads
        // entries 1 and 3 directly.
        if (mRollLinearAdapter != null && mRollLinearAdapter.getItemCount() > 0) {
            updateItemStatus();
            mRollLinearAdapter.notifyDataSetChanged();
            // Created once per fragment instance and never cleared, so the 100 dp up-and-back
            // nudge over two seconds plays only on the first index update.
            if (mInitScrollAnimator == null) {
                mInitScrollAnimator = ObjectAnimator.ofFloat(mRecyclerView, View.TRANSLATION_Y, 0, -DensityUtil.dp2px(getActivity(), 100), 0).setDuration(2000L);
                mInitScrollAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                mInitScrollAnimator.start();
            }
        }
    }

    /**
     * Splits the global index into a section entry and an in-section position. For example, 45
     * gives position 6 in entry 3, and 10 gives position 10 in entry 1. Only the matching volume
     * in that section is flagged.
     */
    private void updateItemStatus() {
        int rollIndex = CatalogRollFragment.getCurRollIndex();
        int scrollIndex = rollIndex > 38 ? rollIndex - 39 : rollIndex;
        int selectType = rollIndex > 38 ? 3 : 1;
        List<BibleRollModel.TestamentsBean> bookList = mRollLinearAdapter.getData().get(selectType).getListItemBean().getList();
        for (int i = 0; i < bookList.size(); i++) {
            bookList.get(i).setSelect(i == scrollIndex);
        }
        // Because the lists sit at entries 1 and 3, 4 - selectType picks the other list, whose
        // flags are all cleared.
        List<BibleRollModel.TestamentsBean> otherList = mRollLinearAdapter.getData().get(4 - selectType).getListItemBean().getList();
        for (BibleRollModel.TestamentsBean bean : otherList) {
            bean.setSelect(false);
        }
    }

    /**
     * Held so onDestroyView can cancel an animation still running on the view being torn down.
     */
    private ObjectAnimator mInitScrollAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mInitScrollAnimator != null) {
            mInitScrollAnimator.cancel();
        }
    }
}
