/*
 * Turns a list of inspiration tag beans into tag views for a FlowLayout. The TagAdapter base holds
 * the list and asks getView for one view per entry. getView inflates the layout given at
 * construction and fills its tv_tag text with the roll title, a space, and a label built from the
 * section and part indexes. The nested bean only carries values, and this adapter reads just three
 * of its fields.
 */
package com.belrivel.bible.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrivel.bible.R;
import com.belrivel.bible.utils.DataUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class NoteInspirationTagAdapter extends TagAdapter<NoteInspirationTagAdapter.InspirationTagBean> {

    /**
     * Layout inflated for every tag; it must contain a TextView with id tv_tag, or findViewById
     * returns null and the setText call fails.
     */
    private int mLayoutRes;

    public NoteInspirationTagAdapter(int layoutRes, List<InspirationTagBean> datas) {
        super(datas);
        this.mLayoutRes = layoutRes;
    }

    @Override
    public View getView(FlowLayout parent, int position, InspirationTagBean entity) {
        // Passing the parent gives the inflated root its layout params, while attachToRoot false
        // leaves adding the returned view to the flow layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        // The section and part indexes are combined by DataUtils.sec_partIndex; a null roll title
        // would be printed as the text "null" by string concatenation.
        String sec_part = DataUtils.sec_partIndex(entity.getSectionIndex(), entity.getPartIndex());
        tvTag.setText(entity.getRollTitle() + " " + sec_part);
        return view;
    }

    public static class InspirationTagBean {
        private String rollTitle;
        private String bookName;
        private String bookId;
        private String rollIndex;
        private String sectionIndex;
        private String partIndex;
        /**
         * bookName, bookId, rollIndex and tagName are carried by the bean but not read by this
         * adapter.
         */
        private String tagName;

        public String getRollTitle() {
            return rollTitle;
        }

        public void setRollTitle(String rollTitle) {
            this.rollTitle = rollTitle;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getRollIndex() {
            return rollIndex;
        }

        public void setRollIndex(String rollIndex) {
            this.rollIndex = rollIndex;
        }

        public String getSectionIndex() {
            return sectionIndex;
        }

        public void setSectionIndex(String sectionIndex) {
            this.sectionIndex = sectionIndex;
        }

        public String getPartIndex() {
            return partIndex;
        }

        public void setPartIndex(String partIndex) {
            this.partIndex = partIndex;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

}
