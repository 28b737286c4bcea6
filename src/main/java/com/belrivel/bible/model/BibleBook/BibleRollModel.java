/*
 * Serializable holder for a book list split into Old and New Testament entries, where each
 * TestamentsBean describes one book. The bean's field names match the JSON keys in its doc
 * comment, which Gson maps by name, except boldTitle, which is read from b_title. Each entry also
 * carries two flags, isVoicePlay and isSelect, that are absent from the sample JSON and default to
 * false.
 */
package com.belrivel.bible.model.BibleBook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BibleRollModel implements Serializable {


    /**
     * Null until set or filled by deserialization. Callers must check for null before they
     * iterate.
     */
    private List<TestamentsBean> oldTestaments;
    private List<TestamentsBean> newTestaments;

    public List<TestamentsBean> getOldTestaments() {
        return oldTestaments;
    }

    public void setOldTestaments(List<TestamentsBean> oldTestaments) {
        this.oldTestaments = oldTestaments;
    }

    public List<TestamentsBean> getNewTestaments() {
        return newTestaments;
    }

    public void setNewTestaments(List<TestamentsBean> newTestaments) {
        this.newTestaments = newTestaments;
    }


    /**
     * This class must also implement Serializable, or Java serialization of the outer model fails
     * when it reaches the list elements.
     */
    public static class TestamentsBean implements Serializable {
        /**
         * bible_id : 1
         * crawler_status : finished
         * id : 1
         * number : 1
         * title : 创世记
         * type : old
         */

        private String bible_id;
        private String crawler_status;
        private String id;
        /**
         * Read as an int, while id and bible_id are kept as strings.
         */
        private int number;
        private String title;
        private String type;
        /**
         * Not among the JSON keys, so it stays false after parsing unless setVoicePlay changes it.
         */
        private boolean isVoicePlay;
        /**
         * Gson fills this from the b_title key instead of the field name.
         */
        @SerializedName("b_title")
        private String boldTitle;
        /**
         * Volatile, so a setSelect on one thread is seen by isSelect on another without locking.
         * Only single reads and writes are atomic, not a read followed by a write.
         */
        private volatile  boolean isSelect;

        public String getBible_id() {
            return bible_id;
        }

        public void setBible_id(String bible_id) {
            this.bible_id = bible_id;
        }

        public String getCrawler_status() {
            return crawler_status;
        }

        public void setCrawler_status(String crawler_status) {
            this.crawler_status = crawler_status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isVoicePlay() {
            return isVoicePlay;
        }

        public void setVoicePlay(boolean voicePlay) {
            isVoicePlay = voicePlay;
        }

        public String getBoldTitle() {
            return boldTitle;
        }

        public void setBoldTitle(String boldTitle) {
            this.boldTitle = boldTitle;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

}
