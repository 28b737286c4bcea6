/*
 * Lets the user choose which downloaded Bible versions to compare. It fetches the remote version
 * list and gives each version a book state from the download manager, the downloaded-Bible store
 * and text validation, then splits the versions into two lists. Versions in state -1, other than
 * the current Bible, go to mCurrentDataList for the header holder. All other versions, under one
 * title row per group, go to list for the main adapter. EventBus events, registered in onCreate,
 * update these states as downloads and parsing progress, and the title-bar back button and the
 * back key only leave while the header reports at least one selection.
 */
package com.belrivel.bible.activity.comparision;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.android.baseLib.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.DownloadBibleManager;
import com.belrivel.bible.activity.bibleversion.adapter.BibleVersionAdapter;
import com.belrivel.bible.activity.bibleversion.pagebean.BibleVersionListBean;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.database.table.BibleComparisonEntity;
import com.belrivel.bible.database.table.DownloadedBibleEntity;
import com.belrivel.bible.event.AnalyzeBibleEvent;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.DownloadBibleEvent;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.ToastUtils;
import com.belrivel.bible.utils.TrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BibleComparisonActivity extends NewBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Main list; its data is list once analyzeBibleList has run, and it is created in initView
     * before any event handler can use it.
     */
    @BindView(R.id.recycler_bible_version)
    RecyclerView recyclerBibleVersion;
    private BibleVersionAdapter mBibleVersionAdapter;
    //是否有改变过    true：有改变过   false：无改变过
    private boolean isComparisonChanged = false;

    /**
     * Rows for the main adapter: a title row for each version group, followed by that group's
     * versions that are not in state -1, in server order.
     */
    private List<BibleVersionListBean> list = new ArrayList<>();
    /**
     * Versions ready to compare, handed to the header holder. Index 0 holds the placeholder row
     * added in initView, and ready versions are appended after it.
     */
    private List<BibleVersionListBean> mCurrentDataList = new ArrayList<>();

    /**
     * Id of the Bible being read, taken from CacheBibleVersion in initView; analyzeBibleList skips
     * this version so it never enters either list.
     */
    private String mCurrentBibleId = "";
    private BibleRemoteDataSource mBibleRemoteDataSource=RepositoryFactory.getBibleDataSource();
    private BibleLocalDataSource mBibleLocalDataSource=RepositoryFactory.getLocalBibleDataSource();

    public static void start(Context context) {
        Intent intent = new Intent(context, BibleComparisonActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int contentView() {
        return R.layout.activity_bible_version;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.bible_compare));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is refused while the header reports zero selected versions, so at
                // least one version stays chosen.
                if (mNewHeaderViewHolder.getSelectCount() > 0) {
                    onBackPressed();
                }else {
                    ToastUtils.toast("需要保留一个版本");
                }
            }
        });
        recyclerBibleVersion.setLayoutManager(new LinearLayoutManager(this));
        //添加一个加的按钮
        mCurrentBibleId = CacheBibleVersion.getBibleId();
        // The placeholder is added before the holder is built, so versions added later come after
        // it.
        mCurrentDataList.add(new BibleVersionListBean(false));
        mBibleVersionAdapter = new BibleVersionAdapter(2);
        mBibleVersionAdapter.bindToRecyclerView(recyclerBibleVersion);
        // The holder receives mCurrentDataList and the current id, and its view becomes the main
        // adapter's header.
        mNewHeaderViewHolder = new NewComparisonHeaderHolder(this,mCurrentDataList,mCurrentBibleId);
        mBibleVersionAdapter.setHeaderView(mNewHeaderViewHolder.getView());


    }

    /**
     * Set in initView. getSelectCount gates both back paths, and onDestroy calls detach on it.
     */
    private NewComparisonHeaderHolder mNewHeaderViewHolder;

    @Override
    protected void initListener() {
        mBibleVersionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's download button reacts; rows with a null getBible() are ignored.
                if (view.getId() == R.id.tv_file_download) {
                    //下载
                    BibleVersionListBean bean = mBibleVersionAdapter.getData().get(position);
                    if (bean.getBible() != null) {
                        DownloadBibleManager.getInstance()
                                .downloadBible(bean.getBible());
                    }
                }
            }
        });

    }

    private void selectBible(BibleVersionListBean bean) {

        final BibleVersionModel.BiblesBean bible = bean.getBible();
        if (bible == null) {
            return;
        }
        DBManager.getInstance().putBibleComparison(bible.getId(), bible.getName(),bible.getS_name());
        isComparisonChanged = true;
        bible.setSelected(!bible.isSelected());
        mBibleVersionAdapter.notifyDataSetChanged();


        TrackHelper.track(this,"comparison_bible_click",
                new ArrayMap<String, Object>(){{
                    put("bible_name", bible.getName());
                }});
    }

    @Override
    protected void initData() {
        getBibleVersionList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the subscribers below run on the main thread
        // because they touch adapters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first means no event reaches the header after its bindings are released.
        mNewHeaderViewHolder.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBibleDownloadEvent(DownloadBibleEvent downloadBibleEvent) {


        // Only download state 2 changes rows: each row whose Bible id is in the download manager's
        // downloading list gets book state 2, and others keep theirs. The adapter is refreshed for
        // every event.
        if (downloadBibleEvent.getDownloadState() == 2) {
            for (BibleVersionListBean bean : mBibleVersionAdapter.getData()) {
                BibleVersionModel.BiblesBean bible = bean.getBible();
                //判断是否下载中 更新状态
                if (bible != null) {
                    for (BibleVersionModel.BiblesBean bibleBean : DownloadBibleManager.getInstance().getDownloadingBibleList()) {
                        if (bibleBean.getId().equals(bible.getId())) {
                            bible.setBookState(2);
                            break;
                        }
                    }
                }
            }
        }


        //刷新界面
        mBibleVersionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAnalyzeBibleEvent(AnalyzeBibleEvent analyzeBibleEvent) {
        // Events with an empty id, or events that arrive before initView built the adapter, are
        // ignored.
        String bibleId = analyzeBibleEvent.getBibleId();
        if (EmptyUtils.assertNotEmpty(bibleId) && mBibleVersionAdapter != null) {
            // A snapshot is iterated because the state-1 branch removes rows from list, which was
            // handed to the adapter in analyzeBibleList.
            for (BibleVersionListBean bean : new ArrayList<>(mBibleVersionAdapter.getData())) {
                BibleVersionModel.BiblesBean bible = bean.getBible();
                if (bible != null && bible.getId().equals(bibleId)) {
                    // Event state 3 sets book state 3, 1 sets -1, and 2 sets 1. Any other state
                    // leaves the row as it is but still refreshes the list.
                    if (analyzeBibleEvent.getState() == 3) {
                        //正在解析
                        bible.setBookState(3);
                    } else if (analyzeBibleEvent.getState() == 1) {
                        //下载完成
                        bible.setBookState(-1);

                        // Entries with the same id are gathered into updateBiblesList and removed,
                        // so the version appears once when the row is appended. It then leaves
                        // list, which moves it from the main list into the header.
                        for (BibleVersionListBean currentBean : mCurrentDataList) {
                            if (currentBean.getBible().getId().equals(bible.getId())) {
                                   updateBiblesList.add(currentBean);
                            }
                        }
                        mCurrentDataList.removeAll(updateBiblesList);
                        mCurrentDataList.add(bean);
                        list.remove(bean);
                        // Both adapters are notified because the row moved between their lists.
                        mNewHeaderViewHolder.getAdapter().notifyDataSetChanged();
                        mBibleVersionAdapter.notifyDataSetChanged();

                    } else if (analyzeBibleEvent.getState() == 2) {
                        //更改状态
                        bible.setBookState(1);
                    }
                }
            }
            mBibleVersionAdapter.notifyDataSetChanged();
        }
    }



    private void getBibleVersionList() {
        // On success analyzeBibleList builds both lists; a network error only shows its message.
        // onStart hands the call to the activity's call manager.
        mBibleRemoteDataSource.getBibleList(new ResponseCallback<List<BibleVersionModel>>() {
            @Override
            public void onSuccess(List<BibleVersionModel> list) {
                analyzeBibleList(list);
            }

            @Override
            public void onNetError(String msg) {
                ToastUtil.toast(msg);
            }

            @Override
            public void onStart(Call call) {
                BibleComparisonActivity.this.getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });



    }

    /**
     * Builds both lists from the remote response in two passes. The first pass sets each version's
     * book state and selection, and the second pass routes each version by that state.
     */
    private void analyzeBibleList(List<BibleVersionModel> biblesList) {
        List<DownloadedBibleEntity> downloadedBiblesList =
                mBibleLocalDataSource.getDownloadedBibleList();
        List<BibleComparisonEntity> bibleComparisonList = DBManager.getInstance().getBibleComparisonList();

        for (BibleVersionModel bible : biblesList) {
            for (BibleVersionModel.BiblesBean bibleBean : bible.getBibles()) {
                // Every version starts at state 1. Later checks override it in order: downloading
                // gives 2; otherwise, if downloaded, analyzing gives 3, and complete data gives
                // -1, or -2 when updated.
                bibleBean.setBookState(1);

                boolean isDownloading = false;
                //判断是否下载中 更新状态
                for (BibleVersionModel.BiblesBean biblesBean : DownloadBibleManager.getInstance().getDownloadingBibleList()) {
                    if (biblesBean.getId().equals(bibleBean.getId())) {
                        isDownloading = true;
                        bibleBean.setBookState(2);
                        break;
                    }
                }
                // A version that is not downloading counts as downloaded if it is the default
                // Bible or has an entry in the downloaded-Bible store.
                if (!isDownloading) {
                    //是否下载完成
                    boolean isDownloaded = false;
                    //是否默认版本
                    if (bibleBean.getId().equals(Constants.BIBLE_DEFAULT_ID)) {
                        isDownloaded = true;
                    }

                    for (DownloadedBibleEntity downloadedBibleEntity : downloadedBiblesList) {
                        if (bibleBean.getId()
                                .equals(downloadedBibleEntity.getId())) {
                            isDownloaded = true;
                            break;
                        }
                    }

                    if (isDownloaded) {

                        //是否正在解析数据库
                        boolean isAnalyzeData = false;
                        // A downloaded version still in the analyzing list stays at 3 and skips
                        // the completeness check.
                        for (BibleVersionModel.BiblesBean biblesBean : DownloadBibleManager.getInstance().getAnalyzingBibleList()) {
                            if (biblesBean.getId().equals(bibleBean.getId())) {
                                isAnalyzeData = true;
                                bibleBean.setBookState(3);
                                break;
                            }
                        }

                        if (!isAnalyzeData) {
                            //当前圣经已下载、没有在解析

                            //判断圣经数据是否完整
                            boolean isCompleteData = BibleTextRepository.validateDataComplete(bibleBean.getId());

                            // Only data that passes validateDataComplete reaches -1; a downloaded
                            // version with incomplete data stays at 1.
                            if (isCompleteData) {
                                bibleBean.setBookState(-1);

                                // A stored entry whose file URL differs from the remote one marks
                                // the version -2. For example, a stored URL a and a remote URL b
                                // give -2, while equal URLs keep -1.
                                for (DownloadedBibleEntity downloadedBibleEntity : downloadedBiblesList) {
                                    if (downloadedBibleEntity.getId()
                                            .equals(bibleBean.getId())) {
                                        //找到当前版本，判断是否更新过
                                        if (!downloadedBibleEntity.getFileUrl().equals(bibleBean.getFile_url())) {
                                            //更新过了
                                            bibleBean.setBookState(-2);
                                        }
                                    }

                                    if (downloadedBibleEntity.getId().equals(Constants.BIBLE_DEFAULT_ID)) {
                                        isDownloaded = true;
                                    }
                                }
                                if (!isDownloaded && bibleBean.getId().equals(Constants.BIBLE_DEFAULT_ID)) {
                                    bibleBean.setBookState(-2);
                                }
                            }
                        }
                    }
                }

                // Ids are compared as strings on both sides. Any version listed in the comparison
                // table is marked selected, whatever its state.
                for (BibleComparisonEntity bibleComparisonEntity : bibleComparisonList) {
                    if (bibleComparisonEntity.getBibleId().toString().equals(String.valueOf(bibleBean.getId()))){
                        bibleBean.setSelected(true);
                    }
                }
            }
        }
        // For example, a group with A in state -1, B in state 1 and the current Bible C in state
        // -1 adds a title row and B to list, A to mCurrentDataList, and C nowhere.
        for (BibleVersionModel bibleVersionModel : biblesList) {
            list.add(new BibleVersionListBean(bibleVersionModel.getTitle()));
            for (BibleVersionModel.BiblesBean bibleBean : bibleVersionModel.getBibles()){

                if (bibleBean.getBookState() == -1){
                    if (bibleBean.getId().equals(mCurrentBibleId)) continue;
                    mCurrentDataList.add(new BibleVersionListBean(bibleBean, bibleVersionModel.getTitle()));
                }else {
                    list.add(new BibleVersionListBean(bibleBean, bibleVersionModel.getTitle()));
                }
            }
        }

        // Runs before setNewData, so every version row already carries its group count when first
        // bound.
        resultData();

        mBibleVersionAdapter.setNewData(list);
    }

    private void resultData() {
        // Each version row gets the number of version rows in list that share its group name; rows
        // without a Bible or group name are left alone.
        for (BibleVersionListBean bibleVersionListBean:list){
            if (bibleVersionListBean.getBible() != null && bibleVersionListBean.getBibleTypeName() != null){
                bibleVersionListBean.setItemTypeCout(anlyData(bibleVersionListBean.getBibleTypeName()));
            }
        }
    }

    /**
     * Counts version rows in list whose bibleTypeName equals the argument. For example, a group
     * that left B and D in list gives 2. Called once per row, so the work grows with the square of
     * the list size.
     */
    private int anlyData(String bibleTypeName) {
        int i = 0;
        for (BibleVersionListBean bibleVersionListBean:list){
            if (bibleVersionListBean.getBible() != null && bibleVersionListBean.getBibleTypeName() != null){
                if (bibleVersionListBean.getBibleTypeName().equals(bibleTypeName)){
                    i++;
                }
            }
        }
        return i;
    }


    private ChangeBibleBottomDialog mChangeBibleBottomDialog;

    private void showChangeBibleDialog() {
        if (mChangeBibleBottomDialog == null) {
            mChangeBibleBottomDialog = new ChangeBibleBottomDialog();
            mChangeBibleBottomDialog.setChangeBibleListener(new ChangeBibleBottomDialog.ChangeBibleListener() {
                @Override
                public void onChangeBible(BibleVersionModel.BiblesBean biblesBean) {
                    changeCurrentBible(biblesBean);
                }
            });
        }
        mChangeBibleBottomDialog.show(getSupportFragmentManager(), "change_bible");

    }

    private void changeCurrentBible(BibleVersionModel.BiblesBean biblesBean) {
        CacheBibleVersion.saveSelectedBibleId(biblesBean.getId(), biblesBean.getName(),biblesBean.getS_name());
        EventBus.getDefault().post(new ChangeBibleEvent());
        //清除选中圣经
        DBManager.getInstance().clearComparison();

        isComparisonChanged = true;
        clearCompareBibleList();
    }


    /**
     * 清空已对比列表
     */
    private void clearCompareBibleList() {
        if (mBibleVersionAdapter != null) {
            mBibleVersionAdapter.clearSelectState();
            mBibleVersionAdapter.notifyDataSetChanged();
        }
    }



    /**
     * The first back press (repeat count 0) is always consumed and only leaves when the header has
     * a selection. Repeated back events and other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mNewHeaderViewHolder.getSelectCount() > 0) {
                onBackPressed();
            }else {
                ToastUtils.toast("需要保留一个版本");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scratch list that receiveAnalyzeBibleEvent fills with header rows to remove before it
     * appends the finished version.
     */
    List<BibleVersionListBean> updateBiblesList = new ArrayList<>();


}
