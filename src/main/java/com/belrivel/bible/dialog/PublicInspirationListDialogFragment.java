/*
 * Shows a full-screen list of public inspirations for one chapter and lets the user like, unlike
 * or report each entry. A caller first fills the shared mInspirationList with setFirstPageList,
 * which also stores the chapter and volume values. onViewCreated then hands that same list to the
 * adapter, and refresh() redraws it after later changes. Like and unlike requests go through
 * BibleRemoteDataSourceImp, update the entry in place and redraw the list. Reporting runs from an
 * item's action icon to one reused popup, then to one reused ReportInspirationDialog, and
 * mActionItem and mReportItem carry the chosen entry between those steps.
 */
package com.belrivel.bible.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseDialogFragment;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.event.PublicInspirationEvent;
import com.belrivel.bible.manager.LoginManager;
import com.belrivel.bible.model.InspirationListBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSourceImp;
import com.belrivel.bible.utils.GlideUtils;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.view.CustomPopWindow;
import com.belrivel.bible.view.MySmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 公共灵感列表
 */

public class PublicInspirationListDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recycler_public_inspiration)
    RecyclerView recyclerPublicInspiration;

    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout refreshLayout;

    @BindView(R.id.edit_inspiration)
    TextView mEditPut;

    private PublicInspirationAdapter mPublicAdapter;
    private int mNextPage = 1;
    private int mTotalCount;
    private String bibleId, volumeNum, chapterNum;

    /**
     * setFirstPageList and refresh() rely on this being the list the adapter shows, because
     * onViewCreated passes it to setNewData.
     */
    private List<InspirationListBean> mInspirationList = new ArrayList<>(); // 存取列表


    private CustomPopWindow popWindow; // 举报按钮
    private View contentView = null;
    /**
     * The popup's report listener is created once and reads this field when tapped, so it must be
     * updated before each show.
     */
    private InspirationListBean mActionItem; // 当前弹出举报按钮的条目

    private ReportInspirationDialog mReportDialog; // 举报弹窗
    /**
     * The report dialog's listener is attached once and reads this field at submit time, not the
     * item that was current when the dialog was created.
     */
    private InspirationListBean mReportItem; // 当前举报的条目

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_public_inspiration_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the dialog window is stretched to fill the screen in
        // both directions and uses the BottomDialog animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialog);
            window.setGravity(Gravity.NO_GRAVITY);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化
        mNextPage = 1;
        recyclerPublicInspiration.setLayoutManager(new LinearLayoutManager(requireContext()));
        refreshLayout.setEnableLoadMore(false);
        // The adapter receives the current user's nickname, or an empty string when no user is
        // cached, and compares it with each entry author's nickname to decide whether to show the
        // hint.
        mPublicAdapter = new PublicInspirationAdapter(this, UserCache.getUser() == null ? "" : UserCache.getUser().getNickname());
        mPublicAdapter.bindToRecyclerView(recyclerPublicInspiration);
        mPublicAdapter.setNewData(mInspirationList);
        // 监听关闭弹窗
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 发表
        mEditPut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the chapter and volume stored by setFirstPageList, which are null if that
                // method was never called. The dialog itself stays open.
                EventBus.getDefault().post(new PublicInspirationEvent(chapterNum, volumeNum));

            }
        });
        // 举报
        mPublicAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            // Only the action icon, registered in convert through addOnClickListener, opens the
            // report popup, and it does so for the entry at the clicked position.
            if (view12.getId() == R.id.img_action) {
                showActionPopWindow(view12, mPublicAdapter.getData().get(position));
            }
        });

    }

    /**
     * 刷新列表
     */
    public void refresh() {
        // The adapter exists only after onViewCreated. Data set before that point is picked up
        // when the adapter is created.
        if (mPublicAdapter != null) {
            mPublicAdapter.notifyDataSetChanged();
        }
    }

    private void showMoreInspirationList(List<InspirationListBean> list) {
        if (EmptyUtils.assertEmpty(list)) {
            refreshLayout.finish(1, true, true);
        } else {
            refreshLayout.finish(1, true, false);
            mInspirationList.addAll(list);
            mPublicAdapter.notifyDataSetChanged();
        }
    }

    private void getNextInspirationList() {
    }

    /**
     * Binds each entry's content, like count, author, date and like state. It also sends the like
     * and unlike requests itself and registers each call with the owning fragment's call manager.
     */
    private static class PublicInspirationAdapter extends BaseQuickAdapter<InspirationListBean, BaseViewHolder> {
        private PublicInspirationListDialogFragment fragment;
        /**
         * Holds the current user's nickname as passed in by the fragment. It is empty when no user
         * is cached.
         */
        private String mUserId;

        public PublicInspirationAdapter(PublicInspirationListDialogFragment fragment, String mUserId) {
            super(R.layout.item_public_inspiration);
            this.fragment = fragment;
            this.mUserId = mUserId;
        }


        @Override
        protected void convert(BaseViewHolder helper, InspirationListBean item) {
            // The title view is always cleared, so only the content text appears.
            helper.setText(R.id.tv_inspiration_title, "")
                    .setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_like_amount, String.valueOf(item.getLikes()));
            final InspirationListBean.UserPoBean userInfo = item.getUserPo();
            final ImageView likeBt = helper.getView(R.id.tv_like_bt);
            final TextView tv_hint = helper.getView(R.id.tv_hint);
            //根据当前用户昵称决定是否显示提示
            if (TextUtils.isEmpty(mUserId)) {
                tv_hint.setVisibility(View.GONE);
            } else {
                if (userInfo != null && mUserId.equals(userInfo.getNickname())) {
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }
            }


            final InspirationListBean detail = item;
            // The button's selected state mirrors the entry's liked flag. On click it decides
            // whether a like or an unlike request is sent.
            likeBt.setSelected(item.isZan());
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat newSdf = new SimpleDateFormat("yyyy.MM.dd");

            // The server time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy.MM.dd"; if
            // parsing fails, the time view is cleared.
            try {
                helper.setText(R.id.tv_inspiration_time, newSdf.format(sdf.parse(item.getCreatetime())));
            } catch (ParseException e) {
                helper.setText(R.id.tv_inspiration_time, "");
                e.printStackTrace();
            }

            // A missing author clears both the nickname and the avatar, so a recycled row does not
            // keep the previous entry's values.
            if (userInfo != null) {
                helper.setText(R.id.tv_nickname, userInfo.getNickname());
                GlideUtils.loadAvatar(mContext, userInfo.getImg(), (ImageView) helper.getView(R.id.img_avatar));
            } else {
                helper.setText(R.id.tv_nickname, "");
                ((ImageView) helper.getView(R.id.img_avatar)).setImageDrawable(null);
            }

            likeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is read at click time. It changes only after a request
                    // succeeds and the list is redrawn.
                    if (likeBt.isSelected()) {
                        cancelLikeIns(detail, likeBt);
                    } else {
                        likeIns(detail, likeBt);
                    }
                }
            });

            // Lets the fragment's item-child listener receive clicks on this icon.
            helper.addOnClickListener(R.id.img_action); // 举报按钮
        }

        /**
         * 喜欢这条灵感
         */
        private void likeIns(final InspirationListBean item, final ImageView likeBt) {
            // A logged-out user gets a toast and no request is sent.
            if (!UserCache.isLogin()) {
                ToastUtils.toast("请先登录");
                return;
            }
            BibleRemoteDataSourceImp.getInstance().likeIns(item.getId(), new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object o) {
                    // On success the count rises by one (5 likes become 6) and the flag is set.
                    // The full redraw then re-runs convert, which selects the button. An error is
                    // only logged and leaves the entry unchanged.
                    item.setLikes(item.getLikes() + 1);
                    item.setZan(true);
                    notifyDataSetChanged();
                }

                @Override
                public void onNetError(String errMsg) {
                    Log.d("zzz", "errr" + errMsg);
                }

                @Override
                public void onStart(Call call) {
                    // Adds the request's call to the fragment's call manager together with the
                    // fragment's other requests.
                    fragment.getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        }

        /**
         * 取消喜欢这条灵感
         */
        private void cancelLikeIns(final InspirationListBean item, final ImageView likeBt) {
            // Uses the same login check as likeIns.
            if (!UserCache.isLogin()) {
                ToastUtils.toast("请先登录");
                return;
            }
            BibleRemoteDataSourceImp.getInstance().cancelLikeIns(item.getId(), new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object o) {
                    // Mirrors likeIns: 6 likes become 5 and the flag is cleared. An error here is
                    // shown as a toast.
                    item.setLikes(item.getLikes() - 1);
                    item.setZan(false);
                    notifyDataSetChanged();
                }

                @Override
                public void onNetError(String msg) {
                    ToastUtil.toast(msg);
                }

                @Override
                public void onStart(Call call) {
                    fragment.getCallManager().add(call);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 显示举报popWindow
     */
    private void showActionPopWindow(View anchor, final InspirationListBean itemBean) {
        mActionItem = itemBean;
        // The popup and its content view are built on first use and then reused for every later
        // entry.
        if (popWindow == null) {
            contentView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_public_inspiration_action, null, false);
            contentView.findViewById(R.id.tv_report).setOnClickListener(v -> {
                // Closes the popup first, then opens the report dialog for the entry that most
                // recently opened the popup.
                popWindow.dissmiss();
                showReportDialog(mActionItem);
            });

            popWindow = new CustomPopWindow.PopupWindowBuilder(requireContext()).setView(contentView).create();
        }
        if (contentView != null) {
            // The x offset is the popup's negated measured width. The y offset moves it up by the
            // anchor's measured height plus the popup's own, so it sits above and to the left of
            // its default drop-down position.
            popWindow.showAsDropDown(anchor, -contentView.getMeasuredWidth(), -anchor.getMeasuredHeight() - contentView.getMeasuredHeight());
        }
    }

    /**
     * 显示举报弹窗
     */
    private void showReportDialog(InspirationListBean item) {
        // Nothing happens unless LoginManager reports that the user is logged in.
        if (LoginManager.getInstance().checkLogin(getContext())) {
            mReportItem = item;
            // The report dialog is created once and shown again for later entries.
            if (mReportDialog == null) {
                mReportDialog = new ReportInspirationDialog();
                mReportDialog.setListener(new ReportInspirationDialog.ReportInspirationListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickSubmit(String content) {
                        reportToServer(mReportItem, content);
                    }
                });
            }
            mReportDialog.show(getChildFragmentManager(), "report");
        }
    }

    /**
     * 上传到服务器
     */
    private void reportToServer(InspirationListBean item, String content) {
        // Sends the entry's content and id together with the chosen reason text. On success a
        // toast confirms the report and the report dialog closes. On error only a toast is shown
        // and the dialog stays open, so the user can submit again.
        BibleRemoteDataSourceImp.getInstance().reportInspiration(item.getContent(), item.getId(), content, new NoCacheCallback<Object>() {
            @Override
            public void onNetSuccess(Object o) {
                ToastUtil.toast("举报成功");
                mReportDialog.dismiss();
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

    /**
     * 设置第一页灵感列表数据
     */
    public void setFirstPageList(List<InspirationListBean> list, int totalCount, String bibleId, String volumeNum, String chapterNum) {
        // Stores the chapter context and replaces the list contents without notifying the adapter.
        // If the view already exists, call refresh() afterwards.
        this.bibleId = bibleId;
        this.volumeNum = volumeNum;
        this.chapterNum = chapterNum;
        mTotalCount = totalCount;
        mInspirationList.clear();
        mInspirationList.addAll(list);
    }

    @Override
    public void show(final FragmentManager frgManager, final String tag) {
        super.show(frgManager, tag);
        // The open event is tracked after the dialog is asked to show.
        TrackHelper.track(getActivity(), "event_open_inspiration");
    }
}
