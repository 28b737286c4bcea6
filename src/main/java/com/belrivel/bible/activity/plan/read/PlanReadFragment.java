/*
 * Shows one chapter's verses as a list under a header with the volume name and chapter number. It
 * tells the host activity through PlanReadCallback when the chapter has been read to the bottom.
 * The verses are built off the main thread from BookReadUtil and handed to the adapter on the main
 * thread. A bottom report can come from three places: a scroll that settles, a check right after
 * the data is laid out, and the page becoming visible after loading. All three fire only when the
 * list cannot scroll further down, so a short chapter that fits on screen is reported without any
 * scrolling.
 */
package com.belrivel.bible.activity.plan.read;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belrivel.bible.R;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.model.BiblePartContentBean;
import com.belrivel.bible.utils.BookReadUtil;
import com.belrivel.bible.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划阅读
 */
public class PlanReadFragment extends NewBaseFragment {

    @BindView(R.id.recycler_part_content)
    RecyclerView mRecyclerPartContent;

    private PlanReadAdapter mPlanAdapter;

    /**
     * Both numbers are 1-based as stored in the arguments; initData subtracts one from each before
     * reading the text.
     */
    private int volumeNum, chapterNum;
    private String volumeName;
    /**
     * Set from the host context in onAttach and cleared in onDetach.
     */
    private PlanReadCallback mCallback;
    /**
     * Becomes true once the verse list is shown. setUserVisibleHint checks it so the list is never
     * measured before it has content or before its view is bound.
     */
    private boolean mDataLoaded = false;
    private View mHeaderView;

    /**
     * The values go into the arguments bundle rather than fields, so they survive the framework
     * recreating the fragment through its no-argument constructor.
     */
    public static PlanReadFragment getInstance(int volumeNum, int chapterNum, String volumeName) {
        final PlanReadFragment fragment = new PlanReadFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("volumeNum", volumeNum);
        bundle.putInt("chapterNum", chapterNum);
        bundle.putString("volumeName", volumeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to implement PlanReadCallback; any other host fails here with
        // a ClassCastException.
        mCallback = (PlanReadCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_plan_read_part;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        final Bundle bundle = getArguments();
        volumeNum = bundle.getInt("volumeNum");
        volumeName = bundle.getString("volumeName");
        chapterNum = bundle.getInt("chapterNum");

        mPlanAdapter = new PlanReadAdapter();

        mRecyclerPartContent.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerPartContent.setAdapter(mPlanAdapter);

        mHeaderView = getLayoutInflater().inflate(R.layout.header_plan_read, null, false);
        // The header is an extra adapter item above the verses, so RecyclerView positions of verse
        // rows are shifted by one.
        mPlanAdapter.setHeaderView(mHeaderView);

        final TextView tvChapterTitle = mHeaderView.findViewById(R.id.tv_chapter_title);
        // For example, volume name "X" and chapter 5 give "X 5".
        tvChapterTitle.setText(String.format("%s %d", volumeName, chapterNum));
    }

    @Override
    protected void initData() {
        Single.create((SingleOnSubscribe<List<BiblePartContentBean>>) emitter -> {

            // Indices are 0-based here, so volume 2 chapter 5 reads indices 1 and 4. Each string
            // becomes one verse numbered from 1, so the third string is verse 3.
            final List<String> strList = BookReadUtil.getPartList(volumeNum - 1, chapterNum - 1);
            final List<BiblePartContentBean> beanList = new ArrayList<>();
            for (int i = 0; i < strList.size(); ++i) {
                int partNum = i + 1;
                beanList.add(new BiblePartContentBean(partNum, strList.get(i)));
            }
            emitter.onSuccess(beanList);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<BiblePartContentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes into the base class's disposable container, so the
                        // pending load can be disposed together with it.
                        getDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<BiblePartContentBean> partList) {
                        showPartList(partList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read is only logged. mDataLoaded stays false, the list stays
                        // empty and this page makes no bottom report.
                        LogUtils.e(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    private void showPartList(List<BiblePartContentBean> partList) {
        mDataLoaded = true;
        // The listener is added only once data exists, so an idle state on an empty list cannot
        // report the chapter as read. showPartList runs once per initData, so a single listener is
        // attached.
        mRecyclerPartContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // canScrollVertically(1) is false when no more content lies below, which is
                    // also the case when every row fits on screen.
                    if (!recyclerView.canScrollVertically(1)) {
                        mCallback.onScrollToBottom(chapterNum);
                    }
                }
            }
        });

        mPlanAdapter.setNewData(partList);

        // The page may already be visible when data arrives; check once the list has been laid out.
        mRecyclerPartContent.post(() -> {
            // The visibility check stops off-screen pages from reporting chapters the user has not
            // seen, since the activity keeps every page loaded.
            if (getUserVisibleHint() && mCallback != null && !mRecyclerPartContent.canScrollVertically(1)) {
                mCallback.onScrollToBottom(chapterNum);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers a page whose data loaded while it was off-screen: when the user swipes to it and
        // it fits without scrolling, it is reported now. Later visits report again, but the
        // activity skips tasks that are already completed.
        if (isVisibleToUser && mDataLoaded && !mRecyclerPartContent.canScrollVertically(1)) {
            mCallback.onScrollToBottom(chapterNum);
        }
    }
}
