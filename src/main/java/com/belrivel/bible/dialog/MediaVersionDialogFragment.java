/*
 * Bottom sheet for picking which bible version supplies media interpretations. onViewCreated sets
 * up the list and calls initData. initData loads the versions from the network and marks the one
 * whose id equals the stored current media bible id. A tap passes the position to the adapter's
 * selectMediaBible, which saves the choice, redraws the list and tells the registered listener;
 * then the sheet closes.
 */
package com.belrivel.bible.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.baseLib.BaseBottomDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;
import com.belrivel.http.remote.cache.CacheCallback;

import java.util.List;

import retrofit2.Call;

//选择多媒体解读对应的版本
public class MediaVersionDialogFragment extends BaseBottomDialogFragment {


    /**
     * These fields are filled from these ids by MediaVersionDialogFragment_ViewBinding.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_select_media_version)
    RecyclerView recyclerSelectMediaVersion;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Adapter mAdapter;

    @Override
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_media_version;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerSelectMediaVersion.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new Adapter();
        // The listener is copied into the adapter here, so setMediaVersionChangedListener must be
        // called before the view is created or the adapter never sees it.
        mAdapter.setMediaVersionChangedListener(mMediaVersionChangedListener);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is applied before dismiss, so the store and the callback are done
                // when the sheet closes. Tapping the version that is already current still closes
                // the sheet, but without a callback.
                mAdapter.selectMediaBible(position);
                dismiss();
            }
        });
        recyclerSelectMediaVersion.setAdapter(mAdapter);
        tvCancel.setOnClickListener(v -> dismiss());
        setCancelable(true);
        // getDialog can return null, for instance when the fragment is not shown as a dialog,
        // hence the check.
        Dialog d = getDialog();
        if (d != null) {
            d.setCanceledOnTouchOutside(true);
        }
        initData();
    }

    private void initData() {
        RepositoryFactory.getBibleDataSource().getMediaBibleList(
                new CacheCallback<List<BibleVersionModel.BiblesBean>>() {
                    @Override
                    public void onStart(Call call) {
                        getCallManager().add(call);
                    }

                    @Override
                    public void onCacheSuccess(List<BibleVersionModel.BiblesBean> cacheData) {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNetSuccess(List<BibleVersionModel.BiblesBean> biblesBeanList) {
                        showMediaBibleList(biblesBeanList);
                    }

                    @Override
                    public void onNetError(String errorMessage) {

                    }
                });
    }

    private void showMediaBibleList(List<BibleVersionModel.BiblesBean> biblesBeanList) {
        // Only the entry whose id equals the stored id is marked, and the other entries keep their
        // flags as received. A null stored id matches no entry.
        String mCurrentMediaBibleId = BibleLocalDataSourceImp.getInstance().getCurrentMediaBibleId();
        for (BibleVersionModel.BiblesBean biblesBean : biblesBeanList) {
            if (biblesBean.getId().equals(mCurrentMediaBibleId)) {
                biblesBean.setSelected(true);
            }
        }
        mAdapter.setNewData(biblesBeanList);

    }

    public interface MediaVersionChangedListener {
        void onChanged(BibleVersionModel.BiblesBean data);
    }

    private MediaVersionChangedListener mMediaVersionChangedListener;

    public void setMediaVersionChangedListener(MediaVersionChangedListener mediaVersionChangedListener) {
        this.mMediaVersionChangedListener = mediaVersionChangedListener;
    }

    static class Adapter extends BaseQuickAdapter<BibleVersionModel.BiblesBean, BaseViewHolder> {

        private MediaVersionChangedListener mediaVersionChangedListener;

        Adapter() {
            super(R.layout.item_media_version);
        }

        /**
         * Returns early when the tapped version is already current, so saving, redrawing and the
         * callback happen only on a real change. Otherwise all flags are cleared before the chosen
         * one is set, which leaves exactly one entry selected. The id and name are stored before
         * the listener runs, so the listener can read the new value.
         */
        void selectMediaBible(int position) {
            List<BibleVersionModel.BiblesBean> biblesBeanList = getData();
            BibleVersionModel.BiblesBean selectedBook = biblesBeanList.get(position);
            String currentMediaBibleId = BibleLocalDataSourceImp.getInstance().getCurrentMediaBibleId();
            if (selectedBook.getId().equals(currentMediaBibleId)) {
                return;
            }
            for (BibleVersionModel.BiblesBean biblesBean : biblesBeanList) {
                biblesBean.setSelected(false);
            }
            selectedBook.setSelected(true);
            BibleLocalDataSourceImp.getInstance().putCurrentMediaBibleId(selectedBook.getId(), selectedBook.getName());
            this.notifyDataSetChanged();
            if (mediaVersionChangedListener != null) {
                mediaVersionChangedListener.onChanged(selectedBook);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, BibleVersionModel.BiblesBean item) {
            TextView tvMediaVersion = helper.getView(R.id.tv_media_version);
            tvMediaVersion.setText(item.getName());
            // The selected version is red (#EE4A4A) and the others are black. Rows are recycled,
            // so both branches must set the colour.
            if (item.isSelected()) {
                tvMediaVersion.setTextColor(Color.parseColor("#EE4A4A"));
            } else {
                tvMediaVersion.setTextColor(Color.parseColor("#000000"));
            }

        }

        public void setMediaVersionChangedListener(MediaVersionChangedListener mediaVersionChangedListener) {
            this.mediaVersionChangedListener = mediaVersionChangedListener;
        }
    }
}
