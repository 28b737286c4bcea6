/*
 * Runs a remote full-text search for the key passed in the intent and lists the results, each with
 * a button showing the download state of its Bible version. initData() starts the search,
 * onNetSuccess hands a non-empty list to showSearchResult(), which works out each row's starting
 * state and gives the list to the adapter. EventBus download and analysis events then change row
 * states in place and refresh the list. The state codes match the adapter: 1 offers a download, 2
 * shows downloading, 3 shows parsing, and -1 hides the button.
 */
package com.belrivel.bible.ocr.searchresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.DownloadBibleManager;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.event.AnalyzeBibleEvent;
import com.belrivel.bible.event.DownloadBibleEvent;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.system.ABTestTrackHelper;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class OcrSearchResultActivity extends NewBaseActivity {
    private static final String SEARCH_KEY = "search_key";
    @BindView(R.id.recycler_search_result)
    RecyclerView recyclerSearchResult;
    private OcrSearchResultAdapter mSearchResultAdapter;

    public static void start(Context context, String searchKey) {
        Intent starter = new Intent(context, OcrSearchResultActivity.class);
        starter.putExtra(SEARCH_KEY, searchKey);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy(); both subscriber methods are
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBibleDownloadEvent(DownloadBibleEvent bibleDownloadEvent) {
        // Only download state 2 is handled: each row whose Bible id is on the downloading list is
        // set to 2, and every other row keeps its state.
        if (bibleDownloadEvent.getDownloadState() == 2) {
            List<SearchResultModel> searchResultList = mSearchResultAdapter.getData();
            for (SearchResultModel searchResult : searchResultList) {
                String bibleId = searchResult.getVolumePo().getBible_id();
                // Fetched again for each row, so the list reflects the manager at the time of the
                // check.
                List<BibleVersionModel.BiblesBean> downloadList = DownloadBibleManager.getInstance().getDownloadingBibleList();
                for (BibleVersionModel.BiblesBean bibleBean : downloadList) {
                    if (bibleBean.getId().equals(bibleId)) {
                        searchResult.setState(2);
                        break;
                    }
                }
            }
            mSearchResultAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAnalyzeBibleEvent(AnalyzeBibleEvent analyzeBibleEvent) {
        String bibleId = analyzeBibleEvent.getBibleId();
        // Skips events with an empty id and events that arrive before initView() has created the
        // adapter.
        if (EmptyUtils.assertNotEmpty(bibleId) && mSearchResultAdapter != null) {
            List<SearchResultModel> searchResultList = mSearchResultAdapter.getData();
            for (SearchResultModel searchResult : searchResultList) {
                String searchResultBibleId = searchResult.getVolumePo().getBible_id();
                if (bibleId.equals(searchResultBibleId)) {
                    // Maps analysis state to row state: 3 becomes 3 (parsing), 1 becomes -1
                    // (button hidden), 2 becomes 1 (download offered again); any other value
                    // leaves the row as it was.
                    if (analyzeBibleEvent.getState() == 3) {
                        searchResult.setState(3);
                    } else if (analyzeBibleEvent.getState() == 1) {
                        searchResult.setState(-1);
                    } else if (analyzeBibleEvent.getState() == 2) {
                        searchResult.setState(1);
                    }
                }
            }
            // Refreshes the whole list even when no row matched the id.
            mSearchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int contentView() {
        return R.layout.activity_ocr_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultAdapter = new OcrSearchResultAdapter();
        mSearchResultAdapter.bindToRecyclerView(recyclerSearchResult);

    }

    @Override
    protected void initListener() {
        mSearchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the download-state view is registered as a child click target by the
                // adapter.
                if (view.getId() == R.id.tv_download_state) {
                    SearchResultModel searchResult = mSearchResultAdapter.getData().get(position);
                    int downloadState = searchResult.getState();
                    // Only state 1 starts a download, built from the row's id, name and file URL;
                    // taps in other states do nothing, and later progress comes back through the
                    // event handlers.
                    if (downloadState == 1) { //download
                        BibleVersionModel.BiblesBean bibleBean = new BibleVersionModel.BiblesBean();
                        bibleBean.setId(searchResult.getVolumePo().getBible_id());
                        bibleBean.setName(searchResult.getBibleName());
                        bibleBean.setFile_url(searchResult.getFileUrl());
                        DownloadBibleManager.getInstance().downloadBible(bibleBean);
                    }
                }
            }
        });
        mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            TrackHelper.track(this, "ocr_search_result_click_item");
            SearchResultModel searchResultModel = mSearchResultAdapter.getData().get(position);
            // Opening the reader depends on isDownloaded(), not on the row's state code.
            if (searchResultModel.isDownloaded()) {
                jump2Read(searchResultModel);
            } else {
                toast("当前圣经版本还未下载~");
            }
        });
    }

    private void jump2Read(SearchResultModel searchResult) {
        // Volume, chapter and verse numbers are turned into zero-based indexes, e.g. chapter 3
        // verse 16 is passed as 2 and 15.
        ReadActivity.startReadActivityFromOcr(this,
                searchResult.getVolumePo().getBible_id(),
                searchResult.getBibleName(),
                searchResult.getSimpleName(),
                searchResult.getVolumePo().getNumber() - 1,
                searchResult.getChapterPo().getNumber() - 1,
                searchResult.getSectionPo().getNumber() - 1, true);
    }

    @Override
    protected void initData() {
        String searchKey = getIntent().getStringExtra(SEARCH_KEY);
        getSearchResult(searchKey);
    }

    private void getSearchResult(String searchKey) {
        // Cached results are ignored, so only the network response fills the list; onStart shows
        // loading and onFinish hides it again.
        BibleRemoteDataSourceImp.getInstance().searchFullText(searchKey, null, 10, new CacheCallback<List<SearchResultModel>>() {
            @Override
            public void onCacheSuccess(List<SearchResultModel> searchResult) {

            }

            @Override
            public void onNetSuccess(List<SearchResultModel> searchResult) {
                // An empty or missing result leaves the list empty without any message.
                if (EmptyUtils.assertNotEmpty(searchResult)) {
                    showSearchResult(searchResult);
                }
            }

            @Override
            public void onNetError(String error) {
                toast(error);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart(Call call) {
                // Registers the call with the activity's call manager before the loading indicator
                // is shown.
                getCallManager().add(call);
                showLoading();
            }
        });
        
    }

    /**
     * Works out each row's state in order of precedence: downloading first, then a
     * present-but-analyzing version, then a present version with complete data; if none applies,
     * the starting value from the id check remains.
     */
    private void showSearchResult(List<SearchResultModel> searchResultList) {
        ABTestTrackHelper.trackOcrABTest(this, "ocr_search_success");
        List<DownloadedBibleEntity> downloadList = BibleLocalDataSourceImp.getInstance().getDownloadedBibleList();
        for (SearchResultModel searchResult : searchResultList) {
            String searchResultBibleId = searchResult.getVolumePo().getBible_id();
            // The default Bible id starts at -1 (button hidden); any other id starts at 1
            // (download offered).
            if (searchResultBibleId.equals(Constants.BIBLE_DEFAULT_ID)) {
                searchResult.setState(-1);
            } else {
                searchResult.setState(1);
            }
            boolean flag = false;
            // A version that is still downloading gets state 2, and the remaining checks are
            // skipped for that row.
            List<BibleVersionModel.BiblesBean> downloadListTemp1 = DownloadBibleManager.getInstance().getDownloadingBibleList();
            for (BibleVersionModel.BiblesBean bibleBean : downloadListTemp1) {
                if (bibleBean.getId().equals(searchResultBibleId)) {
                    flag = true;
                    searchResult.setState(2);
                    break;
                }
            }
            if (!flag) {
                // The default Bible counts as present even when it is not on the downloaded list.
                flag = searchResultBibleId.equals(Constants.BIBLE_DEFAULT_ID);
                for (DownloadedBibleEntity downloadedBibleEntity : downloadList) {
                    if (searchResultBibleId.equals(downloadedBibleEntity.getId())) {
                        flag = true;
                        break;
                    }
                }
                // Example: a non-default version on the downloaded list that is neither analyzing
                // nor passes validateDataComplete keeps state 1, so its download is offered again.
                if (flag) {
                    boolean haveElement = false;
                    List<BibleVersionModel.BiblesBean> downloadListTemp2 = DownloadBibleManager.getInstance().getAnalyzingBibleList();
                    for (BibleVersionModel.BiblesBean bibleBean : downloadListTemp2) {
                        if (bibleBean.getId().equals(searchResultBibleId)) {
                            haveElement = true;
                            searchResult.setState(3);
                            break;
                        }
                    }
                    if (!haveElement && BibleTextRepository.validateDataComplete(searchResultBibleId)) {
                        searchResult.setState(-1);
                    }
                }
            }
        }
        // Replaces the adapter's data with these same model objects, whose states were just set in
        // place.
        mSearchResultAdapter.setNewData(searchResultList);
    }

}
