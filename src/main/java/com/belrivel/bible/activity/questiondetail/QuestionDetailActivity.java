/*
 * Shows one question and its answers: the question arrives either as a parcelable bean or as a
 * bare id, a header and an empty view are attached to the answer adapter, and the answers are
 * fetched by question id. Like, delete and answer actions first check login; if there is none,
 * shouldLoginType records which action asked, and the single login dialog picks its tracking
 * events from that value. checkCertification decides which answer buttons are visible and is rerun
 * after a login event, each list load and each successful delete. Loading the list relies on
 * mQuestionId having been set in initView.
 */
package com.belrivel.bible.activity.questiondetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.CircleImageView;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.answerquestion.AnswerQuestionActivity;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.dialog.CheckLoginDialog;
import com.belrivel.bible.dialog.share.BaseShareDialog;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.model.User;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.newlands.model.bible.bean.WikiAnswerBean;
import com.belrivel.bible.newlands.model.bible.bean.WikiQuestionBean;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.CustomPopWindow;
import com.belrivel.foundation.library.platform.BelrivelShare;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 问题详情
 */
public class QuestionDetailActivity extends NewBaseActivity {

    /**
     * Intent extra keys: one carries only the question id, the other the whole parcelable
     * question.
     */
    private static final String QUESTION_ID = "question_id";
    private static final String QUESTION_DETAIL = "question_detail";

    /**
     * Opens the screen with only an id; the header then stays blank and the answer and
     * question-share actions do nothing, since they need the full question bean.
     */
    public static void start(Context context, String questionId) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        starter.putExtra(QUESTION_ID, questionId);
        context.startActivity(starter);
    }

    /**
     * Passes the full question, from which initView also takes the id.
     */
    public static void start(Context context, WikiQuestionBean question) {
        Intent starter = new Intent(context, QuestionDetailActivity.class);
        starter.putExtra(QUESTION_DETAIL, question);
        context.startActivity(starter);
    }

    /**
     * Runs on the main thread after a login, so answer-button visibility follows the new user's
     * certification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginEvent(LoginEvent event) {
        checkCertification();
    }

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_question_answer)
    RecyclerView mRecyclerQuestionAnswer;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;

    private String mQuestionId;
    private WikiQuestionBean mQuestionDetail;
    private BibleRemoteDataSource mDataSource = BibleRemoteDataSourceImp.getInstance();
    private QuestionAnswerAdapter mAnswerAdapter;

    /**
     * Request code for the answer screen; onActivityResult reloads the list only for this code
     * together with result code 1.
     */
    private static final int REQUEST_QUESTION_SUBMIT = 4;

    private HeaderViewHolder mHeaderViewHolder;
    private EmptyViewHolder mEmptyViewHolder;
    private CustomPopWindow mActionPopWindow;
    private View mActionView;
    private CheckLoginDialog mCheckLoginDialog;
    /**
     * Which login-guarded action opened the login dialog, one of the TYPE_ constants below; the
     * dialog callbacks read it at click time.
     */
    private int shouldLoginType;
    // 需要登录的操作类型
    private static final int TYPE_CLICK_LIKE = 1;
    private static final int TYPE_DELETE_ANSWER = 2;
    private static final int TYPE_ANSWER_QUESTION = 3;

    /**
     * Last list received from the server; null until the first successful load, and deleteAnswer
     * removes entries from it.
     */
    private List<WikiAnswerBean> mAnswerList;

    @Override
    protected int contentView() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mQuestionDetail = getIntent().getParcelableExtra(QUESTION_DETAIL);
        initTitleBar();
        // Must run before showQuestionDetail, which writes into the header holder created here.
        initRecyclerView();
        if (mQuestionDetail != null) {
            mQuestionId = mQuestionDetail.getId();
            showQuestionDetail();
        } else {
            mQuestionId = getIntent().getStringExtra(QUESTION_ID);
        }
        mTvAnswer.setOnClickListener(v -> {
            onClickAnswerQuestion();
            TrackHelper.track(QuestionDetailActivity.this, "event_question_detail_im_go_to_answer");
        });
        TrackHelper.track(this, "event_open_question_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the list as loaded.
        if (requestCode == REQUEST_QUESTION_SUBMIT && resultCode == 1) {
            getAnswerList();
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fills the header from the bean; with only an id passed in, it is never called and the header
     * stays empty.
     */
    private void showQuestionDetail() {
        if (mQuestionDetail == null) {
            return;
        }
        mHeaderViewHolder.mTvQuestionTitle.setText(mQuestionDetail.getTitle());
        mHeaderViewHolder.mTvQuestionContent.setText(mQuestionDetail.getDesc());
        mHeaderViewHolder.mTvAuthorName.setText(mQuestionDetail.getNickName());
        GlideUtils.loadAvatar(this, FormatUtils.formatImage(mQuestionDetail.getAvatarId()), mHeaderViewHolder.mImgAvatar);
    }

    private void initRecyclerView() {
        mAnswerAdapter = new QuestionAnswerAdapter();
        mAnswerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img_share:
                    onItemClickShare(adapter, view, position);
                    break;
                case R.id.img_more:
                    onItemClickMore(adapter, view, position);
                    TrackHelper.track(getApplicationContext(), "event_open_question_detail_more");
                    break;
                case R.id.img_like:
                    onItemClickLike(adapter, view, position);
                    break;

            }
        });
        mRecyclerQuestionAnswer.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerQuestionAnswer.setAdapter(mAnswerAdapter);
        View headerView = getLayoutInflater().inflate(R.layout.header_question_detail, null);
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        // Keeps the header visible above the empty view when there are no answers.
        mAnswerAdapter.setHeaderAndEmpty(true);
        View emptyView = getLayoutInflater().inflate(R.layout.empty_question_answer_list, null);
        // Wrap-content height makes the empty view take only its own height under the header.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(layoutParams);
        mEmptyViewHolder = new EmptyViewHolder(emptyView);
        // The empty view has its own answer button, which checkCertification shows or hides
        // alongside mTvAnswer.
        mEmptyViewHolder.mTvAnswer.setOnClickListener(view -> onClickAnswerQuestion());
        mAnswerAdapter.setEmptyView(emptyView);
        mAnswerAdapter.setHeaderView(headerView);

        mRecyclerQuestionAnswer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the dy of the last scroll step; when scrolling settles after a positive step,
            // e.g. last dy 12, the event is tracked, while a last dy of -5 tracks nothing.
            int y;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                y = dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && y > 0) {
                    TrackHelper.track(getActivity(), "event_question_detail_scroll_top");
                }
            }
        });
    }

    private void onItemClickMore(BaseQuickAdapter adapter, View view, int position) {
        // position is the data index without the header, so it indexes getData() directly;
        // deleteAnswer adds the header count back for its notification.
        WikiAnswerBean answerBean = (WikiAnswerBean) mAnswerAdapter.getData().get(position);
        if (mActionPopWindow == null) {
            mActionView = LayoutInflater.from(this).inflate(R.layout.pop_action_question_answer, null, false);
            mActionPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(mActionView)
                    .create();
        }
        // rebound on every click so delete targets the item just clicked
        mActionView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            mActionPopWindow.dissmiss();
            deleteAnswer(answerBean, position);
            TrackHelper.track(getApplicationContext(), "event_open_question_detail_delete");
        });

        // The popup opens for guests or for the cached user who wrote this answer; a logged-in
        // user clicking someone else's answer sees nothing.
        if (mActionPopWindow != null) {
            if (UserCache.getUser() != null) {
                if (UserCache.getUser().getUserId().equals(answerBean.getUserId())) {
                    // The negative x offset shifts the popup 40dp to the left of the icon.
                    mActionPopWindow.showAsDropDown(view, 0 - DisplayUtil.dp2px(this, 40), 0);
                }
            } else {
                mActionPopWindow.showAsDropDown(view, 0 - DisplayUtil.dp2px(this, 40), 0);
            }
        }
    }

    private void showCheckLoginDialog() {
        // Built once and reused; the callbacks read shouldLoginType when clicked, so they report
        // whichever action opened the dialog this time.
        if (mCheckLoginDialog == null) {
            mCheckLoginDialog = new CheckLoginDialog(this);
            mCheckLoginDialog.setOnItemClickCallback(new CheckLoginDialog.OnItemClickCallback() {
                @Override
                public void onNegative() {
                    String eventId = null;
                    // Only the like and answer types map to an event; for a delete eventId stays
                    // null and nothing is tracked.
                    switch (shouldLoginType) {
                        case TYPE_CLICK_LIKE:
                            eventId = "event_question_detail_dialog_cancel";
                            break;
                        case TYPE_ANSWER_QUESTION:
                            eventId = "event_question_detail_im_go_to_answer_login_dialog_cancel";
                            break;
                    }
                    if (!TextUtils.isEmpty(eventId)) {
                        TrackHelper.track(QuestionDetailActivity.this, eventId);
                    }
                }

                @Override
                public void onPositive() {
                    String eventId = null;
                    switch (shouldLoginType) {
                        case TYPE_CLICK_LIKE:
                            eventId = "event_question_detail_dialog_go_login";
                            break;
                        case TYPE_ANSWER_QUESTION:
                            eventId = "event_question_detail_im_go_to_answer_login_dialog_go_to_login";
                            break;
                    }
                    if (!TextUtils.isEmpty(eventId)) {
                        TrackHelper.track(QuestionDetailActivity.this, eventId);
                    }
                }
            });
        }
        mCheckLoginDialog.show();

        String eventId = null;
        switch (shouldLoginType) {
            case TYPE_CLICK_LIKE:
                eventId = "event_question_detail_dialog_show";
                break;
            case TYPE_ANSWER_QUESTION:
                eventId = "event_question_detail_im_go_to_answer_login_dialog_show";
                break;
        }
        if (!TextUtils.isEmpty(eventId)) {
            TrackHelper.track(this, eventId);
        }
    }

    private void deleteAnswer(WikiAnswerBean item, final int position) {
        // Guests get the login dialog; the delete request is sent only for a logged-in user.
        if (!UserCache.isLogin()) {
            shouldLoginType = TYPE_DELETE_ANSWER;
            showCheckLoginDialog();
            return;
        }
        if (item != null) {
            mDataSource.deleteAnswer(item.getId(), new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object o) {
                    ToastUtil.toast("已删除该回答");
                    // Removes the answer from mAnswerList; the adapter is then only notified, not
                    // handed new data.
                    mAnswerList.remove(item);
                    // Converts the data index to an adapter position: with one header, the answer
                    // at data index 2 is adapter row 3.
                    int listIndex = position + mAnswerAdapter.getHeaderLayoutCount();
                    // When the last answer goes, a full refresh lets the adapter redraw with its
                    // empty view rather than animate a single removed row.
                    if (mAnswerList.isEmpty()) {
                        mAnswerAdapter.notifyDataSetChanged();
                    } else {
                        mAnswerAdapter.notifyItemRemoved(listIndex);
                    }
                    // Rechecks the buttons, since an empty list hides the bottom answer button.
                    checkCertification();
                }

                @Override
                public void onNetError(String msg) {
                    ToastUtil.toast(msg);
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
    }

    private void onItemClickShare(BaseQuickAdapter adapter, View view, int position) {
        WikiAnswerBean answerBean = (WikiAnswerBean) mAnswerAdapter.getData().get(position);
        BaseShareDialog shareDialog = new BaseShareDialog();
        shareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
            @Override
            public void onClickShare(int resId) {
                // The answer's content serves as both share title and description; no image is
                // passed.
                BelrivelShare.getInstance().shareWeb(resId, answerBean.getContent(), answerBean.getContent(), "",
                        answerBean.getShareUrl(), null);
            }

            @Override
            public void onClickCancel() {

            }
        });
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    private void onItemClickLike(BaseQuickAdapter adapter, View view, int position) {
        // Liking needs login; guests get the dialog with the like type recorded.
        if (!UserCache.isLogin()) {
            shouldLoginType = TYPE_CLICK_LIKE;
            showCheckLoginDialog();
            return;
        }
        TrackHelper.track(getApplicationContext(), "event_question_detail_like");
        WikiAnswerBean answerBean = (WikiAnswerBean) mAnswerAdapter.getData().get(position);
        // The shown state changes only after the server accepts: the icon is disabled in onStart
        // and re-enabled on success or error. E.g. a liked answer with 10 likes calls unLikeAnswer
        // and, on success, becomes unliked with 9.
        NoCacheCallback<Object> callback = new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object o) {
                view.setEnabled(true);
                answerBean.setLike(!answerBean.isLike());
                if (answerBean.isLike()) {
                    answerBean.setLikeAmount(answerBean.getLikeAmount() + 1);
                    ToastUtil.toast("点赞成功");
                } else {
                    answerBean.setLikeAmount(answerBean.getLikeAmount() - 1);
                    ToastUtil.toast("取消点赞");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNetError(String msg) {
                view.setEnabled(true);
                ToastUtil.toast(msg);
            }

            @Override
            public void onStart(Call call) {
                view.setEnabled(false);
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        };
        // The current like flag picks the request, so each accepted tap toggles the state.
        if (answerBean.isLike()) {
            mDataSource.unLikeAnswer(mQuestionId, answerBean.getId(), callback);
        } else {
            mDataSource.likeAnswer(mQuestionId, answerBean.getId(), callback);
        }
    }

    private void checkCertification() {
        User user = UserCache.getUser();
        // A logged-in user without V status cannot answer here, so both answer buttons are hidden.
        if (user != null && !user.isV()) {
            mTvAnswer.setVisibility(View.GONE);
            if (mEmptyViewHolder != null) {
                mEmptyViewHolder.mTvAnswer.setVisibility(View.GONE);
            }
        } else {
            // Guests and V users keep the empty view's button, while the bottom button shows only
            // when the list has answers, so an empty list offers just the empty view's button.
            if (mEmptyViewHolder != null) {
                mEmptyViewHolder.mTvAnswer.setVisibility(View.VISIBLE);
            }
            if (EmptyUtils.assertEmpty(mAnswerList)) {
                mTvAnswer.setVisibility(View.GONE);
            } else {
                mTvAnswer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onClickAnswerQuestion() {
        // Does nothing without the question bean, since the answer screen is started with it.
        if (mQuestionDetail != null) {
            if (UserCache.isLogin()) {
                AnswerQuestionActivity.startForResult(this, mQuestionDetail, REQUEST_QUESTION_SUBMIT);
                TrackHelper.track(getApplicationContext(), "event_question_detail_start_answer");
            } else {
                shouldLoginType = TYPE_ANSWER_QUESTION;
                showCheckLoginDialog();
            }
        }
    }

    private void initTitleBar() {
        // Share action in the title bar; its tracking fires even when onClickQuestionShare returns
        // early for a missing bean.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.qa_list_share) {
            @Override
            public void performAction(View view) {
                onClickQuestionShare();
                TrackUtil.trackShareClick("gospel", "icon");
                TrackUtil.trackContentShareClick("faqs");
            }
        });
        mTitleBar.setLeftClickListener(v -> {
            TrackHelper.track(getApplicationContext(), "event_open_question_detail_back");
            finish();
        });
    }

    private void onClickQuestionShare() {
        if (mQuestionDetail == null) {
            return;
        }
        BaseShareDialog shareDialog = new BaseShareDialog();
        shareDialog.setShareItemClickListener(new BaseShareDialog.ShareItemClickListener() {
            @Override
            public void onClickShare(int resId) {
                BelrivelShare.getInstance().shareWeb(resId, mQuestionDetail.getTitle(), mQuestionDetail.getDesc(), "",
                        mQuestionDetail.getShareUrl(), null);
            }

            @Override
            public void onClickCancel() {

            }
        });
        shareDialog.show(getSupportFragmentManager(), "shareQuestion");
    }

    /**
     * Fetches the answers and sets button visibility for the current user at once, before the list
     * arrives.
     */
    @Override
    protected void initData() {
        getAnswerList();
        checkCertification();
    }

    private void getAnswerList() {
        // The loading indicator shows when the call starts and is dismissed in onFinish; errors
        // are only toasted, leaving earlier data in place.
        mDataSource.getAnswerList(mQuestionId, new NoCacheCallback<List<WikiAnswerBean>>() {
            @Override
            public void onNetSuccess(List<WikiAnswerBean> response) {
                showQuestionList(response);
            }

            @Override
            public void onNetError(String msg) {
                ToastUtil.toast(msg);
            }

            @Override
            public void onStart(Call call) {
                getCallManager().add(call);
                showLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Stores the list for deleteAnswer and checkCertification, hands it to the adapter and
     * re-evaluates the buttons.
     */
    private void showQuestionList(List<WikiAnswerBean> response) {
        mAnswerList = response;
        mAnswerAdapter.setNewData(response);
        checkCertification();
    }

    /**
     * Holds the header views; ButterKnife.bind in the constructor fills the fields through the
     * matching view binding class.
     */
    static class HeaderViewHolder {

        @BindView(R.id.tv_question_title)
        TextView mTvQuestionTitle;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_author_name)
        TextView mTvAuthorName;
        @BindView(R.id.tv_question_content)
        TextView mTvQuestionContent;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the answer button inside the empty view, bound the same way.
     */
    static class EmptyViewHolder {

        @BindView(R.id.tv_answer)
        TextView mTvAnswer;

        EmptyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
