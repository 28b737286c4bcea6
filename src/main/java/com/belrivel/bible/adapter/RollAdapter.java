/*
 * Shows each testament entry's title in an item_catalog_roll2 row, colouring it fontrede4a when
 * the entry is playing or selected, and fontBlack333 otherwise.
 */
package com.belrivel.bible.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

public class RollAdapter extends BaseQuickAdapter<BibleRollModel.TestamentsBean, BaseViewHolder> {
    public RollAdapter() {
        super(R.layout.item_catalog_roll2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BibleRollModel.TestamentsBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        // Both branches set a colour, so a recycled row never keeps the highlight of an earlier
        // item.
        if (item.isVoicePlay()||item.isSelect()) {
            helper.setTextColor(R.id.title_tv,ContextCompat.getColor(mContext,R.color.fontrede4a));
        } else {
            helper.setTextColor(R.id.title_tv,ContextCompat.getColor(mContext,R.color.fontBlack333));
        }
    }
}
