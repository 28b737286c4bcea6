/*
 * Renders a grouped list of Bible versions, where title rows show a group name and version rows
 * show the version's name, file size, selection state and download control. The index field is
 * shared between rows. A title row resets it to 0, and each version row reads it before
 * incrementing it, so the row background depends on version rows being bound in list order after
 * their title. Compare mode also hides the row of the cached current version. clearSelectState
 * resets the selection flags in the data but leaves the views unchanged.
 */
package com.belrivel.bible.activity.bibleversion.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.bibleversion.pagebean.BibleVersionListBean;
import com.belrivel.bible.cache.CacheBibleVersion;
import com.belrivel.bible.model.BibleBook.BibleVersionModel;

import java.util.Collections;

public class BibleVersionAdapter extends BaseMultiItemQuickAdapter<BibleVersionListBean, BaseViewHolder> {


    /**
     * Values for the constructor's type argument; only COMPARE changes how rows are bound.
     */
    public static final int COMPARE = 2;
    public static final int NORMAL = 3;

    /**
     * Position of the next version row within its group, counted from the last bound title row.
     */
    private int index;

    private int type;

    /**
     * Starts with no data; each bean's getItemType picks which of the two layouts is inflated.
     */
    public BibleVersionAdapter(int type) {
        super(Collections.emptyList());
        this.type = type;
        addItemType(BibleVersionListBean.TYPE_TITLE, R.layout.item_bible_version_title);
        addItemType(BibleVersionListBean.TYPE_BIBLE, R.layout.item_bible_version);
    }


    @Override
    protected void convert(BaseViewHolder helper, BibleVersionListBean item) {
        switch (item.getItemType()) {
            case BibleVersionListBean.TYPE_BIBLE:
                convertBible(helper, item.getBible(), item);
                break;
            // Any type other than TYPE_BIBLE is drawn as a title and restarts the per-group row
            // counter.
            default:
                index = 0;
                convertTitle(helper, item.getBibleTypeName());
                break;

        }
    }

    private void convertTitle(BaseViewHolder helper, String title) {
        helper.setText(R.id.tv_book_type, title);
    }

    private void convertBible(BaseViewHolder helper, BibleVersionModel.BiblesBean bible, BibleVersionListBean biblesBean) {
        mContext.getResources();

        // Rounds the group's outer corners from the item's itemTypeCout. With a count of 3, index
        // 0 gets the top shape, index 1 gets none, and index 2 gets the bottom shape because 3 ==
        // 2 + 1. A count of 1 gets the single full shape.
        if (index == 0) {
            if (biblesBean.getItemTypeCout() == 1) {
                helper.getView(R.id.ll_item_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_bg));
            } else {
                helper.getView(R.id.ll_item_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_top_bg));

            }
        } else if (biblesBean.getItemTypeCout() == index + 1) {
            helper.getView(R.id.ll_item_view).setBackground(mContext.getResources().getDrawable(R.drawable.shape_history_item_bottom_bg));

        } else {
            helper.getView(R.id.ll_item_view).setBackground(null);
        }

        index++;


        // Not clickable, so it only mirrors bible.isSelected(); selection must be changed in the
        // data and the row rebound.
        CheckBox checkBox = helper.getView(R.id.checkbox);
        checkBox.setChecked(bible.isSelected());
        checkBox.setClickable(false);

        // The download image is registered for child clicks, which reach the adapter's
        // item-child-click listener rather than the row click.
        helper.setText(R.id.tv_bible_name, bible.getName())
                .setText(R.id.tv_file_size, bible.getFile_size())
                .addOnClickListener(R.id.tv_file_download);

        helper.setTextColor(R.id.tv_bible_name, bible.isSelected() ? Color.parseColor("#EE4A4A") : Color.parseColor("#333333"));


        // Recycled views are reset to defaults (download visible, checkbox hidden, download
        // disabled) before the state switch overrides them.
        ImageView imageDownload = helper.getView(R.id.tv_file_download);
        imageDownload.setVisibility(View.VISIBLE);

        CheckBox checkBox2 = helper.getView(R.id.checkbox);
        checkBox2.setVisibility(View.GONE);

        imageDownload.setEnabled(false);
        // Cases -2 and 1 enable download with a static icon. Cases 2 and 3 show a spinning icon,
        // and 3 stays disabled from the default above. Case -1 shows the checkbox instead of the
        // download image. Any other value keeps the defaults.
        switch (bible.getBookState()) {
            case -2:
            case 1:
                imageDownload.setEnabled(true);
                imageDownload.clearAnimation();
                imageDownload.setBackground(mContext.getResources().getDrawable(R.mipmap.list_download_def));
                break;

            case 2:
                imageDownload.setEnabled(false);
                imageDownload.setBackground(mContext.getResources().getDrawable(R.mipmap.list_loading_slt));
                imageDownload.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_download));
                break;

            case 3:
                imageDownload.setBackground(mContext.getResources().getDrawable(R.mipmap.list_loading_slt));
                imageDownload.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_download));
                break;
            case -1:
                checkBox2.setVisibility(View.VISIBLE);
                imageDownload.clearAnimation();
                imageDownload.setVisibility(View.GONE);
                break;
            default:
                break;
        }


        // Visibility is touched only in COMPARE mode, so in NORMAL mode a row keeps whatever
        // visibility its layout or earlier bind gave it.
        if (type == COMPARE) {
            if (CacheBibleVersion.getBibleId().equals(bible.getId())) {
                helper.getView(R.id.ll_item_view).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_item_view).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Title beans have no bible and are skipped; the list must be notified separately for the
     * checkboxes to change.
     */
    public void clearSelectState() {
        for (BibleVersionListBean bible : getData()) {
            if (bible.getBible() != null)
                bible.getBible().setSelected(false);
        }
    }
}
