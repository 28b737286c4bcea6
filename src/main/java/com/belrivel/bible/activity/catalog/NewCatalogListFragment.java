/*
 * Shows one testament as a two-pane catalog: a vertical list of book titles and a two-column grid
 * of chapter numbers for the book in focus. initData reads the testament and the preselected book
 * and chapter from the arguments. Then initLocalData fetches all titles on an IO thread, and
 * analyzeVolumeList builds the book list and asks initLocalData(int) for the focused book's
 * chapters. Book indices passed to BookReadUtil and ReadActivity run across both testaments, with
 * the new covenant starting at 39, while list positions restart at 0, so the code adds or
 * subtracts 39 at each boundary. The field selected is shared by both adapters and by the
 * stale-result check, and a ChangeBibleEvent repeats the whole load.
 */
package com.belrivel.bible.activity.catalog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.dialog.LoadingDialog;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.model.BibleBook.BibleRollModel;
import com.belrivel.bible.utils.BookReadUtil;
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

public class NewCatalogListFragment extends NewBaseFragment {
    @BindView(R.id.roll_recycle)
    RecyclerView rollRecycleView;
    @BindView(R.id.section_recycle)
    RecyclerView secRecycleView;
    private BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder> mRollAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mSecAdapter;

    /**
     * Despite its name, holds the books of whichever testament this fragment shows;
     * analyzeVolumeList clears and refills it, and mRollAdapter renders this same list instance.
     */
    private List<BibleRollModel.TestamentsBean> oldRollList = new ArrayList<>(); // 卷列表
    private List<BibleRollModel.TestamentsBean> newRollList = new ArrayList<>(); // 卷列表
    /**
     * One entry per chapter of the focused book; only its size matters to the grid, which labels
     * cells by position.
     */
    private ArrayList<String> mSectionList = new ArrayList<>(); // 节列表

    /**
     * List position of the book whose chapters fill the grid; drives the row highlight in the book
     * list, the red chapter highlight and the stale-result check in initLocalData(int).
     */
    private int selected = 0;
    /**
     * Position of the preselected book within this testament's list, not the absolute book index;
     * set from the arguments.
     */
    private int selectedRoll = 0;
    /**
     * Chapter position to highlight in red, taken from the arguments and later from the last
     * tapped chapter.
     */
    private int selectedSec = 0;
    private boolean isOldCovenant = false;//是否是旧约
    /**
     * Set when analyzeVolumeList marks a book as preselected; it gates the red chapter highlight
     * and decides which book gets focus after loading.
     */
    private boolean haveSelectRoll = false;
    private DividerGridItemDecoration dividerGridItemDecoration;
    private LoadingDialog loadingDialog;

    @Override
    protected int contentView() {
        return R.layout.fragment_new_catalog_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so changeBibleBook can be called between
        // those two points.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(getActivity());
        // Created before setSecAdapter runs, because that method removes and re-adds this same
        // decoration instance.
        dividerGridItemDecoration = new DividerGridItemDecoration(getContext());
        rollRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        setRollAdapter();
        setSecAdapter();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            isOldCovenant = "old".equals(getArguments().getString("type"));
            // Converts the absolute book index to a position in this testament's list; e.g. a
            // new-covenant rollIndex of 42 gives selectedRoll 3. Old-covenant indices are used
            // unchanged.
            selectedRoll = isOldCovenant ? getArguments().getInt("rollIndex") : getArguments().getInt("rollIndex") - 39;
            selectedSec = getArguments().getInt("secIndex");
        }

        // Must come after the argument parsing, because analyzeVolumeList reads isOldCovenant and
        // selectedRoll.
        initLocalData();
    }

    /**
     * 听BIBLE_BOOK更换了
     *
     * @param changeBibleEvent changeBibleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBibleBook(ChangeBibleEvent changeBibleEvent) {
        // Rebuilds both lists from the start, which also moves focus back to the preselected book.
        initLocalData();
    }

    private void setRollAdapter() {
        mRollAdapter = new BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder>(R.layout.item_new_catalog_roll, oldRollList) {
            @Override
            protected void convert(BaseViewHolder helper, BibleRollModel.TestamentsBean item) {
                int position = helper.getAdapterPosition();
                TextView tv = helper.getView(R.id.title_tv);
                LinearLayout layout = helper.getView(R.id.root_view);
                tv.setText(item.getTitle());

                // The focused row is white, the row directly above gets
                // shape_new_catalog_bottom_bg, the row directly below gets
                // shape_new_catalog_roll_bg, and every other row gets the light reading
                // background. E.g. with selected 0 there is no row above, so only row 1 gets a
                // neighbour shape.
                if (position == selected) {
                    helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.white));
                } else if (selected - 1 >= 0 && selected - 1 == position) {
                    layout.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_bottom_bg));
                } else if (selected + 1 < oldRollList.size() && selected + 1 == position) {
                    layout.setBackground(getResources().getDrawable(R.drawable.shape_new_catalog_roll_bg));
                } else {
                    helper.setBackgroundColor(R.id.root_view, getResources().getColor(R.color.readlightbg));
                }

                // Red marks the preselected book from the arguments whichever row is in focus;
                // otherwise the focused row gets the darker text colour and the rest get grey.
                if (item.isSelect()) {
                    tv.setTextColor(getResources().getColor(R.color.fontrede4a));
                } else {
                    if (position == selected) {
                        tv.setTextColor(Color.parseColor("#FF222222"));
                    } else {
                        tv.setTextColor(Color.parseColor("#FF555555"));
                    }
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        rollRecycleView.setAdapter(mRollAdapter);
        mRollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chapter load starts before selected is updated. Its result is delivered
                // later on the main thread, after this handler has set selected, so the
                // stale-result check still accepts it.
                initLocalData(position);
                selected = position;
                mRollAdapter.notifyDataSetChanged();
            }
        });
    }


    private void setSecAdapter() {
        // Removing first keeps the divider from being added twice if this method runs again.
        secRecycleView.removeItemDecoration(dividerGridItemDecoration);
        secRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        secRecycleView.addItemDecoration(dividerGridItemDecoration);

        mSecAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_new_catalog_section, mSectionList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int position = helper.getAdapterPosition();
                TextView tv = helper.getView(R.id.title_tv);

                // Labels each cell with its 1-based position instead of the string item, so cell 0
                // reads 1.
                tv.setText((position + 1) + "");
                // Red only when the focused book is the preselected one and a preselected book was
                // found; e.g. after tapping another book, no chapter is red.
                if (position == selectedSec && selectedRoll == selected && haveSelectRoll) {
                    tv.setTextColor(getResources().getColor(R.color.fontrede4a));

                } else {
                    tv.setTextColor(getResources().getColor(R.color.fontBlack555));
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        secRecycleView.setAdapter(mSecAdapter);
        mSecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedSec = position;
                // Converts the list position back to the absolute book index, e.g. new-covenant
                // position 3 becomes 42; the tapped position is passed as the chapter.
                ReadActivity.startReadActivity(getActivity(), isOldCovenant ? selected : selected + 39, position, 0, false);
                // Shown while the reader opens; onResume dismisses it when this fragment resumes.
                loadingDialog.show();
            }
        });
    }

    /**
     * 初始化本地书卷
     */
    public void initLocalData() {
        // Reads every book title on an IO thread and hands the list to analyzeVolumeList on the
        // main thread; a failure is ignored and leaves the lists as they were.
        Single.create((SingleOnSubscribe<List<String>>) emitter ->
                emitter.onSuccess(BookReadUtil.getRollList())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the container that NewBaseFragment provides.
                        getDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<String> strRollList) {
                        analyzeVolumeList(strRollList);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 解析卷列表
     *
     * @param strRollList strRollList
     */
    private void analyzeVolumeList(List<String> strRollList) {
        // The old-covenant branch reads titles 0 to 38, so the title list must hold at least 39
        // entries; the new-covenant branch takes every title from 39 to the end.
        oldRollList.clear();
        if (!isOldCovenant) {
            for (int i = 39; i < strRollList.size(); i++) {
                BibleRollModel.TestamentsBean bean = new BibleRollModel.TestamentsBean();
                bean.setTitle(strRollList.get(i));
                bean.setType("1");
                // Compares the absolute index with the preselected position shifted by 39; the
                // matching book sits at list position i - 39.
                if (i == selectedRoll + 39) {
                    bean.setSelect(true);
                    haveSelectRoll = true;
                }
                oldRollList.add(bean);
            }
        } else {
            for (int i = 0; i <= 38; i++) {
                BibleRollModel.TestamentsBean bean = new BibleRollModel.TestamentsBean();
                bean.setTitle(strRollList.get(i));
                bean.setType("0");
                if (i == selectedRoll) {
                    bean.setSelect(true);
                    haveSelectRoll = true;
                }
                oldRollList.add(bean);
            }
        }
        // Scrolls so the preselected position is at the top of the book list, even when no book
        // matched.
        LinearLayoutManager manager = (LinearLayoutManager) rollRecycleView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPositionWithOffset(selectedRoll, 0);
        }
        // Focuses the preselected book when one was marked, otherwise the first book, and loads
        // that book's chapters.
        if (haveSelectRoll) {
            initLocalData(selectedRoll);
            selected = selectedRoll;
        } else {
            initLocalData(0);
            selected = 0;
        }
        mRollAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化
     *
     * @param selectPosition 下标
     */
    private void initLocalData(int selectPosition) {
        // Fetches the chapter list for one book on an IO thread, adding 39 to the list position
        // for the new covenant to get the absolute index.
        Single.create((SingleOnSubscribe<List<String>>) emitter ->
                emitter.onSuccess(BookReadUtil.getSectionList(isOldCovenant ? selectPosition : selectPosition + 39))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<String> strRollList) {
                        // Drops results for a book that is no longer in focus, so a slow load from
                        // an earlier tap cannot overwrite the grid for a later one.
                        if (selectPosition != selected) {
                            return;
                        }
                        // Refills the same list instance the adapter was built with instead of
                        // replacing it, so notifyDataSetChanged shows the new rows.
                        mSectionList.clear();
                        mSectionList.addAll(strRollList);
                        mSecAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
