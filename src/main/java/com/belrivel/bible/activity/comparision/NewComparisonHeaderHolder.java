/*
 * Builds a header view that lists Bible versions in a RecyclerView with a checkbox per row, so the
 * user can pick which versions to compare. Tapping a row flips that version's selected flag in the
 * shared bean list, writes a comparison entry through DBManager and redraws the list. detach()
 * commits the result. With one version selected, it becomes the current Bible and a
 * ChangeBibleEvent is posted. With more than one, the first selected becomes the main Bible, the
 * rest are stored as comparisons, and a ChangeComparisonEvent is posted. The view bindings are
 * then released.
 */
package com.belrivel.bible.activity.comparision;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.pagebean.BibleVersionListBean;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.database.DBManager;
import com.belrivel.bible.event.ChangeBibleEvent;
import com.belrivel.bible.event.ChangeComparisonEvent;
import com.belrivel.bible.manager.Constants;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.belrivel.bible.utils.TrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewComparisonHeaderHolder {
    @BindView(R.id.recycler_bible_list)
    RecyclerView bibleList;
    private Context context;
    private View view;
    private Unbinder bind;
    /**
     * The same list backs the adapter, and selection flags are changed in place on its beans, so
     * the counts and lookups below always read what the rows show.
     */
    private List<BibleVersionListBean> mData;
    private BaseQuickAdapter<BibleVersionListBean, BaseViewHolder> mAdapter;
    /**
     * Returned by getCurrentSelectBible when the selection is not exactly one version; detach
     * overwrites it with the first selected id.
     */
    private String mCurrentBibleId;

    public NewComparisonHeaderHolder(Context context, List<BibleVersionListBean> mData, String mCurrentBibleId) {
        this.mCurrentBibleId = mCurrentBibleId;
        this.mData = mData;
        this.context = context;
        // Inflated with no parent, so the caller must attach the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.new_header_bible_comparasion, null, false);
        // Binding has to happen before initView, because bibleList stays null until ButterKnife
        // assigns it.
        bind = ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        bibleList.setLayoutManager(new LinearLayoutManager(context));
        for (BibleVersionListBean bean : mData) {
            if (!bean.getBible().isSelected()) continue;
            bean.getBible().getId().equals(Constants.BIBLE_DEFAULT_ID);
        }

        mAdapter = new BaseQuickAdapter<BibleVersionListBean, BaseViewHolder>(R.layout.item_new_header_bible_version, mData) {
            @Override
            protected void convert(BaseViewHolder helper, BibleVersionListBean item) {
                TextView tvName = helper.getView(R.id.tv_bible_name);
                // Row 0 gets the top background and the last row gets the bottom one. Middle rows
                // get back the layout default, remembered on the view's first bind.
                View rootView = helper.getView(R.id.root_view);
                if (rootView.getTag(R.id.root_view) == null) {
                    rootView.setTag(R.id.root_view, new Drawable[]{rootView.getBackground()});
                }
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.root_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_top_bg));
                } else if (helper.getAdapterPosition() == mData.size() - 1) {
                    helper.getView(R.id.root_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_bottom_bg));
                } else {
                    rootView.setBackground(((Drawable[]) rootView.getTag(R.id.root_view))[0]);
                }
                // Checked after the position tests so that a single row gets the all-round
                // background rather than the top one.
                if (mData.size() == 1) {
                    helper.getView(R.id.root_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_bg));
                }
                tvName.setText(item.getBible().getName());

                CheckBox checkBox = helper.getView(R.id.checkbox);
                checkBox.setChecked(item.getBible().isSelected());
                // The checkbox ignores touches, so each tap reaches the row click listener and
                // selection changes only through selectBible.
                checkBox.setClickable(false);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly, which works because the adapter was built
                // on this same list with no header rows.
                BibleVersionListBean bean = mData.get(position);
                selectBible(bean);
            }
        });
        bibleList.setAdapter(mAdapter);
    }

    /**
     * A non-default version gets a comparison entry on every tap, whether it is being selected or
     * cleared. The default version gets one only when it is being turned on. For example, tapping
     * the default version while it is selected only clears the flag.
     */
    private void selectBible(BibleVersionListBean bean) {
        BibleVersionModel.BiblesBean bible = bean.getBible();
        if (bible == null) {
            return;
        }
        if (!bible.getId().equals(Constants.BIBLE_DEFAULT_ID)) {
            DBManager.getInstance().putBibleComparison(bible.getId(), bible.getName(), bible.getS_name());
        } else if (!bible.isSelected()) {
            DBManager.getInstance().putBibleComparison(bible.getId(), bible.getName(), bible.getS_name());
        }
        bible.setSelected(!bible.isSelected());
        // Rebinds every row so that the checkboxes and the first and last backgrounds match the
        // new flags.
        mAdapter.notifyDataSetChanged();
        TrackHelper.track(context, "comparison_bible_click", new ArrayMap<String, Object>(){{put("bible_name", bible.getName());}});
    }

    public int getSelectCount() {
        int i = 0;
        for (BibleVersionListBean bean : mData) {
            if (bean.getBible().isSelected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Example: with only "B" selected it returns B's id; with two selected, or none, it returns
     * mCurrentBibleId.
     */
    public String getCurrentSelectBible() {
        int i = 0;
        String id = "";
        for (BibleVersionListBean bean : mData) {
            if (bean.getBible().isSelected()) {
                i++;
                id = bean.getBible().getId();
            }
        }
        if (i == 1) {
            return id;
        }
        return mCurrentBibleId;
    }

    private void changeCurrentBible(BibleVersionModel.BiblesBean biblesBean) {
        // Wipes every stored comparison before saving the main Bible, so any comparisons that
        // should remain must be written again afterwards, as detach does.
        DBManager.getInstance().clearComparison();
        CacheBibleVersion.saveSelectedBibleId(biblesBean.getId(), biblesBean.getName(), biblesBean.getS_name());
    }


    public View getView() {
        return view;
    }

    public void detach() {
        if (getSelectCount() == 1) {
            for (BibleVersionListBean bean : mData) {
                if (bean.getBible().isSelected()) {
                    // There is no break here, but the selected count is one, so this branch runs
                    // once.
                    changeCurrentBible(bean.getBible());
                    EventBus.getDefault().post(new ChangeBibleEvent());
                }
            }
        } else if (getSelectCount() > 1) {
            for (BibleVersionListBean bean : mData) {
                if (bean.getBible().isSelected()) {
                    // The first selected version in list order becomes the main Bible.
                    mCurrentBibleId = bean.getBible().getId();
                    //保存当前选为主圣经
                    CacheBibleVersion.saveSelectedBibleId(bean.getBible().getId(), bean.getBible().getName(), bean.getBible().getS_name());
                    changeCurrentBible(bean.getBible());
                    break;
                }
            }
            // Re-adds every other selected version, because changeCurrentBible has just cleared
            // the comparison store; the main Bible is skipped by comparing ids.
            for (BibleVersionListBean bean : mData) {
                if (bean.getBible().isSelected() && !mCurrentBibleId.equals(bean.getBible().getId())) {
                    DBManager.getInstance().putBibleComparison(bean.getBible().getId(), bean.getBible().getName(), bean.getBible().getS_name());
                }
            }
            EventBus.getDefault().post(new ChangeComparisonEvent());
        }
        // Clears bibleList; a second call to detach would throw, because the bindings are already
        // cleared.
        bind.unbind();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

}
