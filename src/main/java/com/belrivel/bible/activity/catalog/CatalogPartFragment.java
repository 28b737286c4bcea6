/*
 * Shows a three-column grid of numbered cells, one per entry that BookReadUtil.getPartList returns
 * for the current rollIndex and secIndex, and highlights the cell at selected. The indexes start
 * from CatalogRollFragment's shared static indexes. They change through setSectionData or an
 * EventBibleIndexBean, and each of these reloads the list off the main thread. Tapping a cell
 * opens ReadActivity and shows a loading dialog that onResume dismisses on return. The EventBus
 * subscription lasts from onCreate to onDestroy, so events can arrive before the view exists.
 */
package com.belrivel.bible.activity.catalog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.view.FindViewId;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.dialog.LoadingDialog;
import com.belrivel.bible.event.EventBibleIndexBean;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.DividerGridItemDecoration;
import com.belrivel.bible.view.FixInconsistencyGridLayoutManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogPartFragment extends BaseFragment {

    private static final String TAG = "CatalogPartFragment";

    @FindViewId(id = R.id.recyclerView)
    private RecyclerView recyclerView;

    private List<String> partList = new ArrayList<>();

    private int selected;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private LoadingDialog loadingDialog;
    private int rollIndex;
    private int secIndex;


    /**
     * Takes the shared static indexes at construction, so a fresh instance starts on the current
     * roll, volume and part.
     */
    public CatalogPartFragment() {
        selected = CatalogRollFragment.getsCurPratIndex();
        rollIndex = CatalogRollFragment.getCurRollIndex();
        secIndex = CatalogRollFragment.getCurVolumeIndex();
    }

    /**
     * The highlight is kept only when the requested section is the one being read. Example: with
     * statics roll 0, volume 3 and part 5, a call with (0, 3) keeps selected at 5, while a call
     * with (1, 3) resets it to 0.
     */
    public void setSectionData(int rollIndex, int secIndex) {
        this.rollIndex = rollIndex;
        this.secIndex = secIndex;

        //这样计算当前选择的选中项
        selected = (rollIndex == CatalogRollFragment.getCurRollIndex()
                && secIndex == CatalogRollFragment.getCurVolumeIndex()) ?
                CatalogRollFragment.getsCurPratIndex() : 0;

        initLocalData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = setContentView(inflater, R.layout.fragment_catalog_secpart_gridview, container, false);
        loadingDialog = new LoadingDialog(mActivity);
        initView();
        Log.d(TAG, "onCreateView: " + selected + "---" + CatalogRollFragment.getsCurPratIndex());
        initLocalData();
        return rootView;
    }

    /**
     * getPartList runs on an io thread and the result is applied on the main thread; the
     * Disposable goes to useRxjava(). The adapter null check covers a load that finishes before
     * initView has built the adapter.
     */
    private void initLocalData() {
        Single.create((SingleOnSubscribe<List<String>>) emitter -> {
            List<String> partList = BookReadUtil.getPartList(rollIndex, secIndex);
            emitter.onSuccess(partList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                useRxjava().add(d);
            }

            @Override
            public void onSuccess(List<String> strings) {
                // Fills the existing list in place because the adapter was built around this same
                // instance.
                partList.clear();
                partList.addAll(strings);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void initView() {
        recyclerView.setLayoutManager(new FixInconsistencyGridLayoutManager(mActivity, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mActivity));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_category_section, partList) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                TextView tvSection = holder.getView(R.id.tv_section_num);
                int position = holder.getAdapterPosition();
                // Labels are the 1-based position, not the loaded strings, so position 0 shows
                // "1". Only the cell whose 0-based position equals selected gets the highlight
                // colour.
                tvSection.setText(String.format(Locale.CHINA, "%d", position + 1));
                if (position == selected) {
                    tvSection.setTextColor(mActivity.getResources().getColor(R.color.fontrede4a));
                } else {
                    tvSection.setTextColor(mActivity.getResources().getColor(R.color.fontBlack333));
                }
            }
        };
        // selected is updated after starting the reader and the grid is redrawn, so the tapped
        // cell is highlighted. The tracked value under "type" reads like joint,0,3,5 for roll 0,
        // section 3, cell 5.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转阅读页
            ReadActivity.startReadActivity(mActivity, rollIndex, secIndex, position, false);
            selected = position;
            loadingDialog.show();
            mAdapter.notifyDataSetChanged();
            TrackHelper.track(getActivity(), "event_category_bible_click", "type", "joint" + "," + rollIndex + "," + secIndex + "," + position);
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing()) {//返回本页时关闭跳转时显示的dialog
            loadingDialog.dismiss();
        }
    }

    /**
     * Ignored until initView has created mAdapter; afterwards it re-reads all three static
     * indexes, redraws, and reloads the list for a section that may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIndex(EventBibleIndexBean event) {//再次刷新选中的值
        if (mAdapter == null) {
            return;
        }
        selected = CatalogRollFragment.getsCurPratIndex();
        rollIndex = CatalogRollFragment.getCurRollIndex();
        secIndex = CatalogRollFragment.getCurVolumeIndex();
        mAdapter.notifyDataSetChanged();
        initLocalData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
