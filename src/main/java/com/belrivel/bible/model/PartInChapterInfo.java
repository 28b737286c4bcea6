/*
 * Groups a chapter's line records and inspiration records. Each set is a map from a string key to
 * a list, held as the constructor received it. The two nested beans are filled by Gson from their
 * @SerializedName keys. InspirationInChapterBean.getHelpIndexList expands its packed id and index
 * strings into HelpInspirationIndexBean objects, one for each bible id.
 */
package com.belrivel.bible.model;

import com.belrivel.bible.database.HelpInspirationIndexBean;
import com.belrivel.bible.utils.ArrayUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartInChapterInfo {
    private Map<String, List<LineInChapterBean>> lineMap;
    private Map<String, List<InspirationInChapterBean>> inspirationMap;

    /**
     * Keeps both map references as given, with no copy and no null check, so later changes to the
     * caller's maps show up here.
     */
    public PartInChapterInfo(Map<String, List<LineInChapterBean>> lineMap, Map<String, List<InspirationInChapterBean>> inspirationMap) {
        this.lineMap = lineMap;
        this.inspirationMap = inspirationMap;
    }

    public Map<String, List<LineInChapterBean>> getLineMap() {
        return lineMap;
    }

    public void setLineMap(Map<String, List<LineInChapterBean>> lineMap) {
        this.lineMap = lineMap;
    }

    public Map<String, List<InspirationInChapterBean>> getInspirationMap() {
        return inspirationMap;
    }

    public void setInspirationMap(Map<String, List<InspirationInChapterBean>> inspirationMap) {
        this.inspirationMap = inspirationMap;
    }

    public static class LineInChapterBean {

        /**
         * The wire key "chsectionid" becomes partId and "chsection_num" becomes partIndex.
         * Renaming the Java fields is safe, but changing these annotation values would leave the
         * fields null.
         */
        @SerializedName("chsectionid")
        private String partId;
        @SerializedName("id")
        private String id;
        @SerializedName("chsection_num")
        private String partIndex;

        public String getPartIndex() {
            return partIndex;
        }

        public void setPartIndex(String partIndex) {
            this.partIndex = partIndex;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class InspirationInChapterBean {

        /**
         * bibleid : comma-separated bible ids
         * chsection_num : per bible, comma-separated part indexes; bibles separated by "-"
         */

        @SerializedName("bibleid")
        private String bibleId;
        @SerializedName("chsection_num")
        private String partIndex;
        @SerializedName("id")
        private String id;

        public String getBibleId() {
            return bibleId;
        }

        public void setBibleId(String bibleId) {
            this.bibleId = bibleId;
        }

        public String getPartIndex() {
            return partIndex;
        }

        public void setPartIndex(String partIndex) {
            this.partIndex = partIndex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Pairs the i-th bible id with the i-th dash-separated group. For example, bibleid "3,7"
         * and chsection_num "1,2-5" give ids [3,7] and groups [[1,2],[5]], so the result is
         * (3,[1,2]) and (7,[5]).
         */
        public List<HelpInspirationIndexBean> getHelpIndexList() {
            List<HelpInspirationIndexBean> indexList = new ArrayList<>();
            List<String> bibleIdList = ArrayUtil.strToList(bibleId, ",");
            // Dash first splits the bibles' groups, then each group is split on commas.
            List<String> partIndexList = ArrayUtil.strToList(partIndex, "-");
            List<List<String>> partList = new ArrayList<>();
            for (String index : partIndexList) {
                partList.add(ArrayUtil.strToList(index, ","));
            }
            // The loop runs over bible ids, so extra groups are ignored. Fewer groups than ids
            // throws IndexOutOfBoundsException at partList.get(i), and a non-numeric id throws
            // NumberFormatException.
            for (int i = 0; i < bibleIdList.size(); i++) {
                indexList.add(new HelpInspirationIndexBean(Integer.parseInt(bibleIdList.get(i)), partList.get(i)));
            }
            return indexList;
        }
    }
}
