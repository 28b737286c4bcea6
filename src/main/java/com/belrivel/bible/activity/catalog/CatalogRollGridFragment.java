/*
 * Shows the book volumes as two collapsible sections, old testament first and new testament
 * second. Each section is a header entry followed by one list entry holding its volumes.
 * initRollTitleList zips a network map from plain title to bold title with the locally read title
 * list. analyzeVolumeList then turns the result into four adapter entries at positions 0 to 3, and
 * both the click handler and updateItemStatus rely on those positions. Selection lives in each
 * volume's select flag and is seeded from CatalogRollFragment.getCurRollIndex(), a global index in
 * which new testament volumes start at 39. EventBus events rebuild the data on a version change or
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
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.catalog.bean.RollAdapterBean;
import com.belrivel.bible.activity.catalog.bean.RollListItemBean;
import com.belrivel.bible.activity.catalog.bean.RollTypeItemBean;
import com.belrivel.bible.activity.catalog.grid.CategoryRollGridAdapter;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.EventBibleIndexBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.model.GetVolumeBoldTitleListBean;
import com.belrivel.bible.model.VolumeTitleBean;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.TrackHelper;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CatalogRollGridFragment extends BaseFragment {

    @FindViewId(id = R.id.recycler_catalog)
    private RecyclerView mRecyclerView;

    private CategoryRollGridAdapter mRollGridAdapter;

    /**
     * Receives a global volume index: the in-section position for old testament volumes, or that
     * position plus 39 for new testament ones.
     */
    public interface OnClickItemMyGridListener {
        void itemClick(int position);
    }

    private OnClickItemMyGridListener onClickItemMyGridListener;

    private boolean isUpdateSelect;

    /**
     * Source of the bold-title list that getBoldVolumeTitle requests for the cached bible id.
     */
    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both @Subscribe methods below are delivered,
        // on the main thread, for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.fragment_catalog_gridview, container, false);
        // initView must run first because initRollTitleList hands its result to the adapter that
        // initView creates.
        initView();
        initRollTitleList();
        return view;
    }

    /**
     * 切换经文版本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent event){
        // Rebuilds the whole list, fetching bold titles again for the bible id now held in
        // CacheBibleVersion.
        initRollTitleList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始数据
     */
    public void initRollTitleList() {
        //1. 网络获取 粗体名称
        //2. merge 然后根据index返回下标
        Observable.zip(
                getBoldVolumeTitle(),
                getVolumeTitle(),
                (boldTitles, titles) -> {
                    // zip waits for one item from each source, and the title list's order drives
                    // the output order. For example, titles [A, B] with the map {A: a} give the
                    // entities (A, a) and (B, null). Both sources fall back to empty values on
                    // error, so a failed bold-title request still yields every volume with a null
                    // bold title.
                    List<VolumeEntity> volumes = new ArrayList<>();
                    for (int i = 0; i < titles.size(); i++) {
                        String title = titles.get(i);
                        volumes.add(new VolumeEntity(title, boldTitles.get(title)));
                    }
                    return volumes;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VolumeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the base fragment's collection returned by
                        // useRxjava().
                        useRxjava().add(d);
                    }

                    @Override
                    public void onNext(List<VolumeEntity> volumes) {
                        analyzeVolumeList(volumes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only by errors the sources do not replace with empty values,
                        // such as one thrown inside the zip function.
                        ToastUtil.toast(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the four entries in a fixed order: old testament header at 0, its volume list at 1,
     * new testament header at 2, and its list at 3. Volumes 0 to 38 fill the first list and
     * volumes 39 onward fill the second.
     */
    private void analyzeVolumeList(List<VolumeEntity> volumes) {
        List<RollAdapterBean> listBeans = new ArrayList<>();
        listBeans.add(new RollAdapterBean(new RollTypeItemBean("旧约", 0)));

        List<BibleRollModel.TestamentsBean> oldTestaments = new ArrayList<>();
        // The size check stops a short title list from being overrun. With 30 titles the first
        // list holds 30 volumes and the second loop adds none.
        for (int i = 0; i <= 38 && i < volumes.size(); i++) {
            BibleRollModel.TestamentsBean oldTestament = new BibleRollModel.TestamentsBean();
            oldTestament.setTitle(volumes.get(i).name);
            oldTestament.setSelect(i == CatalogRollFragment.getCurRollIndex());
            oldTestament.setBoldTitle(volumes.get(i).title);
            // The click handler reads type "0" or "1" to decide whether to add the 39 offset.
            oldTestament.setType("0");
            oldTestaments.add(oldTestament);
        }

        listBeans.add(new RollAdapterBean(new RollListItemBean(oldTestaments, 0)));

        listBeans.add(new RollAdapterBean(new RollTypeItemBean("新约", 1)));

        List<BibleRollModel.TestamentsBean> newBibles = new ArrayList<>();
        for (int i = 39; i < volumes.size(); i++) {
            BibleRollModel.TestamentsBean newBible = new BibleRollModel.TestamentsBean();
            newBible.setTitle(volumes.get(i).name);
            newBible.setBoldTitle(volumes.get(i).title);
            newBible.setSelect(i == CatalogRollFragment.getCurRollIndex());
            newBible.setType("1");
            newBibles.add(newBible);
        }

        listBeans.add(new RollAdapterBean(new RollListItemBean(newBibles, 1)));

        // Replaces the adapter data wholesale, so every rebuild re-derives selection from the
        // current index.
        mRollGridAdapter.setNewData(listBeans);
    }

    /**
     * Pairs a plain volume name with its bold title, which is null when the network map has no
     * entry for that name.
     */
    private static class VolumeEntity {
        String name;
        String title;

        public VolumeEntity(String name, String title) {
            this.name = name;
            this.title = title;
        }
    }

    /**
     * Wraps the callback-based request in an Observable that emits one map and never completes;
     * zip needs only that single item. onErrorReturnItem turns a network failure into an empty
     * map, so the zipped stream still emits.
     */
    private Observable<Map<String, String>> getBoldVolumeTitle() {
        return Observable.<Map<String, String>>create(emitter -> {
            mBibleRemoteDataSource.getVolumeList(CacheBibleVersion.getBibleId(), new ResponseCallback<GetVolumeBoldTitleListBean>() {

                @Override
                public void onStart(Call call) {
                    // The Call is registered with the manager returned by getCallManager().
                    getCallManager().add(call);
                }

                @Override
                public void onSuccess(GetVolumeBoldTitleListBean result) {
                    Map<String, String> map = new HashMap<>();
                    // New testament titles are put first, so a title present in both lists keeps
                    // the old testament's bold title.
                    for (VolumeTitleBean bean : result.getNewTestaments()) {
                        map.put(bean.getTitle(), bean.getB_title());
                    }
                    for (VolumeTitleBean bean : result.getOldTestaments()) {
                        map.put(bean.getTitle(), bean.getB_title());
                    }
                    emitter.onNext(map);
                }

                @Override
                public void onNetError(String errorMessage) {
                    try {
                        emitter.onError(new Throwable(errorMessage));
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        }).onErrorReturnItem(Collections.emptyMap());
    }

    /**
     * Reads the title list on the io scheduler. Its order defines the global indexes used
     * throughout this fragment.
     */
    private Observable<List<String>> getVolumeTitle() {
        return Observable.<List<String>>create(emitter -> {
            emitter.onNext(BookReadUtil.getRollList());
        }).subscribeOn(Schedulers.io())
                .onErrorReturnItem(Collections.emptyList());
    }

    private void initView() {
        mRollGridAdapter = new CategoryRollGridAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mRollGridAdapter);
        // Tapping a pinned section header expands or collapses that section in the adapter.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1).setHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View headerView, int id, int position) {
                mRollGridAdapter.expandOrCollapse(position);
            }

            @Override
            public void onHeaderLongClick(View headerView, int id, int position) {

            }
        }).create();
        mRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);

        // pos arrives as the position within the tapped volume's own section, so a new testament
        // tap at pos 2 is reported as 41. Reporting and tracking run only when a listener is set,
        // but the selection update below always runs.
        mRollGridAdapter.setClickVolumeListener((itemBean, pos) -> {
            if (onClickItemMyGridListener != null) {
                if ("1".equals(itemBean.getType())) {
                    // 新约卷的下标排在旧约 39 卷之后
                    pos += 39;
                    onClickItemMyGridListener.itemClick(pos);
                } else {
                    onClickItemMyGridListener.itemClick(pos);
                }
                TrackHelper.track(getActivity(), "event_category_bible_click", "type", "volume," + pos);
            }
            // Clears the flag on every volume in both sections, skipping header entries that hold
            // no list bean. Only the tapped volume is then marked, and the whole adapter is
            // redrawn.
            List<RollAdapterBean> adapterBeanList = mRollGridAdapter.getData();
            for (RollAdapterBean adapterBean : adapterBeanList) {
                if (adapterBean.getListItemBean() != null) {
                    for (BibleRollModel.TestamentsBean bean : adapterBean.getListItemBean().getList()) {
                        bean.setSelect(false);
                    }
                }
            }
            itemBean.setSelect(true);
            mRollGridAdapter.notifyDataSetChanged();
        });
    }

    public void setOnClickItemMyGridListener(OnClickItemMyGridListener onClickItemMyGridListener) {
        this.onClickItemMyGridListener = onClickItemMyGridListener;
    }

    /**
     * Maps the global index to a section and an in-section index. 45 becomes index 6 in adapter
     * entry 3, and 10 stays 10 in entry 1. The other section's flags are all cleared.
     */
    private void updateItemStatus() {
        int rollIndex = CatalogRollFragment.getCurRollIndex();
        int scrollIndex = rollIndex > 38 ? rollIndex - 39 : rollIndex;
        int selectType = rollIndex > 38 ? 3 : 1;
        int otherType = selectType == 3 ? 1 : 3;
        // Clearing the other section means at most one volume stays selected across both lists.
        for (BibleRollModel.TestamentsBean bean : mRollGridAdapter.getData().get(otherType).getListItemBean().getList()) {
            bean.setSelect(false);
        }
        List<BibleRollModel.TestamentsBean> bookList = mRollGridAdapter.getData().get(selectType).getListItemBean().getList();
        for (int i = 0; i < bookList.size(); i++) {
            bookList.get(i).setSelect(i == scrollIndex);
        }
    }

    // 更新选中的卷
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(EventBibleIndexBean indexBean) {
        // The item count check skips events that arrive before analyzeVolumeList has filled the
        // adapter, because updateItemStatus indexes entries 1 and 3 directly.
        if (mRollGridAdapter != null && mRollGridAdapter.getItemCount() > 0) {
            updateItemStatus();
            mRollGridAdapter.notifyDataSetChanged();
            // The field is set once and never cleared, so this nudge plays only on the first index
            // update of the fragment instance.
            if (mInitScrollAnimator == null) {
                // Moves the list up by 100 dp and back to rest over two seconds.
                mInitScrollAnimator = ObjectAnimator.ofFloat(mRecyclerView, View.TRANSLATION_Y, 0, -DensityUtil.dp2px(getActivity(), 100), 0).setDuration(2000L);
                mInitScrollAnimator.start();
            }
        }
    }

    /**
     * Kept as a field so onDestroyView can cancel an animation still running on the view being
     * torn down.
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
