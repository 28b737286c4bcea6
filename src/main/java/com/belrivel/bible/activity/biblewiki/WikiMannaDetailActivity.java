/*
 * Shows one manna entry fetched by id, with its title, time, author and HTML content. The user can
 * step to the previous or next entry, share it, or mark it collected. Each load goes through
 * requestData, whose callback replaces mCurrentBean, mMannaId and the neighbour ids that the
 * buttons use next. Collected state is read from the local DBManager and toggled through
 * MannaCollectUtils, and leaving via back posts a MannaUpdateCollect event.
 */
package com.belrivel.bible.activity.biblewiki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.MannaContentBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaDataBean;
import com.belrivel.bible.activity.biblewiki.bean.MannaUpdateCollect;
import com.belrivel.bible.activity.biblewiki.bean.WikiMannaShareBean;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.dialog.WikiMannaShareDialog;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.TrackHelper;

import org.greenrobot.eventbus.EventBus;

public class WikiMannaDetailActivity extends NewBaseActivity {
    private static final String KEY_GRAIN_ID = "key_grain_id";

    @BindView(R.id.tv_manna_title)
    TextView mTvContentTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_collect)
    ImageView mIvCollect;
    @BindView(R.id.scroll_layout)
    NestedScrollView mScrollView;

    private WikiMannaShareDialog mShareDialog;

    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private String mMannaId;
    private boolean mIsCollect;
    private MannaDataBean mCurrentBean;
    private MannaCollectUtils mCollectUtils;
    private String mPreId, mNextId;

    /**
     * 进入此页面
     */
    public static void start(Activity activity, String mannaId) {
        // An empty id opens nothing.
        if (TextUtils.isEmpty(mannaId)) {
            return;
        }
        Intent intent = new Intent(activity, WikiMannaDetailActivity.class);
        intent.putExtra(KEY_GRAIN_ID, mannaId);
        activity.startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_wiki_manna_detail;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        TrackHelper.track(this, "gospel_channel_lingliang_column_unfold");
    }

    @Override
    protected void initData() {
        mCollectUtils = new MannaCollectUtils();
        // The extra holds the entry id that start wrote under KEY_GRAIN_ID.
        String bibleYear = getIntent().getStringExtra(KEY_GRAIN_ID);
        requestData(bibleYear);
    }

    private void requestData(String id) {
        // An empty id returns before showLoading, so no loading indicator is left open.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        showLoading();
        mDataSource.getWikiMannaDetail(id, new NoCacheCallback<MannaContentBean>() {
            @Override
            public void onCacheSuccess(MannaContentBean mannaContentBean) {
                // Cached results are rendered by the same code as network results.
                super.onCacheSuccess(mannaContentBean);
                onNetSuccess(mannaContentBean);
            }

            @Override
            public void onNetSuccess(MannaContentBean mannaContentBean) {
                if (mannaContentBean != null) {
                    MannaDataBean bean = mannaContentBean.getSpiritGrainBO();
                    if (bean != null) {
                        // Previous and next reuse these views, so the scroll position is reset to
                        // the top for each new entry.
                        mScrollView.scrollTo(0, 0);
                        mCurrentBean = bean;
                        mMannaId = bean.getGrainId();
                        mTvContent.setText(Html.fromHtml(bean.getContent()));
                        mTvContentTitle.setText(bean.getTitle());
                        mTvTime.setText(bean.getReleaseTime());
                        mTvAuthor.setText(String.format("作者：%s", bean.getAuthor()));
                        // A status of 1 from the server is copied into the local collection before
                        // setCollectStatus reads it, so the icon shows it. Other statuses leave
                        // the local record as it is.
                        if (bean.getCollectionStatus() == 1){
                            DBManager.getInstance().addCollectionManna(bean);
                        }
                        setCollectStatus();
                        MannaContentBean.OtherData otherData = mannaContentBean.getSpiritGrainNearBO();
                        // Without neighbour data, the previous mPreId and mNextId stay in place.
                        if (otherData != null) {
                            mPreId = otherData.getDayBeforeGrainId();
                            mNextId = otherData.getDayAfterGrainId();
                        }
                    }
                }
                // Runs whether or not the response held an entry.
                dismissLoading();
            }

            @Override
            public void onNetError(String errorMsg) {
                dismissLoading();
            }
        });
    }

    private void setCollectStatus() {
        // Reads the collected flag from the local database for mMannaId, the id of the last loaded
        // entry, and reflects it in the icon's selected state.
        mIsCollect = DBManager.getInstance().isAddCollectionManna(mMannaId);
        mIvCollect.setSelected(mIsCollect);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.btn_share, R.id.btn_collect, R.id.btn_pre, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Routed through onBackPressed so the back arrow also posts MannaUpdateCollect.
                onBackPressed();
                break;
            case R.id.btn_collect:
                TrackHelper.track(this, "gospel_channel_lingliang_column_like_click");
                updateCollect();
                break;
            case R.id.btn_share:
                TrackHelper.track(this, "gospel_channel_lingliang_column_share_click");
                showShareDialog();
                break;
            case R.id.btn_pre:
                // An empty neighbour id shows a toast instead of sending a request.
                if (TextUtils.isEmpty(mPreId)) {
                    ToastUtil.toast("没有了");
                } else {
                    requestData(mPreId);
                }
                break;
            case R.id.btn_next:
                if (TextUtils.isEmpty(mNextId)) {
                    ToastUtil.toast("没有了");
                } else {
                    requestData(mNextId);
                }
                break;
        }
    }

    private void showShareDialog() {
        if (mCurrentBean == null) {
            return;
        }
        WikiMannaShareBean shareBean = new WikiMannaShareBean();
        shareBean.setTitle(mCurrentBean.getTitle());
        // The length counts the raw content string, markup included.
        shareBean.setContentLength(mCurrentBean.getContent().length());
        shareBean.setTime(mCurrentBean.getReleaseTime());
        mShareDialog = WikiMannaShareDialog.newInstance(shareBean);
        mShareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    @Override
    public void onBackPressed() {
        // Posted before finishing so other screens can refresh collected state that may have
        // changed here.
        EventBus.getDefault().post(new MannaUpdateCollect());
        super.onBackPressed();
    }

    private void updateCollect() {
        // Nothing happens before an entry has loaded.
        if (mCurrentBean == null) {
            return;
        }
        // The flag and icon flip at once, and the save or delete follows without waiting for any
        // result.
        mIsCollect = !mIsCollect;
        mIvCollect.setSelected(mIsCollect);
        if (mIsCollect) {
            mCollectUtils.saveItem(mCurrentBean);
        } else {
            mCollectUtils.deleteItem(mCurrentBean);
        }
    }

    private void requestAddCollect() {
        // Asks the server to save the current mMannaId and shows a toast on success; errors are
        // ignored.
        mDataSource.saveWikiManna(mMannaId, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object o) {
                ToastUtil.toast("添加到喜欢列表了~");
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }
}
