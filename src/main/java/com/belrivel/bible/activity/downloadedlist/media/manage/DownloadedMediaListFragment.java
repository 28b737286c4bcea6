/*
 * Lists one bible's downloaded media volumes under two group headers and supports opening or
 * bulk-deleting them. initData reads the bible id and name from the arguments, then
 * initDownloadedVolumeData turns the stored entities into one bean per volume index. It then
 * groups the beans by index range and flattens them into header rows and volume rows for the
 * adapter. A tap on a volume row opens DownloadedMediaDialogFragment for that volume. In edit
 * state, the tap toggles the row's checked flag instead, and the bottom bar can select all rows or
 * delete the checked ones.
 */
package com.belrivel.bible.activity.downloadedlist.media.manage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.downloadedlist.media.bean.DownloadedMediaManageBean;
import com.belrivel.bible.activity.downloadedlist.media.bean.DownloadedMediaVolumeBean;
import com.belrivel.bible.base.NewBaseFragment;
import com.belrivel.bible.database.table.DownloadedBibleMediaEntity;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSource;
import com.belrivel.bible.newlands.model.bible.BibleLocalDataSourceImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadedMediaListFragment extends NewBaseFragment {
    private static final String BIBLE_ID = "bible_id";
    private static final String BIBLE_NAME = "bible_name";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recycler_download_media)
    RecyclerView recyclerDownloadMedia;
    @BindView(R.id.tv_media_version_title)
    TextView tvMediaVersionTitle;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom_editor)
    LinearLayout llBottomEditor;
    @BindView(R.id.tv_editor_state)
    TextView tvEditorState;

    private String mBibleId;

    /**
     * Reassigned on each tap outside edit state, even when a dialog is already showing and the new
     * one is not shown.
     */
    private DownloadedMediaDialogFragment mChapterDialogFragment;

    private DownloadMediaAdapter mDownloadMediaAdapter;
    private BibleLocalDataSource bibleLocalDataSource;

    //true 在编辑状态，false 不在编辑状态
    private boolean inEditState;

    /**
     * The data source is fetched once per fragment instance, before initData runs.
     */
    public DownloadedMediaListFragment() {
        bibleLocalDataSource = BibleLocalDataSourceImp.getInstance();
    }

    public static DownloadedMediaListFragment newInstance(String bibleId, String bibleName) {
        Bundle args = new Bundle();
        args.putString(BIBLE_ID, bibleId);
        args.putString(BIBLE_NAME, bibleName);

        DownloadedMediaListFragment fragment = new DownloadedMediaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerDownloadMedia.setLayoutManager(new LinearLayoutManager(getContext()));
        mDownloadMediaAdapter = new DownloadMediaAdapter();
        mDownloadMediaAdapter.bindToRecyclerView(recyclerDownloadMedia);
    }

    @Override
    protected void initListener() {
        // Registered in initListener, after initView has created the adapter.
        mDownloadMediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            DownloadedMediaManageBean item = (DownloadedMediaManageBean) adapter.getData().get(position);
            DownloadedMediaVolumeBean downloadedMedia = item.getDownloadedMedia();

            // 18: volume media item
            if (item.getItemType()==18){
                // In edit state the flag is flipped in the bean itself, and only that row is
                // rebound. The delete label is then recounted from all rows.
                if (inEditState) {
                    downloadedMedia.setChecked(!downloadedMedia.isChecked());
                    adapter.notifyItemChanged(position);
                    changeEditorCount();
                } else {
                    showVolumeMediaDetailDialog(downloadedMedia);
                }
            }
        });
    }

    //编辑状态改变，编辑数量改变
    private void changeEditorCount() {
        List<DownloadedMediaVolumeBean> checkedMediaList = getCheckedMediaList();
        int size = checkedMediaList.size();

        // The label shows the count of checked volumes; for example, 3 checked rows give
        // "删除选中(3)".
        tvDelete.setText(String.format("删除选中(%d)",size));

        // The delete action is disabled at zero, so the delete path runs with an empty list only
        // if the view is reached some other way.
        if (size>0){
            tvDelete.setEnabled(true);
        }else {
            tvDelete.setEnabled(false);
        }
    }

    //获取选中的媒体版本信息
    private List<DownloadedMediaVolumeBean> getCheckedMediaList() {
        List<DownloadedMediaVolumeBean> mediaVolumeBeanList=new ArrayList<>();

        // Before initView creates the adapter, this returns an empty list.
        if (mDownloadMediaAdapter!=null){
            List<DownloadedMediaManageBean> data = mDownloadMediaAdapter.getData();
            for (DownloadedMediaManageBean manageBean:data){
                // Rows whose getDownloadedMedia is null are skipped, so only volume beans are
                // collected.
                if (manageBean.getDownloadedMedia()!=null&&manageBean.getDownloadedMedia().isChecked()){
                    mediaVolumeBeanList.add(manageBean.getDownloadedMedia());
                }
            }
        }
        return mediaVolumeBeanList;
    }

    private void showVolumeMediaDetailDialog(DownloadedMediaVolumeBean downloadedMediaVolumeBean) {
        mChapterDialogFragment = DownloadedMediaDialogFragment.newInstance(downloadedMediaVolumeBean.getBibleId(), downloadedMediaVolumeBean.getVolumeIndex(), downloadedMediaVolumeBean.getVolumeName());
        // The tag lookup stops a second dialog from opening if a tap comes while one is already
        // attached.
        if (getChildFragmentManager().findFragmentByTag("chapter_media_dialog") == null) {
            mChapterDialogFragment.show(getChildFragmentManager(), "chapter_media_dialog");
        }
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBibleId = arguments.getString(BIBLE_ID);
            tvMediaVersionTitle.setText(arguments.getString(BIBLE_NAME));
        }

        initDownloadedVolumeData();
    }

    private void initDownloadedVolumeData() {
        // Each entity is one downloaded item, and several can share a volume index.
        List<DownloadedBibleMediaEntity> downloadMediaList = bibleLocalDataSource.getDownloadMediaList(mBibleId);

        List<DownloadedMediaVolumeBean> mediaVolumes = new ArrayList<>();

        // Keeps one bean per distinct volume index, in the order first seen. The first entity seen
        // for an index supplies the bible id and volume name. For example, entities with volume
        // indexes 0, 0, 40 give two beans, for 0 and 40.
        for (DownloadedBibleMediaEntity downloadedBibleMediaEntity : downloadMediaList) {
            boolean isHas = false;
            for (DownloadedMediaVolumeBean volumeBean : mediaVolumes) {
                // The indexes are compared as strings, matching the String.valueOf form stored in
                // the bean.
                if (volumeBean.getVolumeIndex().equals(String.valueOf(downloadedBibleMediaEntity.getVolumeIndex()))) {
                    isHas = true;
                    break;
                }
            }

            if (!isHas){
                mediaVolumes.add(new DownloadedMediaVolumeBean(downloadedBibleMediaEntity.getBibleId(), downloadedBibleMediaEntity.getVolumeName(), String.valueOf(downloadedBibleMediaEntity.getVolumeIndex())));
            }
        }

        Map<String,List<DownloadedMediaVolumeBean>> mVolumeMap=new HashMap<>();
        for (DownloadedMediaVolumeBean volumeBean : mediaVolumes) {
            // The string always comes from String.valueOf of an index, so parseInt does not fail
            // here.
            int volumeIndex = Integer.parseInt(volumeBean.getVolumeIndex());
            // Indexes 0 to 38 go under the first label and every other value under the second. For
            // example, 38 goes to the first and 39 or -1 to the second.
            String volumeType=volumeIndex>=0&&volumeIndex<=38?"旧约":"新约";
            List<DownloadedMediaVolumeBean> volumes = mVolumeMap.get(volumeType);
            if (volumes==null){
                volumes=new ArrayList<>();
                volumes.add(volumeBean);
                mVolumeMap.put(volumeType,volumes);
            }else {
                volumes.add(volumeBean);
            }
        }

        List<DownloadedMediaManageBean> multipleBeans=new ArrayList<>();
        // The fixed order puts the first group's header and its volumes before the second group's.
        // A group with no volumes gets no header. For example, volumes 0, 1 and 40 give header1,
        // v0, v1, header2, v40.
        for (String type:new String[]{"旧约","新约"}){
            if (!mVolumeMap.containsKey(type)){
                continue;
            }
            // The header also carries its volumes as sub-items, but each volume still gets its own
            // row below it.
            DownloadedMediaManageBean downloadedMediaManageBean = new DownloadedMediaManageBean(type);
            downloadedMediaManageBean.setSubItems(mVolumeMap.get(type));
            multipleBeans.add(downloadedMediaManageBean);

            List<DownloadedMediaVolumeBean> downloadedMediaVolumeBeans = mVolumeMap.get(type);
            if (EmptyUtils.assertNotEmpty(downloadedMediaVolumeBeans)){
                for (DownloadedMediaVolumeBean downloadedMediaBean:downloadedMediaVolumeBeans){
                    multipleBeans.add(new DownloadedMediaManageBean(downloadedMediaBean));
                }
            }
        }

        // Every row is a new bean, so all checked flags are false after a reload.
        mDownloadMediaAdapter.setNewData(multipleBeans);
    }

    @OnClick({R.id.img_back, R.id.tv_select_all, R.id.tv_delete, R.id.tv_editor_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_select_all:
                selectAll();
                break;
            case R.id.tv_delete:
                deleteCheckMedia();
                break;
            case R.id.tv_editor_state:
                changeEditorState();
                break;
        }
    }
    //全选
    private void selectAll() {
        if (mDownloadMediaAdapter!=null){
            mDownloadMediaAdapter.selectAllMedia();
        }
        changeEditorCount();
    }

    //删除选中的媒体资源
    private void deleteCheckMedia() {
        // Each checked volume is deleted through the data source by bible id and volume index. Its
        // row is then removed from the adapter.
        List<DownloadedMediaVolumeBean> checkedMediaList = getCheckedMediaList();
        for (DownloadedMediaVolumeBean volumeBean : checkedMediaList) {
            bibleLocalDataSource.deleteDownloadVolumeMedia(volumeBean.getBibleId(), volumeBean.getVolumeIndex());

            if (mDownloadMediaAdapter!=null){
                List<DownloadedMediaManageBean> data = mDownloadMediaAdapter.getData();
                Iterator<DownloadedMediaManageBean> iterator = data.iterator();
                while (iterator.hasNext()){
                    DownloadedMediaManageBean next = iterator.next();
                    // Rows are matched by reference, which works because the checked list holds
                    // the same bean objects as the adapter rows.
                    if (next.getDownloadedMedia()==volumeBean){
                        iterator.remove();
                    }
                }

                mDownloadMediaAdapter.notifyDataSetChanged();
            }
        }

        // Reloading from storage rebuilds the headers, so a group whose last volume was deleted
        // loses its header. With nothing checked, the loop is skipped, but the reload and the
        // toast still happen.
        initDownloadedVolumeData();
        // After the reload, no bean is checked, so the delete label drops to zero and is disabled.
        changeEditorCount();
        ToastUtil.toast("删除成功");
    }

    //切换编辑状态，编辑与取消编辑
    private void changeEditorState() {
        // Leaving edit state hides the bar but keeps any checked flags as they are.
        inEditState = !inEditState;
        if (inEditState) {
            tvEditorState.setText("完成");
            llBottomEditor.setVisibility(View.VISIBLE);
        } else {
            tvEditorState.setText("管理");
            llBottomEditor.setVisibility(View.GONE);
        }

        // All rows are rebound so convertModel shows or hides each checkbox for the new state.
        mDownloadMediaAdapter.notifyDataSetChanged();
    }

    private void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_downloaded_media;
    }

    private class DownloadMediaAdapter extends BaseMultiItemQuickAdapter<DownloadedMediaManageBean, BaseViewHolder> {

        // 18: volume media item, 17: volume type header
        public DownloadMediaAdapter() {
            // The adapter starts empty; initDownloadedVolumeData later supplies the rows through
            // setNewData.
            super(Collections.<DownloadedMediaManageBean>emptyList());
            addItemType(18, R.layout.item_downloaded_media);
            addItemType(17, R.layout.item_download_media_type);
        }

        @Override
        protected void convert(BaseViewHolder holder, DownloadedMediaManageBean item) {
            // Rows of any other type are left unbound.
            if (item.getItemType()==18){
                convertModel(holder, item.getDownloadedMedia());
            }else if (item.getItemType()==17){
                convertVolumeType(holder,item.getVolumeType());
            }
        }

        private void convertVolumeType(BaseViewHolder helper, String volumeType) {
            helper.setText(R.id.tv_type,volumeType);
        }

        private void convertModel(BaseViewHolder holder, DownloadedMediaVolumeBean item) {
            // The checkbox is visible only in edit state and is gone otherwise.
            holder.setGone(R.id.cb_check_state, inEditState);
            CheckBox checkBox = holder.getView(R.id.cb_check_state);
            // Not clickable, so a tap reaches the row click listener, which owns the toggling.
            checkBox.setClickable(false);
            // Any listener is cleared before setChecked, so restoring the state on a recycled
            // holder triggers no callback.
            holder.setOnCheckedChangeListener(R.id.cb_check_state, null);
            holder.setChecked(R.id.cb_check_state, item.isChecked());

            holder.setText(R.id.tv_chapter_name, item.getVolumeName());
        }

        //全选
        void selectAllMedia() {
            List<DownloadedMediaManageBean> data = getData();
            for (DownloadedMediaManageBean manageBean:data){
                if (manageBean.getDownloadedMedia()!=null){
                    manageBean.getDownloadedMedia().setChecked(true);
                }
            }

            notifyDataSetChanged();
        }
    }
}
