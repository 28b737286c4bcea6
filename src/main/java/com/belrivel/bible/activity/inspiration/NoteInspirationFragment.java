/*
 * Shows the user's inspirations in a pull-to-refresh list, with an edit mode for selecting and
 * deleting them. Signed-in users get pages from the remote source, 20 to a page, each continuing
 * from the id of the last converted item. Otherwise, or when a request fails, rows come from the
 * local database in reverse of its order. Network beans are flattened into BibleInspirationDB rows
 * whose comma- and dash-joined fields the adapter splits back into one tag per version.
 * localInspirationList is shared by the loaders, the adapter and the delete path, so each change
 * to it is followed by notifyDataSetChanged.
 */
package com.belrivel.bible.activity.inspiration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseLib.BaseFragment;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.PrintLogUtil;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.ScreenUtil;
import com.android.baseLib.util.TimeUtil;
import com.android.baseLib.view.FindViewId;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.adapter.NoteInspirationTagAdapter;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.dialog.share.ShareNoteDialog;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.model.BibleLineModel;
import com.belrivel.bible.model.InspirationDetailBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.RelativeDateFormat;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.TrackUtil;
import com.belrivel.bible.view.FixInconsistencyLinearLayoutManager;
import com.belrivel.bible.view.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Serves as both the refresh and the load-more listener of its own refresh layout; the edit state
 * lives in isEditor and selectedNum, declared further down.
 */
public class NoteInspirationFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @FindViewId(id = R.id.refreshLayout)
    private MySmartRefreshLayout mRefreshLayout;
    @FindViewId(id = R.id.swipeRecycler)
    private RecyclerView swipeRecyclerView;
    @FindViewId(id = R.id.cancel_tv)
    private TextView cancelTv;

    @FindViewId(id = R.id.delected_tv)
    private TextView delectedTv;
    @FindViewId(id = R.id.note_editor_view)
    private View editorView;
    @FindViewId(id = R.id.img_back)
    private ImageView mImgBack;
    @FindViewId(id = R.id.tv_title)
    private TextView mTvTitle;
    @FindViewId(id = R.id.note_manage_img)
    private ImageView noteMgImg;

    private ShareNoteDialog mShareNoteDialog;

    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

    /**
     * This is the adapter's backing list itself, handed over in initView; loaders clear and refill
     * this same instance, so reassigning it would leave the adapter showing a stale list.
     */
    List<BibleInspirationDB> localInspirationList = new ArrayList<>();
    private List<BibleLineModel> netInspirationList = new ArrayList<>();
    private BaseQuickAdapter<BibleInspirationDB, BaseViewHolder> mAdapter;
    /**
     * Paging cursor: the id of the last bean addNetData handled, or null to ask for the first
     * page.
     */
    private String lastId;
    /**
     * Page size: a response holding exactly this many items means another page may exist.
     */
    private int pageNum = 20;
    /**
     * Starts true and is set true again by every local load, so load-more never requests the
     * network until a full page has arrived.
     */
    private boolean isNoMoreData = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The top padding equals the status bar height so the list starts below it.
        View viewGroup = this.setContentView(inflater, R.layout.view_recyclerview_swipe, container, false);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        viewGroup.setPadding(0, statusBarHeight, 0, 0);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        initView();
        // autoRefresh triggers onRefresh, which performs the first load.
        mRefreshLayout.autoRefresh();
        return viewGroup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, so events can arrive before the view
        // exists; the loaders cope because they null-check mAdapter before notifying.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInspirationEvent(InspirationChangeEvent event) {
        initInspirationData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event){
        initInspirationData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginout(LogoutEvent event){
        initInspirationData();
    }

    /**
     * Restarts from the first page: the cursor and both lists are cleared, then the source is
     * chosen by whether a user is cached.
     */
    public void initInspirationData() {
        lastId = null;
        localInspirationList.clear();
        netInspirationList.clear();
        if (UserCache.getUser() != null) {
            initNetData(lastId);
        } else {
            initLocalData();
        }
    }

    public void initLocalData() {
        isNoMoreData = true;
        localInspirationList.clear();
        // The rows are reversed after loading, and every selection flag is reset so no row starts
        // checked.
        localInspirationList.addAll(DBManager.getInstance().getInspirationList());
        Collections.reverse(localInspirationList);
        for (BibleInspirationDB model : localInspirationList) {
            model.setSelected(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initNetData(String id) {
        mBibleRemoteDataSource.getInspirationList(id, new NoCacheCallback<List<InspirationDetailBean>>() {
            @Override
            public void onNetSuccess(List<InspirationDetailBean> inspirationDetailBeans) {
                // Example: 20 beans back means more may follow, so isNoMoreData becomes false; 7
                // beans means this was the last page.
                if (inspirationDetailBeans.size() == pageNum) {
                    isNoMoreData = false;
                } else {
                    isNoMoreData = true;
                }
                addNetData(inspirationDetailBeans);
            }

            @Override
            public void onNetError(String error) {
                // On failure the list falls back to local rows, which also marks that there is no
                // more data.
                initLocalData();
            }

            @Override
            public void onStart(Call call) {
                // The call is handed to the fragment's call manager along with the other requests.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void addNetData(List<InspirationDetailBean> inspirationDetailBeans) {
        // Each bean becomes one BibleInspirationDB row appended to the shared list, so successive
        // pages accumulate instead of replacing each other.
        for (int i = 0; i < inspirationDetailBeans.size(); i++) {
            InspirationDetailBean bean = inspirationDetailBeans.get(i);
            BibleInspirationDB db = new BibleInspirationDB();
            db.setContent(bean.getContent());
            db.setNetId(bean.getId());
            // These are parallel lists with one entry per detail; the adapter reads them back by
            // index, so their order must match.
            List<String> bookName = new ArrayList<>();
            List<String> bookId = new ArrayList<>();
            List<String> rollTitle = new ArrayList<>();
            List<String> sectionIndex = new ArrayList<>();
            List<String> partIndex = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            // A bean without details is skipped, but lastId still moves past it and the rest of
            // the page is converted.
            if (bean.getInDetails()==null){//后台返回数据为空
                lastId = bean.getId();
                continue;
            }
            for (InspirationDetailBean.InDetailsBean detailsBean: bean.getInDetails()) {
                bookName.add(detailsBean.getBibleName());
                rollTitle.add(detailsBean.getVolumePo().getTitle());

                sectionIndex.add(String.valueOf(detailsBean.getChapterPo().getNumber()-1));
                bookId.add(detailsBean.getVolumePo().getBible_id());

                // Verse numbers within one detail are joined with commas, and the groups for
                // different details are later joined with dashes: verses 3 and 4 in one detail and
                // 5 in the next give "3,4-5". Each verse's text is appended with a newline into
                // one builder shared by all details.
                List<String> tempPartIndex = new ArrayList<>();
                for (InspirationDetailBean.InDetailsBean.SectionPosBean sectionPosBean: detailsBean.getSectionPos()) {
                    tempPartIndex.add(String.valueOf(sectionPosBean.getNumber()));
                    builder.append(sectionPosBean.getContent());
                    builder.append("\n");
                }
                partIndex.add(ArrayUtil.listToString(tempPartIndex,","));

            }
            db.setBibleId(ArrayUtil.listToString(bookId));
            db.setBookName(ArrayUtil.listToString(bookName));
            db.setRollTitle(ArrayUtil.listToString(rollTitle,","));
            // Volume and chapter numbers arrive 1-based as strings and are stored 0-based, so "1"
            // becomes "0"; a non-numeric value makes parseInt throw NumberFormatException.
            db.setRollIndex(""+(Integer.parseInt(bean.getVolume_num())-1));
            db.setSecIndex(""+(Integer.parseInt(bean.getChapter_num())-1));
            db.setPartIndex(ArrayUtil.listToString(partIndex,"-"));
            db.setInspirationContent(builder.toString());
            // The server timestamp is parsed with the pattern yyyy-MM-dd HH:mm:ss into the long
            // that the time label formats.
            db.setSaveTime(TimeUtil.dateToLong(bean.getCreatetime(),"yyyy-MM-dd HH:mm:ss"));
            db.setPublic(bean.isPublic());
            localInspirationList.add(db);
            // The cursor moves only after the row is added, so the next page continues after this
            // bean.
            lastId = inspirationDetailBeans.get(i).getId();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void initView() {

        mTvTitle.setText(StringUtil.getString(R.string.inspiration));
        swipeRecyclerView.setLayoutManager(new FixInconsistencyLinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false));
        // The adapter wraps localInspirationList directly, so every loader and the delete path
        // change what it shows.
        mAdapter = new BaseQuickAdapter<BibleInspirationDB, BaseViewHolder>(R.layout.item_note_inspiration, localInspirationList) {
            @Override
            protected void convert(BaseViewHolder holder, BibleInspirationDB item) {
                holder.setText(R.id.tv_mynote,""+item.getContent());
                TextView tvShare = holder.getView(R.id.tv_share);
                TextView tvTime = holder.getView(R.id.tv_time);
                // The time row is hidden both when saveTime is 0 and when the relative format
                // comes back empty.
                if (item.getSaveTime() != 0) {
                    String time = RelativeDateFormat.format(item.getSaveTime());
                    if (!TextUtils.isEmpty(time)) {
                        tvTime.setText(time);
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        tvTime.setVisibility(View.GONE);
                    }

                } else {
                    tvTime.setVisibility(View.GONE);
                }

                tvShare.setOnClickListener(v -> {
                    showShareDialog(item);
                    TrackUtil.trackShareClick("own", "botton");
                    TrackUtil.trackContentShareClick("inspiration");
                });
                CheckBox checkbox = holder.getView(R.id.checkbox);
                // Visibility and checked state are set on every bind because row views are recycled.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(item.isSelected());
                checkbox.setVisibility(View.GONE);
                if (isEditor) {
                    checkbox.setVisibility(View.VISIBLE);
                }
                // Each change recounts every selected row rather than adding or subtracting one,
                // so selectedNum stays right however often rows are rebound; the row is looked up
                // by its current adapter position.
                checkbox.setOnCheckedChangeListener((buttonView, isCheck) -> {
                    localInspirationList.get(holder.getAdapterPosition()).setSelected(isCheck);
                    selectedNum = 0;
                    for (BibleInspirationDB vo : localInspirationList) {
                        if (vo.isSelected()) {
                            selectedNum++;
                        }
                    }
                    updateEditView();
                });
                TagFlowLayout tagLayout = holder.getView(R.id.layout_tags);
                tagLayout.setMaxSelectCount(0);
                // The fields are split on the same separators addNetData joined them with;
                // bookName drives the loop, so bookId and rollTitle need at least as many entries
                // or get throws.
                List<String> bookName = ArrayUtil.strToList(item.getBookName(),",");
                List<String> bookId = ArrayUtil.strToList(item.getBibleId(),",");
                List<String> rollTitle = ArrayUtil.strToList(item.getRollTitle(),",");
                List<String> partIndex = ArrayUtil.strToList(item.getPartIndex(),"-");
                List<NoteInspirationTagAdapter.InspirationTagBean> tagBeans = new ArrayList<>();
                for (int i = 0; i < bookName.size(); i++) {
                    NoteInspirationTagAdapter.InspirationTagBean tagBean = new NoteInspirationTagAdapter.InspirationTagBean();
                    tagBean.setBookId(bookId.get(i));
                    tagBean.setBookName(bookName.get(i));
                    tagBean.setRollTitle(rollTitle.get(i));
                    // The volume and chapter indexes are shared by all tags of one item.
                    tagBean.setRollIndex(item.getRollIndex());
                    tagBean.setSectionIndex(item.getSecIndex());
                    String index = "1";
                    // Each version's tag shows its own verse group; "1" only when none is stored.
                    if (i < partIndex.size()){
                        index = partIndex.get(i);
                    }
                    tagBean.setPartIndex(index);
                    tagBeans.add(tagBean);
                }

                tagLayout.setAdapter(new NoteInspirationTagAdapter(R.layout.item_inspiration_list_tag,tagBeans));
                // The publish label's visibility follows isPublic.
                holder.setGone(R.id.tv_is_publish,item.isPublic());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Item clicks open the detail only outside edit mode; in edit mode rows are chosen
            // through their checkboxes.
            if (!isEditor && EmptyUtils.assertNotEmpty(localInspirationList)) {
                InspirationDetailActivity.startInspirationDetailActivity(mActivity, localInspirationList.get(position));
            }
        });
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_note_view, null);
        // The adapter is bound to the RecyclerView before setEmptyView; the empty layout then
        // appears whenever the list is empty.
        mAdapter.bindToRecyclerView(swipeRecyclerView);
        mAdapter.setEmptyView(emptyView);
        swipeRecyclerView.setAdapter(mAdapter);
        // The edit bar starts hidden until the manage button turns edit mode on.
        editorView.setVisibility(View.GONE);
        cancelTv.setOnClickListener(v -> onCancel());
        delectedTv.setOnClickListener(v -> onDelected());
        mImgBack.setOnClickListener(view -> {
            requireActivity().finish();
        });
        noteMgImg.setOnClickListener(v0 -> eidtorInsp());
    }

    final void showShareDialog(BibleInspirationDB bibleNoteModel) {
        // The dialog is created once and reused for every later share.
        if (mShareNoteDialog == null) {
            mShareNoteDialog = ShareNoteDialog.newInstance(638);
        }
        // The position text is built from the stored chapter index and verse groups.
        String sectionPos = DataUtils.sec_partIndex(bibleNoteModel.getSecIndex(), bibleNoteModel.getPartIndex());

        // The share data is refreshed before the isAdded check, so a dialog that is already
        // showing still gets the new item's data.
        mShareNoteDialog.setShareData(bibleNoteModel.getRollTitle(), bibleNoteModel.getInspirationContent(), bibleNoteModel.getContent(), sectionPos);
        if (mShareNoteDialog.isAdded()) {
            return;
        }
        mShareNoteDialog.show(getChildFragmentManager(), "share_dialog");
        // This commits the show at once, so isAdded is already true for a quick second tap, which
        // would otherwise try to add the same fragment twice and throw.
        getChildFragmentManager().executePendingTransactions();

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only a signed-in user with more data pending fetches; the request continues from lastId.
        if (UserCache.getUser() != null) {
            if (!isNoMoreData) {
                initNetData(lastId);
            }
        }
        // The layout is finished at once, before the request returns, using isNoMoreData as it
        // stands at this moment.
        mRefreshLayout.finish(1, true, isNoMoreData);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down reload restarts paging from the first page and drops the rows already
        // loaded.
        initInspirationData();
        mRefreshLayout.finish(0, true, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the edit bar is brought back in line with isEditor
        // and the selection count.
        if (isVisibleToUser) {
            updateEditView();
        }
    }

    public void eidtorInsp() {
        // Edit mode toggles only when rows exist; selection flags persist across toggles, so the
        // count is recomputed from them.
        if (localInspirationList.size() > 0) {
            isEditor = !isEditor;
            selectedNum = 0;
            for (BibleInspirationDB vo : localInspirationList) {
                if (vo.isSelected())
                    selectedNum++;
            }
            updateEditView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Whether checkboxes and the delete bar are shown; convert reads it on every bind.
     */
    boolean isEditor = false;

    /**
     * Number of selected rows, always recomputed by a full scan of the list.
     */
    int selectedNum = 0;

    public void onDelected() {
        TrackHelper.track(getContext(), "note_inspiration_click_delete");
        PrintToastUtil.showToast(getString(R.string.delete_inspiration));
        List<BibleInspirationDB> deleted = new ArrayList<>();
        String ids = "";
        // For each selected row, the local database entry is deleted only when not logged in, its
        // flag is cleared, and any server id is collected for the remote delete below.
        for (BibleInspirationDB vo : localInspirationList) {
            if (vo.isSelected()) {
                deleted.add(vo);
                if (!UserCache.isLogin()){ //只有登录用户云端有删除数据
                    DBManager.getInstance().delectedInspiration(vo);
                }
                vo.setSelected(false);
                String returnID = vo.getNetId();
                if (!TextUtils.isEmpty(returnID)){
                    ids += returnID+",";
                }
            }
        }
        if (!TextUtils.isEmpty(ids)){
            // The trailing comma is trimmed, so "a,b," becomes "a,b".
            ids = ids.substring(0,ids.length()-1);
        }

        // Signed-in users also delete on the server, with the collected ids in one comma-joined
        // call.
        if (UserCache.getUser()!=null){
            mBibleRemoteDataSource.deleteInspiration(ids, new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object o) {
                    PrintLogUtil.log("删除成功");
                }

                @Override
                public void onNetError(String error) {
                    // A failed server delete only shows a toast; the rows have already left the
                    // list below.
                    PrintToastUtil.showToast(getString(R.string.delete_inspiration_failed));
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

        // Rows leave the list whatever the server answers, and edit mode ends.
        localInspirationList.removeAll(deleted);
        isEditor = false;
        updateEditView();
        mAdapter.notifyDataSetChanged();
    }


    public void onCancel() {
        // Leaving edit mode keeps the selection flags, so entering it again shows the same rows
        // still checked.
        isEditor = false;
        updateEditView();
        mAdapter.notifyDataSetChanged();
    }

    final void updateEditView() {
        editorView.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        // The delete label shows the selected count through the delete_count format string.
        delectedTv.setText(String.format(getString(R.string.delete_count), selectedNum));
    }

}
