/*
 * Fills each search result row with a title made of the book title and chapter:verse, the Bible
 * version name, the verse text parsed as HTML, and a download-state label. The label's tap is
 * registered as a child click, which the activity handles. The label text and visibility come from
 * the row's state code: 3 parsing, 1 download, 2 downloading, -1 hidden.
 */
package com.belrivel.bible.ocr.searchresult;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.picSelcted.StringUtil;

public class OcrSearchResultAdapter extends BaseQuickAdapter<SearchResultModel, BaseViewHolder> {

    public OcrSearchResultAdapter() {
        super(R.layout.item_ocr_search_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModel searchResult) {
        // Example: title "Book", chapter 3, verse 16 is shown as "Book 3:16".
        helper.setText(R.id.tv_result_title,
                String.format("%s %d:%d",
                        searchResult.getVolumePo().getTitle(),
                        searchResult.getChapterPo().getNumber(),
                        searchResult.getSectionPo().getNumber()));
        helper.setText(R.id.tv_result_type, searchResult.getBibleName());
        TextView textView = helper.getView(R.id.tv_result_content);
        // Parsed as HTML, so markup inside the verse content is rendered rather than shown as
        // tags.
        textView.setText(Html.fromHtml(searchResult.getSectionPo().getContent()));

        helper.addOnClickListener(R.id.tv_download_state);
        TextView downloadText = helper.getView(R.id.tv_download_state);
        int state = searchResult.getState();
        // Visibility is reset on every bind because reused views may still be hidden from a state
        // -1 row.
        downloadText.setVisibility(View.VISIBLE);
        switch (state) {
            case 3:
                downloadText.setText(StringUtil.getString(R.string.parsing));
                break;
            case 1:
                downloadText.setText(StringUtil.getString(R.string.download));
                // Only state 1 sets the label enabled; the other states leave the enabled flag as
                // it was.
                downloadText.setEnabled(true);
                break;
            case 2:
                downloadText.setText(StringUtil.getString(R.string.downloading));
                break;
            case -1:
                downloadText.setVisibility(View.GONE);
                downloadText.setText(StringUtil.getString(R.string.downloaded));
                break;
            // Any other state leaves the label text as it was on the reused view.
            default:
                break;
        }
    }
}
