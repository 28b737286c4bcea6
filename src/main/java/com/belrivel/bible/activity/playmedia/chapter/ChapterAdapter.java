/*
 * Binds each BibleSectionModel into one chapter grid cell. The cell shows the title, a status
 * label chosen by the numeric download state, a checkbox that appears only while editing, and a
 * highlight when the chapter is playing. Every visual property is set again on each bind because
 * RecyclerView reuses cells.
 */
package com.belrivel.bible.activity.playmedia.chapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.BibleBook.BibleSectionModel;

public class ChapterAdapter extends BaseQuickAdapter<BibleSectionModel, BaseViewHolder> {
    public ChapterAdapter() {
        super(R.layout.item_media_chapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BibleSectionModel item) {
        helper.setText(R.id.tv_chapter_num, item.getTitle());

        CheckBox cb = helper.getView(R.id.cb_check_state);
        cb.setClickable(false);
        // The listener is cleared before the checked state is set, so a listener left on a reused
        // cell does not fire. The setClickable(false) call above lets taps fall through to the
        // item click handler.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isSelected());
        helper.setChecked(R.id.cb_check_state, item.isSelected());

        TextView tvChapterState = helper.getView(R.id.tv_chapter_state);
        tvChapterState.setTextColor(Color.parseColor("#FF999999"));
        tvChapterState.setVisibility(View.VISIBLE);

        // Each bind starts from defaults: the label is shown in the neutral color and the checkbox
        // is hidden. State 1 (not downloaded) hides the label. States 1 and 4 reveal the checkbox
        // only in editing mode.
        cb.setVisibility(View.GONE);
        if (item.getDownloadState() == 1) {
            tvChapterState.setVisibility(View.GONE);
            cb.setVisibility(item.isEditing() ? View.VISIBLE : View.GONE);
        } else if (item.getDownloadState() == 2) {
            tvChapterState.setText("下载中");
        } else if (item.getDownloadState() == 3) {
            tvChapterState.setText("已下载");
        } else if (item.getDownloadState() == 4) {
            tvChapterState.setText("下载失败");
            cb.setVisibility(item.isEditing() ? View.VISIBLE : View.GONE);
        }

        // Playing overrides the download label, even for state 1 where the label was hidden, and
        // colors both the label and the title. The else branch restores the title color on reused
        // cells.
        if (item.isPlaying()) {
            tvChapterState.setVisibility(View.VISIBLE);
            tvChapterState.setText("正在播放");
            tvChapterState.setTextColor(Color.parseColor("#FFEE4A4A"));
            helper.setTextColor(R.id.tv_chapter_num, Color.parseColor("#FFEE4A4A"));
        } else {
            helper.setTextColor(R.id.tv_chapter_num, Color.parseColor("#FF000000"));
        }

    }
}
