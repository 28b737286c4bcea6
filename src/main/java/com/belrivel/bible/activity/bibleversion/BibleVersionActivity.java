/*
 * Shows the Bible versions grouped under titled headers, and lets the user download a version or
 * pick the one to use. initData fetches the version groups from the remote source.
 * analyzeBibleList then gives each bible a book state and flattens the groups into adapter rows.
 * The state comes from the shared DownloadBibleManager lists, the locally stored downloaded list
 * and a data-completeness check. Download and analysis progress arrive as EventBus events, which
 * rewrite the states in place and refresh the list. Only a bible in state -1 can be selected;
 * selecting it caches its id and posts ChangeBibleEvent.
 */
package com.belrivel.bible.activity.bibleversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.util.ToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.adapter.BibleVersionAdapter;
import com.belrivel.bible.activity.bibleversion.pagebean.BibleVersionListBean;
import com.belrivel.bible.base.NewBaseActivity;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.database.DBManager;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 圣经版本
 */

public class BibleVersionActivity extends NewBaseActivity {

    @BindView(R.id.recycler_bible_version)
    RecyclerView recyclerBibleVersion;

    /**
     * Holds both header rows and bible rows; the bible objects inside the rows are the same
     * instances that the event handlers change in place.
     */
    private BibleVersionAdapter mBibleVersionAdapter;
    private BibleRemoteDataSource mBibleRemoteDataSource;
    private BibleLocalDataSource mBibleLocalDataSource;

    /**
     * Runs before any lifecycle callback, so both data sources are set before initData or
     * analyzeBibleList use them.
     */
    public BibleVersionActivity(){
        mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();
        mBibleLocalDataSource = RepositoryFactory.getLocalBibleDataSource();
    }
    
    public static void start(Context context) {
        Intent starter = new Intent(context, BibleVersionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_bible_version;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerBibleVersion.setLayoutManager(new LinearLayoutManager(this));
        mBibleVersionAdapter = new BibleVersionAdapter(3);
        mBibleVersionAdapter.bindToRecyclerView(recyclerBibleVersion);
    }

    @Override
    protected void initListener() {
        // Only the download view inside a row starts a download, and rows without a bible
        // (headers) are ignored; the manager singleton does the download and reports it back
        // through DownloadBibleEvent.
        mBibleVersionAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.tv_file_download){
                BibleVersionListBean bibleModel = mBibleVersionAdapter.getData().get(i);
                if (bibleModel.getBible() != null){
                    //下载文件
                    DownloadBibleManager.getInstance().downloadBible(bibleModel.getBible());
                }
            }
        });

        //RecyclerView item点击事件
        mBibleVersionAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Header rows are passed on as well; selectBible does nothing for them because their
            // bible is null.
            BibleVersionListBean bibleVersionListBean = mBibleVersionAdapter.getData().get(i);
            //点击 选择当前使用的版本
            selectBible(bibleVersionListBean);
        });
    }

    /**
     * 选择圣经版本
     */
    private void selectBible(BibleVersionListBean bibleVersionListBean) {
        //处于可用状态的书籍才可以进行选择
        BibleVersionModel.BiblesBean bible = bibleVersionListBean.getBible();
        if (bible != null){
            // -1 is the usable state set by analyzeBibleList or by a finished analysis. Every
            // other state (1 waiting, 2 downloading, 3 analyzing, -2 differing file url) shows the
            // not-downloaded toast instead.
            if (bible.getBookState() == -1){
                // Clears the flag on every row first, so that only the newly chosen bible shows as
                // selected.
                mBibleVersionAdapter.clearSelectState();
                bible.setSelected(true);
                //cache
                CacheBibleVersion.saveSelectedBibleId(bible.getId(),bible.getName(),bible.getS_name());
                //清空对照列表
                DBManager.getInstance().clearComparison();
                //change bible
                EventBus.getDefault().post(new ChangeBibleEvent());
                // The selection flags were changed directly on the data objects, so a full refresh
                // is needed for the marks to move on screen.
                mBibleVersionAdapter.notifyDataSetChanged();
            }else {
                PrintToastUtil.showToast(getString(R.string.this_bible_not_downloaded));
            }
        }
    }


    @Override
    protected void initData() {
        //圣经版本
        getBibleVersionList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregistering in onDestroy, so the two Subscribe
        // handlers receive events only while this activity exists.
        super.onCreate(savedInstanceState);
        //订阅下载事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }
    //收到下载事件后 将正在下载的圣经标记为下载中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBibleDownloadEvent(DownloadBibleEvent event) {
        // 2 is the state downloadBible posts right after starting a task; in that case every row
        // whose id is in the manager's downloading list is set to state 2. Any other state, such
        // as 4 after a download error, only refreshes the rows and leaves their states as they
        // are.
        if (event.getDownloadState() == 2){
            List<BibleVersionModel.BiblesBean> biblesBeans = DownloadBibleManager.getInstance().getDownloadingBibleList();
            for (BibleVersionListBean bibleVersionListBean : mBibleVersionAdapter.getData()) {
                BibleVersionModel.BiblesBean bible = bibleVersionListBean.getBible();
                if (bible != null){
                    for (BibleVersionModel.BiblesBean biblesBean : biblesBeans) {
                        if (biblesBean.getId().equals(bible.getId())){
                            bible.setBookState(2);
                            break;
                        }
                    }
                }
            }
        }
        mBibleVersionAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAnalyzeBibleEvent(AnalyzeBibleEvent analyzeBibleEvent){
        String bibleId = analyzeBibleEvent.getBibleId();
        // Events with an empty bible id, or that arrive before initView has built the adapter, are
        // ignored.
        if (EmptyUtils.assertNotEmpty(bibleId) && mBibleVersionAdapter != null){
            for (BibleVersionListBean bibleVersionListBean : mBibleVersionAdapter.getData()) {
                BibleVersionModel.BiblesBean bible = bibleVersionListBean.getBible();
                if (bible != null && bible.getId().equals(bibleId)){
                    // Maps the analysis event onto book states: 3 (started) stays 3, 1 (finished)
                    // becomes -1 so the bible can be selected, and 2 (failed) falls back to 1,
                    // waiting to download.
                    if (analyzeBibleEvent.getState() == 3){
                        bible.setBookState(3);
                    }else if (analyzeBibleEvent.getState() == 1){
                        bible.setBookState(-1);
                    }else if (analyzeBibleEvent.getState() == 2){
                        bible.setBookState(1);
                    }
                }
            }
            mBibleVersionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取圣经版本信息
     */
    private void getBibleVersionList() {
        // On success, the response list goes straight to analyzeBibleList; on a network error,
        // only a toast of the message is shown and the adapter stays empty.
        mBibleRemoteDataSource.getBibleList(new ResponseCallback<List<BibleVersionModel>>() {
            @Override
            public void onSuccess(List<BibleVersionModel> object) {
                //解析圣经列表
                analyzeBibleList(object);
            }

            @Override
            public void onNetError(String errorMsg) {
                ToastUtil.toast(errorMsg);
            }

            @Override
            public void onStart(Call call) {
                // Registers the request with the activity's call manager.
                getCallManager().add(call);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 解析圣经列表
     */
    private void analyzeBibleList(List<BibleVersionModel> object) {
        //获取已下载圣经列表
        List<DownloadedBibleEntity> downloadedBibles = mBibleLocalDataSource.getDownloadedBibleList();
        // Resolves each bible's state in order: first 1 (or -1 for the default id), then 2 if it
        // is downloading. Otherwise, a downloaded bible becomes 3 if it is being analyzed, or -1
        // or -2 if its data is complete. Example: a non-default bible that is in the downloaded
        // list, not analyzing, with complete data and the same file url ends as -1; with a
        // different url it ends as -2.
        for (BibleVersionModel bibleVersionModel : object) {
            List<BibleVersionModel.BiblesBean> bibles = bibleVersionModel.getBibles();
            for (BibleVersionModel.BiblesBean biblesBean : bibles) {
                //是否存在默认圣经
                boolean hasDefault = false;
                //默认存在的圣经版本 赋值为 none
                if (biblesBean.getId().equals(Constants.BIBLE_DEFAULT_ID)){
                    hasDefault = true;
                    biblesBean.setBookState(-1);
                }else {
                    //默认设置为 等待下载
                    biblesBean.setBookState(1);
                }
                //查询当前是否已存在
                List<BibleVersionModel.BiblesBean> downloadingBibles = DownloadBibleManager.getInstance().getDownloadingBibleList();
                //1.bibleId 若在下载列表中 则显示为正在下载
                boolean downloading = false;
                // The downloading list is checked first, so a bible that is still downloading
                // shows 2 even if an older copy is in the downloaded list.
                for (BibleVersionModel.BiblesBean downloadingBible : downloadingBibles) {
                    if (downloadingBible.getId().equals(biblesBean.getId())){
                        downloading = true;
                        biblesBean.setBookState(2);
                        break;
                    }
                }
                //不在下载中：判断是否已下载 或为默认存在的圣经版本
                if (!downloading){
                    //是否已下载
                    boolean downloaded = false;
                    //若默认存在 则视为已下载
                    if (hasDefault){
                        // The default bible counts as downloaded even when it has no entry in the
                        // local downloaded list.
                        downloaded = true;
                    }
                    for (DownloadedBibleEntity downloadedBible : downloadedBibles) {
                        if (biblesBean.getId().equals(downloadedBible.getId())){
                            downloaded = true;
                            break;
                        }
                    }
                    if (downloaded){
                        //1.bibleId 若在圣经正在解析列表中 则 显示为正在解析
                        List<BibleVersionModel.BiblesBean> analyzingBibleList = DownloadBibleManager.getInstance().getAnalyzingBibleList();
                        boolean analyzing = false;
                        for (BibleVersionModel.BiblesBean biblesBean1 : analyzingBibleList) {
                            if (biblesBean1.getId().equals(biblesBean.getId())){
                                analyzing = true;
                                biblesBean.setBookState(3);
                                break;
                            }
                        }
                        //2.不在解析列表中
                        if (!analyzing){
                            //2.1 已下载，则视为可用状态 同时，若地址不一致 为过期版本
                            if (BibleTextRepository.validateDataComplete(biblesBean.getId())){
                                // The state becomes -1 only when validateDataComplete passes;
                                // otherwise it keeps the value set at the start, so a downloaded
                                // non-default bible with incomplete data stays 1.
                                biblesBean.setBookState(-1);
                                for (DownloadedBibleEntity downloadedBible : downloadedBibles) {
                                    if (downloadedBible.getId().equals(biblesBean.getId())){
                                        // Compares the url stored at download time with the url in
                                        // the fresh list; a mismatch sets -2, which the file's own
                                        // comment calls an expired version and which selectBible
                                        // refuses.
                                        if (!downloadedBible.getFileUrl().equals(biblesBean.getFile_url())){
                                            //url 不一致，过期
                                            biblesBean.setBookState(-2);
                                        }
                                    }
                                    //判断已下载列表中是否存在默认书籍
                                    if (downloadedBible.getId().equals(Constants.BIBLE_DEFAULT_ID)){
                                        hasDefault = true;
                                        continue;
                                    }
                                }
                                if (!hasDefault){
                                    biblesBean.getId().equals(Constants.BIBLE_DEFAULT_ID);
                                }
                            }
                        }
                    }
                }
                //已下载的圣经，若正在使用，则将selected 设置为 true
                if (biblesBean.getId().equals(CacheBibleVersion.getBibleId())){
                    // The selected flag follows the cached bible id alone, whatever the book
                    // state.
                    biblesBean.setSelected(true);
                }else {
                    biblesBean.setSelected(false);
                }
            }
        }
        // Flattens the groups into rows: one header row holding only the title, followed by one
        // row per bible. For example, groups of 3 and 2 bibles give 7 rows.
        List<BibleVersionListBean> bibleVersionListBeans = new ArrayList<>();
        for (BibleVersionModel bibleVersionModel : object) {
            BibleVersionListBean bibleVersionListBean = new BibleVersionListBean(bibleVersionModel.getTitle());
            bibleVersionListBeans.add(bibleVersionListBean);
            for (BibleVersionModel.BiblesBean bible : bibleVersionModel.getBibles()) {
                BibleVersionListBean bibleVersionListBean1 = new BibleVersionListBean(bible,bibleVersionModel.getTitle());
                bibleVersionListBeans.add(bibleVersionListBean1);
            }
        }
        //update recyclerView
        mBibleVersionAdapter.setNewData(bibleVersionListBeans);
    }


}
