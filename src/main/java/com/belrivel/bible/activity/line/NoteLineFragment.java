/*
 * Shows the user's marked Bible lines in a pull-to-refresh list, read from the server when a user
 * is logged in and from the local database otherwise. Full reloads go through initLineData, which
 * clears the shared localLineList that backs the adapter. Network pages are converted by
 * addNetData and appended, and lastId serves as the cursor for load-more. Refresh and the login,
 * logout and LineChangeEvent bus events all lead to that reload. An edit mode shows checkboxes,
 * counts selections into selectedNum and deletes the chosen rows locally and, when logged in, on
 * the server; rows can also be opened in ReadActivity or shared.
 */
package com.belrivel.bible.activity.line;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleLineAtionDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.dialog.share.ShareNoteDialog;
import com.belrivel.bible.event.LoginEvent;
import com.belrivel.bible.event.LogoutEvent;
import com.belrivel.bible.model.BibleLineModel;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NoteLineFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @FindViewId(id = R.id.img_back)
    private ImageView mImgBack;

    @FindViewId(id = R.id.tv_title)
    private TextView mTvTitle;

    @FindViewId(id = R.id.refreshLayout)
    private MySmartRefreshLayout mRefreshLayout;

    private BibleRemoteDataSource mBibleRemoteDataSource;
    @FindViewId(id = R.id.swipeRecycler)
    private RecyclerView swipeRecyclerView;
    /**
     * Backed directly by localLineList, so changes to that list appear after notifyDataSetChanged.
     */
    BaseQuickAdapter<BibleLineAtionDB, BaseViewHolder> mAdapter;

    /**
     * Rows on screen: local database entries when logged out, or network items converted by
     * addNetData when logged in.
     */
    List<BibleLineAtionDB> localLineList;

    /**
     * Raw network models as received; the adapter displays localLineList instead.
     */
    private List<BibleLineModel> netLineList;
    /**
     * Id of the last network item added. It is sent as the start id for the next page and reset to
     * empty for a fresh load.
     */
    private String lastId = "";
    /**
     * Expected page size: a page of exactly 20 items means more may follow, so load-more stays
     * enabled, while a page of 7 ends paging.
     */
    private int pageNum = 20;
    /**
     * Starts true, so load-more fetches nothing until a full network page has arrived.
     */
    private boolean isNoMoreData = true;
    /**
     * Read by the adapter to show checkboxes and by the item click handler, which opens nothing
     * while editing.
     */
    boolean isEditor = false;

    /**
     * 当前选中的个数
     */
    int selectedNum = 0;



    @FindViewId(id = R.id.note_editor_view)
    private View editorView;
    @FindViewId(id = R.id.cancel_tv)

    private TextView cancelTv;
    @FindViewId(id = R.id.delected_tv)

    private TextView delectedTv;

    @FindViewId(id = R.id.note_manage_img)

    private ImageView noteMgImg;


    private ShareNoteDialog mShareNoteDialog;

    /**
     * The data source and both lists are created here so they exist before any view or event
     * callback uses them.
     */
    public NoteLineFragment() {
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
        localLineList = new ArrayList<>();
        netLineList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; in between, each subscribed event triggers a full
        // reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateEvent(LineChangeEvent event) {
        initLineData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        initLineData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginout(LogoutEvent logoutEvent) {
        initLineData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = setContentView(inflater, R.layout.view_recyclerview_swipe, container, false);
        // Top padding equal to the status bar height keeps the header below the status bar.
        contentView.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        initView();
        // Triggers onRefresh, which performs the first load; the listener and the adapter must
        // already be set up before this call.
        mRefreshLayout.autoRefresh();
        return contentView;
    }


    /**
     * Resets the cursor and both lists, then picks the source by login state: a logged-in user
     * gets the first server page, and anyone else gets the local rows.
     */
    public void initLineData() {
        lastId = "";
        localLineList.clear();
        netLineList.clear();
        if (UserCache.getUser() != null) {
            initNetData(lastId);
        } else {
            initLocalData();
        }
    }

    /**
     * 加载本地保存的划线
     */
    private void initLocalData() {
        // Local data has no paging, so load-more is switched off.
        isNoMoreData = true;
        localLineList.clear();

        localLineList.addAll(DBManager.getInstance().getBookLineList());
        // Selection flags are cleared so that a reload starts with nothing checked.
        for (int i = 0; i < localLineList.size(); i++) {
            localLineList.get(i).setSelected(false);
        }
        // Reverses the order returned by getBookLineList before display.
        Collections.reverse(localLineList);

        // The adapter may not exist yet, so it is notified only when present.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Converts each server model into a BibleLineAtionDB row and appends it, so successive pages
     * build up in localLineList.
     */
    private void addNetData(List<BibleLineModel> netlist) {
        for (int i = 0; i < netlist.size(); i++) {
            BibleLineAtionDB bibleLineAtionDB = new BibleLineAtionDB();
            BibleLineModel bibleLineModel = netlist.get(i);
            bibleLineAtionDB.setBibleId(bibleLineModel.getBibleid());
            bibleLineAtionDB.setBookName(bibleLineModel.getBibleName());
            bibleLineAtionDB.setRollTitle("" + bibleLineModel.getVolumePo().getTitle());
            // Server numbers are one-based, and rows store zero-based strings: volume_num "1" and
            // chapter_num "3" become rollIndex "0" and secIndex "2". A non-numeric value throws
            // NumberFormatException.
            bibleLineAtionDB.setRollIndex("" + (Integer.parseInt(bibleLineModel.getVolume_num()) - 1));
            bibleLineAtionDB.setSecIndex("" + (Integer.parseInt(bibleLineModel.getChapter_num()) - 1));
            bibleLineAtionDB.setPartIndex(bibleLineModel.getChsection_num());
            bibleLineAtionDB.setNetId(bibleLineModel.getId());
            bibleLineAtionDB.setSelected(false);
            bibleLineAtionDB.setSaveTime(TimeUtil.dateToLong(bibleLineModel.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
            String bookContent = "";
            // Verse texts are joined one per line. For sections A and B the loop builds A,
            // newline, B, newline, and the trim below drops the final newline.
            for (int j = 0; j < bibleLineModel.getSectionPos().size(); j++) {
                bookContent += bibleLineModel.getSectionPos().get(j).getContent() + "\n";
            }
            if (bookContent.length() > 0) {
                bookContent = bookContent.substring(0, bookContent.length() - 1);
            }
            bibleLineAtionDB.setBookContent(bookContent);
            localLineList.add(bibleLineAtionDB);
            // Ends as the id of the page's last item, which becomes the next page's start id.
            lastId = bibleLineModel.getId();
        }
        mAdapter.notifyDataSetChanged();
    }


    private void initView()
    {
        mTvTitle.setText(StringUtil.getString(R.string.line));
        swipeRecyclerView.setLayoutManager(new FixInconsistencyLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<BibleLineAtionDB, BaseViewHolder>(R.layout.item_note_line, localLineList) {
            @Override
            protected void convert(BaseViewHolder helper, BibleLineAtionDB item) {
                helper.setText(R.id.tv_title, item.getRollTitle());
                helper.setText(R.id.tv_content, item.getBookContent() + "");
                helper.setText(R.id.tv_bible_name, item.getBookName());

                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_share = (TextView) helper.getView(R.id.tv_share);

                // The time line is hidden when no save time is stored (0) or when
                // RelativeDateFormat returns an empty string.
                if (item.getSaveTime() != 0) {
                    String formatStr = RelativeDateFormat.format(item.getSaveTime());
                    if (!TextUtils.isEmpty(formatStr)) {
                        tv_time.setText(formatStr);
                        tv_time.setVisibility(View.VISIBLE);
                    } else
                        tv_time.setVisibility(View.GONE);
                } else
                    tv_time.setVisibility(View.GONE);

                tv_share.setOnClickListener(view -> {
                    TrackUtil.trackShareClick("own", "botton");
                    TrackUtil.trackContentShareClick("line");
                    showNoteShareDialog(item);
                    mAdapter.notifyDataSetChanged();
                });

                CheckBox checkBox = helper.getView(R.id.checkbox);
                // Rows are recycled, so the checkbox is hidden unless editing, and shows the item's
                // selection when editing.
                checkBox.setVisibility(View.GONE);
                // The old listener is removed first so that setChecked on a reused row does not
                // fire it and change another item's selection.
                checkBox.setOnCheckedChangeListener(null);
                if (isEditor) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(item.isSelected());
                }
                // The count is rebuilt from the whole list on every change rather than adjusted,
                // so it always matches the number of selected rows.
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    localLineList.get(helper.getAdapterPosition()).setSelected(b);
                    selectedNum = 0;
                    for (BibleLineAtionDB lineAtionDB : localLineList) {
                        if (lineAtionDB.isSelected()) {
                            selectedNum = selectedNum + 1;
                        }
                    }
                    updateEditView();
                });
            }
        };

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isEditor) {
                BibleLineAtionDB bibleLine = localLineList.get(position);
                // 没有节号时不跳转
                List<String> chsectionList = ArrayUtil.strToList(bibleLine.getPartIndex());
                if (EmptyUtils.assertNotEmpty(chsectionList)) {
                    // rollIndex and secIndex are zero-based, as addNetData stores them, and the
                    // first number parsed from partIndex picks the verse to open.
                    ReadActivity.startReadActivity(mActivity, Integer.parseInt(bibleLine.getRollIndex()), Integer.parseInt(bibleLine.getSecIndex()), Integer.parseInt(chsectionList.get(0)), false);
                }
            }
        });
        // Displayed by the adapter whenever localLineList is empty.
        View noData = LayoutInflater.from(mActivity).inflate(R.layout.empty_note_view, null);
        mAdapter.bindToRecyclerView(swipeRecyclerView);
        mAdapter.setEmptyView(noData);
        swipeRecyclerView.setAdapter(mAdapter);
        // The edit bar starts hidden; updateEditView switches it according to isEditor.
        editorView.setVisibility(View.GONE);
        cancelTv.setOnClickListener(view -> onCancel());
        delectedTv.setOnClickListener(view -> onDelected());
        mImgBack.setOnClickListener(view -> requireActivity().finish());
        noteMgImg.setOnClickListener(view -> editor());
    }

    /**
     * 显示分享对话框
     */
    final void showNoteShareDialog(BibleLineAtionDB item) {
        // One dialog instance is created lazily and reused, with fresh share data set before each
        // show.
        if (mShareNoteDialog == null) {
            mShareNoteDialog = ShareNoteDialog.newInstance(637);
        }
        String sec_pos = DataUtils.sec_partIndex(item.getSecIndex(), item.getPartIndex());
        mShareNoteDialog.setShareData(item.getRollTitle(), item.getBookContent(), "", sec_pos);
        mShareNoteDialog.show(getChildFragmentManager(), "share_dialog");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh always restarts from the first server page or from the full local
        // list.
        initLineData();
        mRefreshLayout.finish(0, true, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only logged-in users page through the server; local data is loaded in one piece. The
        // finish call passes isNoMoreData as it stands at this moment.
        if (UserCache.getUser() != null && !isNoMoreData) {
            initNetData(lastId);
        }
        mRefreshLayout.finish(1, true, isNoMoreData);
    }

    /**
     * Toggles edit mode only when there are rows. Selections are recounted because onCancel leaves
     * item flags unchanged, so entering edit mode again shows the earlier checks.
     */
    public void editor() {
        if (localLineList.size() > 0) {
            isEditor = !isEditor;
            selectedNum = 0;
            for (BibleLineAtionDB lineAtionDB : localLineList) {
                if (lineAtionDB.isSelected()) {
                    selectedNum = selectedNum + 1;
                }
            }
            updateEditView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page using startId as the cursor, which is empty for the first page. On success
     * the page size sets isNoMoreData and the rows are appended; on error the list falls back to
     * local data.
     */
    private void initNetData(String startId) {
        mBibleRemoteDataSource.getLineList(startId, new NoCacheCallback<List<BibleLineModel>>() {
            @Override
            public void onNetSuccess(List<BibleLineModel> netlist) {
                netLineList.addAll(netlist);
                if (netlist.size() == pageNum) {
                    isNoMoreData = false;
                } else {
                    isNoMoreData = true;
                }
                addNetData(netlist);
            }

            @Override
            public void onNetError(String errorMsg) {
                initLocalData();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart(Call call) {
                // Each request is registered with the fragment's call manager.
                getCallManager().add(call);
            }
        });

    }

    /**
     * Resets only the mode and the edit bar; each item keeps its selected flag.
     */
    public void onCancel() {
        isEditor = false;
        updateEditView();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each selected row is deleted from the local database, and its server id, if any, is
     * collected: net ids a and b give a,b once the trailing comma is cut. Rows leave the list only
     * after the loop, so indices stay valid while scanning.
     */
    public void onDelected() {
        TrackHelper.track(getContext(), "note_line_click_delete");
        List<BibleLineAtionDB> selectedList = new ArrayList<>();
        String deleteIds = "";
        for (int i = 0; i < localLineList.size(); i++) {
            if (localLineList.get(i).isSelected()) {
                selectedList.add(localLineList.get(i));
                DBManager.getInstance().delectedLineData(localLineList.get(i));
                String netId = localLineList.get(i).getNetId();
                if (!TextUtils.isEmpty(netId)) {
                    deleteIds = deleteIds + netId + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(deleteIds)) {
            deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
        }
        // Server deletion is requested only for a logged-in user; the rows leave the screen
        // whatever its outcome.
        if (UserCache.getUser() != null) {
            deleteLine(deleteIds);
        }

        isEditor = false;
        updateEditView();

        localLineList.removeAll(selectedList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the comma-separated ids. Success is only logged and failure shows a toast, and neither
     * changes the list.
     */
    private void deleteLine(String lineIds) {
        if (UserCache.getUser() != null) {
            mBibleRemoteDataSource.deleteLine(lineIds, new NoCacheCallback<Object>() {
                @Override
                public void onNetSuccess(Object result) {
                    PrintLogUtil.log("删除成功");
                }

                @Override
                public void onNetError(String errorMsg) {
                    PrintToastUtil.showToast("服务器笔记删除失败");
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart(Call call) {

                }
            });
        }

    }

    /**
     * Shows the edit bar only in edit mode and writes selectedNum into the delete_count format
     * string.
     */
    final void updateEditView() {
        editorView.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        delectedTv.setText(String.format(getString(R.string.delete_count), selectedNum));
    }

}
