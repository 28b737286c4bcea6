/*
 * Plain data holder for a book as a three-level tree: the book has a name and a list of rolls,
 * each roll has a title and a list of sections, and each section has a title and its text. The
 * setters store the given list references and the getters return them, so callers share the same
 * lists, and every field stays null until it is set.
 */
package com.belrivel.bible.model.BibleBook;

import java.util.List;

public class BibleBookModel {
    private String bookName;
    private List<RollModel> rollModelList;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<RollModel> getRollModelList() {
        return rollModelList;
    }

    public void setRollModelList(List<RollModel> rollModelList) {
        this.rollModelList = rollModelList;
    }


    /**
     * Middle level of the tree. Its section list is null until setSectionList is called.
     */
    public static class RollModel {
        private String rollTitle;
        private List<SectionModel> sectionList;

        public String getRollTitle() {
            return rollTitle;
        }

        public void setRollTitle(String rollTitle) {
            this.rollTitle = rollTitle;
        }

        public List<SectionModel> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<SectionModel> sectionList) {
            this.sectionList = sectionList;
        }


        /**
         * Leaf level of the tree, holding one section's heading and its body text.
         */
        public static class SectionModel {
            private String secTitle;
            private String secContent;

            public String getSecTitle() {
                return secTitle;
            }

            public void setSecTitle(String secTitle) {
                this.secTitle = secTitle;
            }

            public String getSecContent() {
                return secContent;
            }

            public void setSecContent(String secContent) {
                this.secContent = secContent;
            }
        }
    }


}
