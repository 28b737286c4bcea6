/*
 * Shows a paged list of questions for one category, with pull-to-refresh and load-more. initView
 * registers for EventBus, reads the category id from the arguments, and sets up the list and the
 * refresh layout. initData sends the first request, so it relies on initView having created
 * mItemList and the adapter. getQuestionList resets the page and clears the list on a refresh and
 * tags each request with a rising id, so only the newest response is applied. showQuestionList
 * then appends that page's questions plus an optional topic row. A submitted-question event
 * triggers a refresh only when the category id is "1", and onDestroyView removes the subscription.
 */
package com.belrivel.bible.activity.biblewiki;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.adapter.WikiQuestionAdapter;
import com.belrivel.bible.activity.biblewiki.adapter.WikiQuestionPageBean;
import com.belrivel.bible.activity.question.SubmitQuestionEvent;
import com.belrivel.bible.activity.questiondetail.QuestionDetailActivity;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.bean.GetQuestionListBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiTopicBean;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class WikiQuestionListFragment extends NewBaseFragment {

    /**
     * Bundle key under which newInstance stores the category id and initArguments reads it back.
     */
    private final static String CATEGORY_ID = "categoryId";

    private String mCategoryId;
    /**
     * Zero-based page index sent with each request. It is reset to 0 on a refresh and rises only
     * after a non-empty page arrives.
     */
    private int mPage = 0;
    // 0 = refresh, 1 = load more
    private int mLoadType = 0;
    // Identifies the latest request; responses to earlier ones are ignored.
    private int mRequestId = 0;
    /**
     * Both views are set by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.recycler_bible_article) RecyclerView mRecyclerBibleArticle;
    @BindView(R.id.refresh_layout) MySmartRefreshLayout mRefreshLayout;

    private WikiQuestionAdapter mQuestionAdapter;
    /**
     * Rows shown by the list. The code adds or clears rows here and then calls
     * notifyDataSetChanged on the adapter.
     */
    private List<WikiQuestionPageBean> mItemList;

    private BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();

    /**
     * The id travels in the fragment arguments rather than a constructor, so the system can
     * rebuild the fragment with the same id.
     */
    public static WikiQuestionListFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        WikiQuestionListFragment fragment = new WikiQuestionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_wiki_question_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The matching unregister is in onDestroyView. EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        initArguments();
        initRecyclerView();
        initRefreshLayout();
    }

    /**
     * Delivered on the main thread. For category "1", mLoadType is set to 0 so getQuestionList
     * resets the page and reloads from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSubmitQuestionEvent(SubmitQuestionEvent event){
        //只刷新这个分类
        if ("1".equals(mCategoryId)) {
            mLoadType = 0;
            getQuestionList();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        mRecyclerBibleArticle.setLayoutManager(new LinearLayoutManager(requireContext()));
        mItemList = new ArrayList<>();
        mQuestionAdapter = new WikiQuestionAdapter(mItemList);
        mRecyclerBibleArticle.setAdapter(mQuestionAdapter);
        // Plain row clicks and clicks on the avatar, title or content all open the same detail
        // screen. Child clicks first log a tracking event chosen by the view id.
        mQuestionAdapter.setOnItemClickListener((adapter, view, position) -> onClickQuestionItem(position));
        mQuestionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img_avatar:
                    TrackHelper.track(getActivity(), "event_bible_wiki_question_avatar_click");
                    break;
                case R.id.tv_question_content:
                    TrackHelper.track(getActivity(), "event_bible_wiki_question_text_click");
                    break;
                case R.id.tv_question_title:
                    TrackHelper.track(getActivity(), "event_bible_wiki_question_title_click");
                    break;
                default:
                    break;
            }
            onClickQuestionItem(position);
        });
    }

    /**
     * The position indexes the adapter's data. A row whose getQuestion returns null opens nothing.
     */
    private void onClickQuestionItem(int position) {
        if (mQuestionAdapter != null) {
            WikiQuestionBean wikiQuestionBean = mQuestionAdapter.getData().get(position).getQuestion();
            if (wikiQuestionBean != null) {
                QuestionDetailActivity.start(requireContext(), wikiQuestionBean);
            }
        }
    }

    private void initRefreshLayout() {
        mLoadType = 0;
        // Each callback sets mLoadType before calling getQuestionList, because that method reads
        // it to decide between a reset and an append.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                getQuestionList();
                TrackHelper.track(getContext(), "event_bible_wiki_load_more");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                getQuestionList();
                TrackHelper.track(getContext(), "event_bible_wiki_refresh");
            }
        });
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryId = bundle.getString(CATEGORY_ID);
        }
    }

    @Override
    protected void initData() {
        getQuestionList();
    }

    @Override
    protected void initListener() {
    }

    /**
     * On a refresh the list is cleared at once, so it stays empty until the response arrives. A
     * refresh started while a load-more is still in flight gets a higher id, which makes the older
     * response be dropped.
     */
    private void getQuestionList() {
        if (mLoadType == 0) {
            mPage = 0;
            mItemList.clear();
            mQuestionAdapter.notifyDataSetChanged();
        }
        final int requestId = ++mRequestId;

        mRemoteDataSource.getQuestionList(mCategoryId, mPage, new NoCacheCallback<GetQuestionListBean>() {
            @Override
            public void onStart(Call call) {
                // The call is handed to the fragment's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onNetSuccess(GetQuestionListBean model) {
                // Example: a load-more takes id 1, then a refresh takes id 2. When response 1
                // arrives, mRequestId is 2, so it returns without touching the list.
                if (requestId != mRequestId) {
                    return;
                }
                showQuestionList(model);
            }

            @Override
            public void onNetError(String errMsg) {
                if (requestId != mRequestId) {
                    return;
                }
                mRefreshLayout.finish(mLoadType, false, true);
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * An empty page ends loading without raising mPage, so the next load-more asks for the same
     * page again.
     */
    private void showQuestionList(@NonNull GetQuestionListBean model){

        final List<WikiTopicBean> topicList = model.getTopicList();
        final List<WikiQuestionBean> questionList = model.getQuestionList();
        final int topicIndex = model.getTopicIndex();

        if (EmptyUtils.assertEmpty(questionList)) {
            mRefreshLayout.finish(mLoadType, true, true);
            return;
        }

        // Example: page 0 returns 10 questions, so mPage becomes 1 and the next load-more requests
        // page 1.
        mPage++;

        // pageStart is taken before this page's rows are added, so it marks where the page begins
        // in mItemList.
        final int pageStart = mItemList.size();
        for (WikiQuestionBean questionBean : questionList) {
            mItemList.add(new WikiQuestionPageBean(questionBean));
        }

        // topicIndex is checked against this page's question count and used relative to the start
        // of this page in mItemList. For example, with 20 rows already loaded, a 10-question page
        // and topicIndex 3, the topic row goes in at position 23.
        boolean addType = EmptyUtils.assertNotEmpty(topicList) && topicIndex >= 0 && topicIndex < questionList.size();
        if (addType) {
            mItemList.add(pageStart + topicIndex, new WikiQuestionPageBean(topicList));
        }

        mQuestionAdapter.notifyDataSetChanged();
        mRefreshLayout.finish(mLoadType, true, false);

    }

}
