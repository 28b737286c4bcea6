/*
 * Binds each BiblePartContentBean to a row that shows its part number and text. Font size and
 * typeface come from the cached reading settings at bind time. Text color follows the background
 * type read at construction, and one part can be shown in a highlight color.
 */
package com.belrivel.bible.activity.commentary.detail;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.CacheReadSet;
import com.belrivel.bible.model.BiblePartContentBean;

public class ReadCommentaryContentAdapter extends BaseQuickAdapter<BiblePartContentBean, BaseViewHolder> {

    /**
     * This is read once when the adapter is built, so a theme change needs a new adapter before
     * colors follow it.
     */
    private int fontColorType;
    private int highLightSectionNum = -1;

    ReadCommentaryContentAdapter() {
        super(R.layout.item_read_commentary);
        fontColorType = CacheReadSet.getReadViewBgType();
    }

    @Override
    protected void convert(BaseViewHolder helper, BiblePartContentBean item) {
        helper.setText(R.id.tv_part_num, String.valueOf(item.getPartNum()))
              .setText(R.id.tv_part_content, item.getContent());
        TextView textView = helper.getView(R.id.tv_part_content);
        // TextView.setTextSize(float) treats the value as sp, unlike the px size used in the
        // commentary WebView.
        textView.setTextSize(CacheReadSet.getReadFontSize());
        if (fontColorType != 4) {
            helper.setTextColor(R.id.tv_part_num, ContextCompat.getColor(mContext, R.color.fontreadDark));
            helper.setTextColor(R.id.tv_part_content, ContextCompat.getColor(mContext, R.color.fontreadDark));
        } else {
            helper.setTextColor(R.id.tv_part_num, ContextCompat.getColor(mContext, R.color.fontreadLight));
            helper.setTextColor(R.id.tv_part_content, ContextCompat.getColor(mContext, R.color.fontreadLight));
        }
        // The highlight runs after the theme color so it overrides it. The section number is
        // compared with the part number minus 1, so section 4 highlights part 5, and -1 turns the
        // highlight off.
        if (highLightSectionNum != -1 && highLightSectionNum + 1 == item.getPartNum()) {
            helper.setTextColor(R.id.tv_part_num,Color.parseColor("#EE4A4A"));
            helper.setTextColor(R.id.tv_part_content,Color.parseColor("#EE4A4A"));
        }
        textView.setTypeface(CacheReadSet.getFontTypeFace());

    }

    /**
     * 设置高亮段落
     */
    void setHighLightContent(int sectionNum) {
        // Only rows bound after this call are affected, because the adapter is not notified here.
        highLightSectionNum = sectionNum;
    }
}
