/*
 * Bottom sheet that lists the Bible versions present on the device and reports the one the user
 * taps. initView wires the close icon and row taps, then requests the remote version list.
 * analyzeBibleVersion keeps each version whose name matches a file in the downloader's default
 * save folder, or whose id is in the text repository's cached list. A tap passes that BiblesBean
 * to the listener from setChangeBibleListener and dismisses the sheet, and the current Bible's
 * name is drawn in a highlight color.
 */
package com.belrivel.bible.activity.comparision;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.PrintLogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.BibleTextRepository;
import com.belrivel.bible.dialog.BaseBottomSheetDialog;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.ResponseCallback;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChangeBibleBottomDialog extends BaseBottomSheetDialog {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.recycler_bible_version)
    RecyclerView mRecyclerBibleVersion;
    private BibleVersionAdapter mBibleVersionAdapter;
    private BibleRemoteDataSource mBibleRemoteDataSource=RepositoryFactory.getBibleDataSource();

    @Override
    protected void initView() {
        imgClose.setOnClickListener(v -> dismiss());
        mBibleVersionAdapter = new BibleVersionAdapter();
        mRecyclerBibleVersion.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerBibleVersion.setAdapter(mBibleVersionAdapter);
        // The listener is read at tap time; with none set, a tap only dismisses the sheet.
        mBibleVersionAdapter.setOnItemClickListener((adapter, view, position) -> {
            BibleVersionModel.BiblesBean biblesBean = mBibleVersionAdapter.getData().get(position);
            if (mChangeBibleListener != null) {
                mChangeBibleListener.onChangeBible(biblesBean);
            }
            dismiss();
        });
        getBibleVersionList();
    }

    public interface ChangeBibleListener {
        void onChangeBible(BibleVersionModel.BiblesBean biblesBean);
    }


    public void setChangeBibleListener(ChangeBibleListener changeBibleListener) {
        mChangeBibleListener = changeBibleListener;
    }

    private ChangeBibleListener mChangeBibleListener;

    /**
     * 获取所有文件名
     */
    @Nullable
    public static List<String> getFilesAllName() {
        String path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            PrintLogUtil.log("readFiles", "空目录");
            return null;
        }
        List<String> lst = new ArrayList<>();
        for (File value : files) {
            lst.add(value.getName());
        }
        return lst;
    }

    private void getBibleVersionList() {
        mBibleRemoteDataSource.getBibleList(new ResponseCallback<List<BibleVersionModel>>() {
            @Override
            public void onSuccess(List<BibleVersionModel> list) {
                // A response that fails assertNotEmpty leaves the list unchanged, and network
                // errors are ignored without any message.
                if (EmptyUtils.assertNotEmpty(list))
                    analyzeBibleVersion(list);
            }

            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onStart(Call call) {
                ChangeBibleBottomDialog.this.getCallManager().add(call);
            }

            @Override
            public void onFinish() {

            }
        });


    }
    private void analyzeBibleVersion(List<BibleVersionModel> list) {
        List<String> mDownLoadedBibleList = getFilesAllName();
        List<BibleVersionModel.BiblesBean> bibleList = new ArrayList<>();
        List<String> cachedBibleList = BibleTextRepository.getCachedBibleList();
        for (BibleVersionModel model:list){
            // The group with the audio-edition title is skipped as a whole.
            if ("圣经音频版".equals(model.getTitle()))
                continue;
            for (BibleVersionModel.BiblesBean Bible:model.getBibles()){

                // The continue stops a version that matches by file name from being added again by
                // the cache check. When the folder listing is null, only the cache check applies.
                if (mDownLoadedBibleList != null){
                    if (mDownLoadedBibleList.contains(Bible.getName())){
                        bibleList.add(Bible);
                        continue;
                    }
                }
                if (cachedBibleList.contains(Bible.getId())){
                    bibleList.add(Bible);
                }
            }
        }
        mBibleVersionAdapter.setNewData(bibleList);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_change_bible;
    }

    static class BibleVersionAdapter extends BaseQuickAdapter<BibleVersionModel.BiblesBean, BaseViewHolder> {

        public BibleVersionAdapter() {
            super(R.layout.item_change_bible);
        }

        @Override
        protected void convert(BaseViewHolder helper, BibleVersionModel.BiblesBean item) {
            helper.setText(R.id.tv_bible_name, item.getName());
            // The current id is read at bind time, so a changed current Bible shows on the next
            // bind.
            helper.setTextColor(R.id.tv_bible_name, CacheBibleVersion.getBibleId().equals(item.getId())
                    ? Color.parseColor("#EE4A4A") : Color.parseColor("#333333"));

        }
    }
}
