/*
 * Shows, in a bottom sheet, the inspirations that touch one bible passage, identified by the
 * bible, roll, section and part ids in the arguments Bundle. initView builds the list and then
 * calls initData. For signed-out users initData reads the local database. For signed-in users it
 * asks the remote source for a whole chapter's inspirations, keeps those that cite the requested
 * part and converts them into BibleInspirationDB rows. Both paths fill mInspirationList, which the
 * adapter shares by reference, and then notify the adapter. Tapping a row opens its detail screen
 * and closes the sheet.
 */
package com.belrivel.bible.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.util.EmptyUtils;
import com.android.baseLib.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.inspiration.InspirationDetailActivity;
import com.belrivel.bible.adapter.NoteInspirationTagAdapter;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.database.BibleInspirationDB;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.model.InspirationDetailBean;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.newlands.model.RepositoryFactory;
import com.belrivel.bible.newlands.model.bible.BibleRemoteDataSource;
import com.belrivel.bible.utils.ArrayUtil;
import com.belrivel.bible.view.DividerVertical;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class InspirationBottomDialog extends BaseBottomSheetDialog {

    private ImageView mImgClose;
    private RecyclerView mRecyclerInspiration;

    private InspirationAdapter mAdapter;
    public static final String BIBLE_ID = "bible_id";
    public static final String ROLL_ID = "roll_id";
    public static final String SECTION_ID = "section_id";
    public static final String PART_ID = "part_id";

    /**
     * Backing list given to the adapter by reference. It is changed in place and followed by
     * notifyDataSetChanged, and never replaced.
     */
    private List<BibleInspirationDB> mInspirationList = new ArrayList<>();

    private BibleRemoteDataSource mBibleRemoteDataSource = RepositoryFactory.getBibleDataSource();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_inspiration_bottom;
    }

    @Override
    protected void initView() {
        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(v -> {
            dismiss();
        });
        mRecyclerInspiration = (RecyclerView) view.findViewById(R.id.recycler_inspiration);
        mRecyclerInspiration.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Draws a 1dp #FAFAFA divider between rows; the dp value is converted to pixels for the
        // screen density.
        mRecyclerInspiration.addItemDecoration(new DividerVertical(false, true,
                DisplayUtil.dp2px(requireContext(), 1), Color.parseColor("#FAFAFA")));
        mAdapter = new InspirationAdapter(mInspirationList);
        mAdapter.bindToRecyclerView(mRecyclerInspiration);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click that arrives while the list is empty.
            if (mAdapter.getData().size() > 0) {
                clickInspiration(mAdapter.getData().get(position));
            }
        });
        // Runs last because both data paths notify mAdapter, which must already exist.
        initData();
    }

    private void clickInspiration(BibleInspirationDB inspiration) {
        InspirationDetailActivity.startInspirationDetailActivity(requireActivity(), inspiration);
        // Starts the detail screen first, then closes the sheet.
        dismiss();
    }

    private void initData() {
        // Clearing first means a repeated initData does not add duplicate rows.
        mInspirationList.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String bibleId = bundle.getString(BIBLE_ID);
            String rollId = bundle.getString(ROLL_ID);
            String sectionId = bundle.getString(SECTION_ID);
            String partIndex = bundle.getString(PART_ID);
            // The local query takes partIndex directly. The remote call fetches the whole chapter,
            // and filterChapterByPart narrows it to the part afterwards.
            if (UserCache.isLogin()) {
                mBibleRemoteDataSource.getInspirationContentByChapter(bibleId, rollId, sectionId,
                        new NoCacheCallback<Map<String, List<InspirationDetailBean>>>() {
                            @Override
                            public void onNetSuccess(Map<String, List<InspirationDetailBean>> backContent) {
                                // The response maps bible id to that chapter's inspirations; only
                                // the entry for the requested bible id is used.
                                List<InspirationDetailBean> inspirationContent = backContent.get(bibleId);
                                filterChapterByPart(inspirationContent, partIndex);
                            }

                            @Override
                            public void onStart(Call call) {
                                getCallManager().add(call);
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onNetError(String errorMessage) {

                            }
                        });
            } else {
                mInspirationList.addAll(DBManager.getInstance().getInspirationList(bibleId
                        , rollId, sectionId, partIndex));
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    private void filterChapterByPart(List<InspirationDetailBean> inspirationContent, String partIndex) {
        // With no part id or no content, nothing is added and the adapter is not notified, so the
        // list stays as initData cleared it.
        if (partIndex == null || !EmptyUtils.assertNotEmpty(inspirationContent)) return;
        // Keeps an inspiration only if partIndex appears in its chsection_num: the string is split
        // on '-' into groups, each group is split again by strToList's default separator, and the
        // pieces are searched for an exact match. With partIndex "3", a group that splits to
        // ["3","4"] keeps the item, but ["13"] does not.
        Iterator<InspirationDetailBean> value = inspirationContent.iterator();
        while (value.hasNext()) {
            boolean flag = false;
            List<String> chSeCoList = ArrayUtil.strToList(value.next().getChsection_num(), "-");
            for (String s : chSeCoList) {
                List<String> sections = ArrayUtil.strToList(s);
                if (sections.contains(partIndex)) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                // Removal goes through the iterator; removing from the list inside this loop would
                // throw ConcurrentModificationException.
                value.remove();
            }
        }
        // Each remaining item becomes one BibleInspirationDB. Its per-book details are flattened
        // into strings with one entry per element of inDetails, and convert later splits them back
        // by position.
        for (InspirationDetailBean inspirationDetailBean : inspirationContent) {
            BibleInspirationDB inspiration = new BibleInspirationDB();
            inspiration.setContent(inspirationDetailBean.getContent());
            inspiration.setNetId(inspirationDetailBean.getId());
            List<String> bookNameList = new ArrayList<>();
            List<String> bibleIdList = new ArrayList<>();
            List<String> rollTitleList = new ArrayList<>();
            List<String> sectionIndexList = new ArrayList<>();
            StringBuilder inspirationText = new StringBuilder();
            List<InspirationDetailBean.InDetailsBean> inDetails = inspirationDetailBean.getInDetails();
            for (InspirationDetailBean.InDetailsBean inDetailsBean : inDetails) {
                bookNameList.add(inDetailsBean.getBibleName());
                rollTitleList.add(inDetailsBean.getVolumePo().getTitle());
                bibleIdList.add(inDetailsBean.getVolumePo().getBible_id());
                // Section numbers of one book are joined with ',' and the books are joined with
                // '-'. Numbers 1 and 2 from the first book and 5 from the second give "1,2-5".
                List<String> partIndexList = new ArrayList<>();
                for (InspirationDetailBean.InDetailsBean.SectionPosBean sectionPos : inDetailsBean.getSectionPos()) {
                    partIndexList.add(String.valueOf(sectionPos.getNumber()));
                    inspirationText.append(sectionPos.getContent());
                    inspirationText.append("\n");
                }
                sectionIndexList.add(ArrayUtil.listToString(partIndexList, ","));
            }
            inspiration.setBibleId(ArrayUtil.listToString(bibleIdList));
            inspiration.setBookName(ArrayUtil.listToString(bookNameList));
            inspiration.setRollTitle(ArrayUtil.listToString(rollTitleList, ","));
            // Volume and chapter numbers from the response are shifted down by one and stored as
            // strings, so volume "5" becomes "4". A non-numeric value throws
            // NumberFormatException.
            inspiration.setRollIndex(Integer.parseInt(inspirationDetailBean.getVolume_num()) - 1 + "");
            inspiration.setSecIndex(Integer.parseInt(inspirationDetailBean.getChapter_num()) - 1 + "");
            inspiration.setPartIndex(ArrayUtil.listToString(sectionIndexList, "-"));
            inspiration.setInspirationContent(inspirationText.toString());
            // createtime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a long.
            inspiration.setSaveTime(TimeUtil.dateToLong(inspirationDetailBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
            mInspirationList.add(inspiration);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so the adapter holds no reference to the dialog.
     */
    private static class InspirationAdapter extends BaseQuickAdapter<BibleInspirationDB, BaseViewHolder> {

        public InspirationAdapter(@Nullable List<BibleInspirationDB> data) {
            super(R.layout.item_inspiration_bottom_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BibleInspirationDB item) {
            helper.setText(R.id.tv_inspiration, item.getContent());
            item.getHelpIndexList();

            TagFlowLayout layout = helper.getView(R.id.layout_tags);
            layout.setMaxSelectCount(0);
            List<String> bookNameList = ArrayUtil.strToList(item.getBookName(), ",");
            List<String> bibleIdList = ArrayUtil.strToList(item.getBibleId(), ",");
            List<String> rollTitleList = ArrayUtil.strToList(item.getRollTitle(), ",");
            List<String> partIndexList = ArrayUtil.strToList(item.getPartIndex(), "-");
            List<NoteInspirationTagAdapter.InspirationTagBean> beanList = new ArrayList<>();
            // Builds one tag per cited book. The i-th entries of the book name, bible id, roll
            // title and part lists belong together, while the roll and section indexes are shared
            // by all tags of the item. A shorter list at the same index would throw
            // IndexOutOfBoundsException.
            for (int i = 0; i < bookNameList.size(); i++) {
                NoteInspirationTagAdapter.InspirationTagBean bean = new NoteInspirationTagAdapter.InspirationTagBean();
                bean.setBookId(bibleIdList.get(i));
                bean.setBookName(bookNameList.get(i));
                bean.setRollIndex(item.getRollIndex());
                bean.setRollTitle(rollTitleList.get(i));
                bean.setSectionIndex(item.getSecIndex());
                bean.setPartIndex(partIndexList.get(i));
                beanList.add(bean);
            }
            layout.setAdapter(new NoteInspirationTagAdapter(R.layout.item_inspiration_tag, beanList));
        }
    }
}
