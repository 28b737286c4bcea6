/*
 * Shows one wiki topic: a header with the topic name, a paged list of its articles, and an
 * optional share button. start passes the topic id, name and share URL as extras; initView reads
 * them and builds the title bar and list, then initData loads the first page. Each page is
 * requested with the id of the last loaded article, kept in mLastId, and is appended to
 * mArticleList, which the adapter displays directly. The app bar's collapse state switches the
 * title bar between a transparent look and a white one.
 */
package com.belrivel.bible.activity.wikitopicdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.web.NormalWebViewActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.model.BibleArticleBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.AppBarStateChangeListener;
import com.belrivel.bible.view.DividerVertical;
import com.belrivel.foundation.library.platform.BelrivelShare;
import com.belrivel.foundation.library.platform.callback.ShareCallback;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 百科话题页面
 */
public class WikiTopicDetailActivity extends NewBaseActivity implements ShareCallback {

    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_topic_title)
    TextView mTvTopicTitle;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_article)
    RecyclerView mRecyclerArticle;
    @BindView(R.id.layout_app_bar)
    AppBarLayout mAppBar;

    private String mTopicId;
    private String mTopicName;

    /**
     * Paging cursor: null asks for the first page; after that it holds the id of the last article
     * received, so each request continues after it.
     */
    private String mLastId = null;
    private TopicArticleAdapter mArticleAdapter;
    /**
     * This is the same list instance handed to the adapter through setNewData, so new pages appear
     * by adding to it and notifying the adapter.
     */
    private List<BibleArticleBean> mArticleList;

    private BibleRemoteDataSource mRemoteDataSource = RepositoryFactory.getBibleDataSource();

    /**
     * A null or empty value turns sharing off: no share action is added, and shareTopic opens
     * nothing.
     */
    private String mShareUrl = "";
    private BaseShareDialog mShareDialog;

    /**
     * These extra keys must match the ones read in initView; a null or empty shareUrl hides the
     * share button.
     */
    public static void start(Context context,String topicId,String topicName,String shareUrl) {
        Intent starter = new Intent(context, WikiTopicDetailActivity.class);
        starter.putExtra("topicId", topicId);
        starter.putExtra("topicName", topicName);
        starter.putExtra("shareUrl", shareUrl);
        context.startActivity(starter);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_wiki_topic_detail;
    }

    @Override
    protected void initListener() {
        // Expanded and intermediate states both keep the transparent bar. Only a fully collapsed
        // app bar switches to the white bar with the topic name as its title.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    setTitleBarState(true);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    setTitleBarState(false);
                } else {
                    //中间状态
                    setTitleBarState(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getArticleList();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mTopicId = getIntent().getStringExtra("topicId");
        mTopicName = getIntent().getStringExtra("topicName");
        mShareUrl = getIntent().getStringExtra("shareUrl");

        mTitleBar.setImmersive(true);
        mTitleBar.setDividerHeight(0);

        // The share action is added before setTitleBarState runs, so its icon can be found there.
        // Without a share URL the action is never added, and setTitleBarState's null check covers
        // that case.
        if (EmptyUtils.assertNotEmpty(mShareUrl)) {
            mTitleBar.addAction(mShareAction);
        }
        setTitleBarState(true);

        mTvTopicTitle.setText("#" + mTopicName);

        TrackHelper.track(this, "event_open_bible_wiki_topic");


        mRecyclerArticle.setLayoutManager(new LinearLayoutManager(this));

        mArticleAdapter = new TopicArticleAdapter();

        mRecyclerArticle.setAdapter(mArticleAdapter);

        // The adapter holds on to this list, so showArticleList only has to add to it.
        mArticleList = new ArrayList<>();
        mArticleAdapter.setNewData(mArticleList);
        mArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is mArticleList, so the position maps straight to the tapped
                // article.
                BibleArticleBean article = (BibleArticleBean) adapter.getData().get(position);

                NormalWebViewActivity.start(view.getContext(), article.getUrl(), article.getTitle(), article.getTitle(), article.getDesc());
            }
        });


        // The adapter fires this when the list end is reached while load more is enabled.
        // getArticleList decides from the first page whether it is enabled at all.
        mArticleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMoreArticleList();
            }
        });

        mRecyclerArticle.addItemDecoration(new DividerVertical(false, false, DisplayUtil.dp2px(this, 1), Color.parseColor("#FAFAFA")));

    }

    /**
     * Appends rather than replaces, so pages build up in order; notifyDataSetChanged then redraws
     * the whole list.
     */
    private void showArticleList(List<BibleArticleBean> list) {
        mArticleList.addAll(list);
        mArticleAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the first page, with mLastId still null.
     */
    private void getArticleList() {
        mRemoteDataSource.getTopicArticleList(mLastId, mTopicId, new NoCacheCallback<List<BibleArticleBean>>() {
            @Override
            public void onNetSuccess(List<BibleArticleBean> bibleArticleBeans) {
                // A full page of 10 or more suggests more may follow, so load more is turned on.
                // For example, 7 results turn it off, and no further page is ever requested.
                if (bibleArticleBeans.size() >= 10) {
                    mArticleAdapter.setEnableLoadMore(true);
                } else {
                    mArticleAdapter.setEnableLoadMore(false);
                }
                // The cursor only moves when items arrive; an empty first page leaves mLastId null
                // and the list empty.
                if (EmptyUtils.assertNotEmpty(bibleArticleBeans)) {
                    mLastId = bibleArticleBeans.get(bibleArticleBeans.size() - 1).getId();

                    showArticleList(bibleArticleBeans);
                }

            }

            @Override
            public void onStart(Call call) {
                // Registers the request with the activity's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the page after mLastId for the load-more footer and ends the footer's loading state
     * in every outcome.
     */
    private void getMoreArticleList() {
        mRemoteDataSource.getTopicArticleList(mLastId, mTopicId, new NoCacheCallback<List<BibleArticleBean>>() {
            @Override
            public void onNetSuccess(List<BibleArticleBean> bibleArticleBeans) {
                // A non-empty result moves the cursor, appends the items and completes loading. An
                // empty result completes loading and marks the end, so the footer stops asking for
                // more.
                if (EmptyUtils.assertNotEmpty(bibleArticleBeans)) {
                    mLastId = bibleArticleBeans.get(bibleArticleBeans.size() - 1).getId();

                    showArticleList(bibleArticleBeans);
                    mArticleAdapter.loadMoreComplete();
                } else {
                    mArticleAdapter.loadMoreComplete();
                    mArticleAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onNetError(String msg) {
                // mLastId is left untouched, so a later load-more request asks for the same page
                // again.
                mArticleAdapter.loadMoreFail();
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The icon starts as the white share image; setTitleBarState swaps it between the white and
     * black versions to match the bar background.
     */
    private TitleBar.ImageAction mShareAction = new TitleBar.ImageAction(R.mipmap.share_top_w) {
        @Override
        public void performAction(View view) {

          shareTopic();

        }
    };

    /**
     * true gives a transparent bar over the cover with white back and share icons and no title.
     * false gives a white bar with black icons and the topic name. The share icon view is looked
     * up on every call and skipped when the title bar returns none.
     */
    private void setTitleBarState(boolean isDarkMode) {
        ImageView ivAction = (ImageView) mTitleBar.getViewByAction(mShareAction);
        if (isDarkMode) {
            mTitleBar.setBackgroundColor(0);
            mTitleBar.setLeftImageResource(R.mipmap.ic_back);

            if (ivAction != null) {
                ivAction.setImageResource(R.mipmap.share_top_w);
            }

            StatusBarUtil.setDarkMode(this);

            mTitleBar.setTitle("");

        } else {

            mTitleBar.setBackgroundColor(Color.WHITE);

            if (ivAction != null) {
                ivAction.setImageResource(R.mipmap.share_top_b);

            }
            mTitleBar.setLeftImageResource(R.mipmap.ic_black_back);
            StatusBarUtil.setLightMode(this);

            mTitleBar.setTitle(mTopicName);
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    private void trackWikiTopic(int mode) {
    }

    /**
     * Records the share-click events on every tap but opens the dialog only when a share URL
     * exists. The dialog is built once and reused. Picking a platform shares the topic name as
     * title and text along with the share URL, and reports back through this activity's
     * ShareCallback methods.
     */
    private void shareTopic() {
        TrackUtil.trackShareClick("gospel","icon");
        TrackUtil.trackContentShareClick("topic");

        if (EmptyUtils.assertNotEmpty(mShareUrl)) {
            if (mShareDialog == null) {
                mShareDialog = new BaseShareDialog();
                mShareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
                    @Override
                    public void onClickShare(int platform) {
                        trackWikiTopic(platform);
                        BelrivelShare.getInstance().shareWeb(platform, mTopicName, mTopicName, "", mShareUrl, WikiTopicDetailActivity.this);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
            mShareDialog.show(getSupportFragmentManager(), "share");
        }
    }


    /**
     * Runs after a successful share: shows a toast, then closes the dialog if one was created.
     */
    @Override
    public void onSuccess() {
        ToastUtil.toast("分享成功");
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancel() {

    }
}
