/*
 * Shows search results in a vertical list and passes "0" as the third request argument, while the
 * new and book fragments pass "1" and "". It subscribes to sticky SearchKeyWordEvent posts on the
 * main thread, registering in onCreateView only if not already registered. Each keyword replaces
 * mKeyWord and starts a request whose Call is handed to getCallManager(). Success and network
 * error both go to showSearchResult, which rebuilds the shared searchBookList from results with a
 * non-null getChSectionPo(). After a success, the first downward scroll over 5 px is logged once.
 */
package com.belrivel.bible.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.event.SearchKeyWordEvent;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.XCSUTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class SearchOldResultFragment extends BaseFragment {

    @FindViewId(id = R.id.recycler)
    private RecyclerView recyclerView;
    private SearchResultAdapter mAdapter;
    /**
     * The adapter keeps a reference to this list, so it must be changed in place, never
     * reassigned, for notifyDataSetChanged to show new rows.
     */
    private List<SearchResultModel> searchBookList = new ArrayList<>();
    /**
     * Starts empty so setKeyWord never receives null if results arrive before any keyword event
     * sets it.
     */
    private String mKeyWord = "";
    private BibleRemoteDataSource mBibleRemoteDataSource;
    /**
     * Reused buffer for filtered results; it is cleared before each fill, so results from two
     * searches never mix.
     */
    private List<SearchResultModel> newData;
    private boolean isNewSearchAction;

    public SearchOldResultFragment() {
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
        newData = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.view_recyclerview, container, false);
        // Registering twice would make EventBus throw, and onCreateView can run more than once on
        // one instance, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    private void initView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchResultAdapter(R.layout.item_selected_content, searchBookList);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.empty_search_view, null);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(view);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls (negative dy) and small moves are ignored; the flag is cleared on
                // the first move over 5 px, so later scrolls in the same search are not logged.
                if (isNewSearchAction && dy > 5) {
                    TrackHelper.track(mActivity, "event_search_scroll");
                    isNewSearchAction = false;
                }
            }
        });
    }

    /**
     * Because the subscription is sticky, the latest keyword is delivered as soon as registration
     * happens, which starts a search right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getKeyWord(SearchKeyWordEvent event) {
        mKeyWord = event.getKeyword();
        initData(mKeyWord);
    }

    /**
     * The url parameter carries the keyword passed from getKeyWord; the bible id comes from
     * CacheBibleVersion at call time, so each request uses the version current when it is made.
     */
    private void initData(String url) {
        mBibleRemoteDataSource.getSearchResultList(CacheBibleVersion.getBibleId(), url, "0", new SearchResultCallback() {

            @Override
            public void onSuccess(List<SearchResultModel> list) {
                showSearchResult(list);
            }

            @Override
            public void onNetError(String msg) {
                showSearchResult(null);
            }

            @Override
            public void onStart(Call mCall) {
                // The started Call is added to getCallManager(), so the base fragment holds every
                // request this fragment issues.
                getCallManager().add(mCall);
            }

            // The empty onFinish override adds no behaviour when the request completes.
            @Override
            public void onFinish() {
            }
        });

        // Tracking happens when the request is sent, whatever its outcome.
        XCSUTrackHelper.track("Search_book_old_data");
    }

    /**
     * For example, 6 results with 6 non-null getChSectionPo() give 6 rows and a search_success
     * event; 6 with all null give an empty list that is still tracked as success; null gives the
     * else branch.
     */
    private void showSearchResult(List<SearchResultModel> list) {
        if (EmptyUtils.assertNotEmpty(list)) {
            searchBookList.clear();
            newData.clear();
            for (SearchResultModel searchResultModel : list) {
                if (searchResultModel.getChSectionPo() != null) {
                    newData.add(searchResultModel);
                }
            }
            searchBookList.addAll(newData);
            mAdapter.setKeyWord(mKeyWord);
            mAdapter.notifyDataSetChanged();
            TrackHelper.track(mActivity, "search_success");
            isNewSearchAction = true;
        } else {
            // Clearing both lists drops the previous keyword's rows so the empty view appears; no
            // tracking event is sent here.
            newData.clear();
            searchBookList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener, emptying the list and unregistering from the bus end all updates
        // to this fragment once it is destroyed.
        recyclerView.setOnScrollListener(null);
        searchBookList.clear();
        EventBus.getDefault().unregister(this);
    }
}
