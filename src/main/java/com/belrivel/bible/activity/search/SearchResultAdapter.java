/*
 * Backs the search result list: each row shows a result title and verse content with every
 * occurrence of the current keyword coloured red, and a tap opens the reader at that result. On a
 * tap, clickItem logs the result type, then tries to parse a chapter reference from the title. It
 * does this by splitting off the text from the first digit onward, splitting that on "-", and
 * reading each half as chapter:verse. If any step fails, it opens the reader at the model's own
 * volume, chapter and section instead. setKeyWord must be called before rows bind, since both
 * highlighting passes read mKeyWord.
 */
package com.belrivel.bible.activity.search;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.baseLib.util.EmptyUtils;
import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.read.ReadActivity;
import com.belrivel.bible.model.SearchResultModel;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.TrackHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResultModel, BaseViewHolder> {
    /**
     * Search term used for highlighting in convert; it may be null until setKeyWord is called.
     */
    private String mKeyWord;
    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public SearchResultAdapter(int layoutResId,@Nullable List<SearchResultModel> data) {
        super(layoutResId, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes straight into getData(), so this assumes the adapter has no
                // header rows shifting positions.
                SearchResultModel model = getData().get(position);
                if (model == null) {
                    return;
                }
                clickItem(model);
            }
        });
    }

    private void clickItem(SearchResultModel model) {
        String title = model.getTitle();
        // The volume and chapter numbers are 1-based on the model and become 0-based indices here,
        // while the section number is passed on unchanged.
        int volumeIndex = model.getVolumePo().getNumber() - 1;
        int chapterIndex = model.getChapterPo().getNumber() - 1;
        int sectionNumber = model.getChSectionPo().getNumber();

        // Result type 3 marks the items SearchResultCallback took from the index list; every other
        // type is tracked as "chapter".
        String type = model.getResultType() == 3 ? "tag" : "chapter";
        TrackHelper.track(mContext, "event_search_result_item_click", "type", type);


        if(TextUtils.isEmpty(title)){ // 如果title为空,直接跳转
            ReadActivity.startReadActivity(mContext, volumeIndex, chapterIndex, sectionNumber, true);
            return;
        }
        String pastNumText = getPastNumText(title);
        if (TextUtils.isEmpty(pastNumText)) {// 如果title不是章节类型，直接跳转
            ReadActivity.startReadActivity(mContext, volumeIndex, chapterIndex, sectionNumber, true);
            return;
        }
        // 可能包含起止两个章节,用"-"分隔

        String[] chapterArr = pastNumText.split("-");
        // Worked example: the title "Book16:1-17:3" gives "16:1-17:3", and the first half "16:1"
        // gives fromChapterIndex 15 and fromPartIndex 1.
        SearchReadBean fromBean = getReadBean(chapterArr[0]);
        if (fromBean == null) {
            ReadActivity.startReadActivity(mContext, volumeIndex, chapterIndex, sectionNumber, true);
            return;
        }

        // With "16:1-2" the second half "2" has no colon, so toBean is null and only the start
        // verse is set; with "17:3" the range ends at chapter index 16, verse 3.
        if (chapterArr.length > 1) {
            SearchReadBean toBean = getReadBean(chapterArr[1]);
            if (toBean != null) {
                fromBean.toChapterIndex = toBean.fromChapterIndex;
                fromBean.toPartIndex = toBean.fromPartIndex;
            }
        }

        // The roll index comes from the model rather than from the title, since the title
        // reference carries no volume.
        fromBean.rollIndex = volumeIndex;
        ReadActivity.startFromSearch(mContext, fromBean);
    }

    /**
     * Wraps the parsed pair into a bean that holds only the start position, or returns null when
     * parseChapterAndPart rejects the text.
     */
    public SearchReadBean getReadBean(String chapterNum){
        int[] chapterAndPart = parseChapterAndPart(chapterNum);
        if (chapterAndPart != null) {
            SearchReadBean searchReadBean = new SearchReadBean();
            searchReadBean.fromChapterIndex = chapterAndPart[0];
            searchReadBean.fromPartIndex = chapterAndPart[1];
            return searchReadBean;
        }
        return null;

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultModel item) {
        String text = item.getTitle();
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        // Plain text is set first, so the title still shows when StringUtil returns no span for
        // it.
        tvTitle.setText(text);
        Spanny titleSpan = StringUtil.getTargetTextSpan(text, mKeyWord, Color.parseColor("#EE4A4A"));
        if (titleSpan != null) {
            tvTitle.setText(titleSpan);
        }

        try{
            String tvContent =  item.getChSectionPo().getContent();
            if (EmptyUtils.assertNotEmpty(mKeyWord)) {
                SpannableString spannableString = new SpannableString(tvContent);
                int start = tvContent.indexOf(mKeyWord);
                while (start != -1) {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#EE4A4A"));
                    spannableString.setSpan(span1, start, start + mKeyWord.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The next search starts one character past the previous match, so overlapping
                    // matches each get their own span.
                    start = tvContent.indexOf(mKeyWord, start + 1);
                }
                helper.setText(R.id.tv_content, spannableString);
            }
        }catch (Exception e){}


    }

    private String getPastNumText(String title) {
        String[] text = getSubForTextAndNum(title);
        if (text != null) { // 包含章节数字部分
            String pastNumText = text[1];
            return pastNumText;
        }
        return null;
    }

    /**
     * 拆分数字和中文字符串 如 马太福音16:1-2 to 马太福音、16:1-2
     *
     * @return [文组，num]
     */
    private String[] getSubForTextAndNum(String text) {
        if (TextUtils.isEmpty(text)) return null;
        text = StringUtil.removeSpace(text);
        // Group 1 lazily takes everything before the first digit, and group 2 takes that digit
        // through the end of the string. A title with no digit after at least one other character
        // does not match.
        Pattern pattern = Pattern.compile("^(.+?)(([0-9].*$))");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            int count = matcher.groupCount();
            if (count >= 2) {
                // groupCount counts the nested third group too, so the array has three slots and
                // the last one stays null.
                String[] arr = new String[count];
                arr[0] = matcher.group(1);
                arr[1] = matcher.group(2);
                return arr;
            }
        }
        return null;
    }

    /**
     * @param text 格式 8:13或者12：1
     */
    private int[] parseChapterAndPart(String text) {
        // Both the ASCII colon and the full-width colon are accepted as the chapter/verse
        // separator.
        if (TextUtils.isEmpty(text) || (!text.contains(":") && !text.contains("："))) {
            return null;
        }
        String[] chapterAndVerIndex = text.split(":");
        // With a full-width colon, the ASCII split yields a single piece, so the text is split
        // again on the full-width one: "12：1" becomes ["12","1"].
        if(chapterAndVerIndex.length ==1){
            chapterAndVerIndex = text.split("：");
        }

        if (chapterAndVerIndex.length == 1) {
            return null;
        }
        int[] arr = new int[2];
        int part;
        try {
            // The chapter becomes 0-based and the verse stays 1-based; a non-numeric side such as
            // "16a" makes the whole parse return null.
            arr[0] = Integer.parseInt(chapterAndVerIndex[0]) - 1;
            part = Integer.parseInt(chapterAndVerIndex[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        // A verse of 0 is bumped to 1, so "8:0" yields [7, 1].
        arr[1] = part == 0 ? 1 : part;
        return arr;
    }
}
