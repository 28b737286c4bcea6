/*
 * Holds search suggestions as two lists, index results and special entries, and converts them step
 * by step. coverSpecialList turns each IndexResultDTO into a SpecialListDTO built from its
 * titleIndex and flagged as from the index. coverHistoryEntity then turns a SpecialListDTO into a
 * BibleSearchHistoryEntity stamped with the current time and the cached bible id. Data thus flows
 * index result, then special entry, then history record.
 */
package com.belrivel.bible.model;

import android.text.TextUtils;

import com.belrivel.bible.cache.CacheBibleVersion;

import java.util.ArrayList;
import java.util.List;

public class SearchAssociationModel {
    private List<IndexResultDTO> indexResult;
    private List<SpecialListDTO> specialList;

    public List<IndexResultDTO> getIndexResult() {
        return indexResult;
    }

    /**
     * Returns a new list, empty when indexResult is null or empty, with one converted entry for
     * each index result in the same order. specialList is neither read nor changed.
     */
    public List<SpecialListDTO> coverSpecialList() {
        List<SpecialListDTO> specialPoListDTOS = new ArrayList<>();
        if (indexResult == null || indexResult.size() == 0)
            return specialPoListDTOS;
        for (int i = 0; i < indexResult.size(); i++) {
            specialPoListDTOS.add(indexResult.get(i).coverSpecial());
        }
        return specialPoListDTOS;
    }

    public void setIndexResult(List<IndexResultDTO> indexResult) {
        this.indexResult = indexResult;
    }

    public List<SpecialListDTO> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialListDTO> specialList) {
        this.specialList = specialList;
    }

    public static class IndexResultDTO {
        private String id;
        private String indexName;
        private String searchText;
        private String titleIndex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public String getTitleIndex() {
            return titleIndex;
        }

        public void setTitleIndex(String titleIndex) {
            this.titleIndex = titleIndex;
        }

        /**
         * Copies titleIndex into both searchText and title and sets isFromIndex. The source's id,
         * indexName and searchText are dropped, so chapterId and sectionId stay 0 and volumeId
         * null.
         */
        public SpecialListDTO coverSpecial() {
            SpecialListDTO specialPoListDTO = new SpecialListDTO();
            specialPoListDTO.searchText = titleIndex;
            specialPoListDTO.title = titleIndex;
            specialPoListDTO.isFromIndex = true;
            return specialPoListDTO;
        }
    }

    public static class SpecialListDTO {
        private int chapterId;
        private String searchText;
        private int sectionId;
        private String status;
        private String title;
        private String volumeId;
        /**
         * False by default, so entries received in specialList count as non-index unless set.
         */
        private boolean isFromIndex = false;

        /**
         * Builds a fresh history record from this entry; each call makes a new object and a new
         * timestamp.
         */
        public BibleSearchHistoryEntity coverHistoryEntity() {
            BibleSearchHistoryEntity historyEntity = new BibleSearchHistoryEntity();
            historyEntity.setIsFromIndex(isFromIndex);
            historyEntity.setSearchText(searchText);
            // Milliseconds since the epoch, taken at conversion time, not at search time.
            historyEntity.setCreateTime(System.currentTimeMillis());
            // Reads the bible id from CacheBibleVersion when the record is built, so it reflects
            // the version selected then.
            historyEntity.setBibleId(CacheBibleVersion.getBibleId());
            // volumeId is a string. rollId is set only when it is non-empty, and a non-numeric
            // value throws NumberFormatException.
            if (!TextUtils.isEmpty(volumeId))
                historyEntity.setRollId(Integer.parseInt(volumeId));
            // The names cross over: chapterId goes to the entity's sectionId and sectionId to its
            // partId.
            historyEntity.setSectionId(chapterId);
            historyEntity.setPartId(sectionId);
            return historyEntity;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVolumeId() {
            return volumeId;
        }

        public void setVolumeId(String volumeId) {
            this.volumeId = volumeId;
        }

        public boolean isFromIndex() {
            return isFromIndex;
        }

        public void setFromIndex(boolean fromIndex) {
            isFromIndex = fromIndex;
        }
    }

}
