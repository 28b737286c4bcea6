package com.belrivel.bible.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.MyActivity;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.adapter.ReadHistoryAdapter;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.BibleReadHistoryEntity;
import com.belrivel.bible.model.ReadHistoryBean;
import com.belrivel.bible.model.ReadHistoryPageEntity;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 阅读记录: the chapters read in the current Bible version, newest first and grouped by day. A
 * logged-in user's history comes from the server in pages, otherwise from the local database. A
 * tap opens the reader at that verse.
 */
public class ReadHistoryActivity extends MyActivity implements OnRefreshLoadMoreListener {

    /**
     * Page size of the server's history; a shorter page is the last one.
     */
    private static final int PAGE_NUM = 10;

    @FindViewId(id = R.id.refresh_layout)
    private MySmartRefreshLayout mRefreshLayout;
    @FindViewId(id = R.id.rv_read_history)
    private RecyclerView mRecyclerView;

    private BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();
    /**
     * The history rows in order, newest first. The adapter's list is rebuilt from it.
     */
    private final List<BibleReadHistoryEntity> mHistoryList = new ArrayList<>();
    private final List<ReadHistoryPageEntity> mPageList = new ArrayList<>();
    private ReadHistoryAdapter mAdapter;
    /**
     * Paging cursor: the id of the last server row shown, null for the first page.
     */
    private String lastId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReadHistoryActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        mAdapter = new ReadHistoryAdapter(mPageList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BibleReadHistoryEntity history = mPageList.get(position).getHistory();
            // Date rows carry no history. The stored numbers are 1-based, the reader's 0-based.
            if (history != null) {
                ReadActivity.startReadActivity(this, history.getRollId() - 1, history.getSectionId() - 1, history.getPartId() - 1, false);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        lastId = null;
        mHistoryList.clear();
        if (UserCache.isLogin()) {
            loadNetHistory();
        } else {
            mHistoryList.addAll(DBManager.getInstance().getReadHistoryList());
            mRefreshLayout.setEnableLoadMore(false);
            showHistory();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNetHistory();
    }

    private void loadNetHistory() {
        // The argument is sent as the paging cursor; the version is the current one.
        mRemoteDataSource.getReadHistory(lastId, new NoCacheCallback<List<ReadHistoryBean>>() {
            @Override
            public void onNetSuccess(List<ReadHistoryBean> beans) {
                for (ReadHistoryBean bean : beans) {
                    mHistoryList.add(toHistory(bean));
                    lastId = bean.getId();
                }
                mRefreshLayout.setEnableLoadMore(beans.size() == PAGE_NUM);
                showHistory();
            }

            @Override
            public void onNetError(String message) {
                PrintToastUtil.showToast(message);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The server row as a local one: book title and number, chapter and verse, all 1-based, as
     * uploaded by the reader.
     */
    private BibleReadHistoryEntity toHistory(ReadHistoryBean bean) {
        BibleReadHistoryEntity history = new BibleReadHistoryEntity();
        history.setBibleId(parse(bean.getBibleId()));
        history.setBibleName(bean.getBibleName());
        history.setRollName(bean.getRollName());
        history.setRollId(parse(bean.getRollIndex()));
        history.setSectionId(parse(bean.getSectionIndex()));
        history.setPartId(parse(bean.getPartIndex()));
        history.setCreateTime(TimeUtil.dateToLong(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        return history;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Puts a date row before each day's rows and tells every row how many its day has, which
     * the adapter needs for the group backgrounds.
     */
    private void showHistory() {
        mPageList.clear();
        List<ReadHistoryPageEntity> day = new ArrayList<>();
        String date = null;
        for (BibleReadHistoryEntity history : mHistoryList) {
            String readTime = TimeUtil.getDateToString(history.getCreateTime(), TimeUtil.DEFAULT_DAY_FORMAT);
            if (!readTime.equals(date)) {
                date = readTime;
                day = new ArrayList<>();
                mPageList.add(new ReadHistoryPageEntity(readTime));
            }
            ReadHistoryPageEntity row = new ReadHistoryPageEntity(history);
            day.add(row);
            mPageList.add(row);
            for (ReadHistoryPageEntity sameDay : day) {
                sameDay.setItemTypeCount(day.size());
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
