/*
 * Holds the app configuration that Gson fills from JSON keys given by @SerializedName. Each
 * accessor only reads or writes its field, with no checks, so unset values keep Java defaults:
 * null for the String and List fields, false for openQr.
 */
package com.belrivel.bible.model;

import com.belrivel.bible.model.BibleBook.BibleVersionModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAppConfigBean {
    @SerializedName("volunteer")
    private String volunteer;
    /**
     * Gson reads this field from the key "name", or from "atl" when that key appears instead; if
     * both appear, the one read last wins. Serializing writes it under "name".
     */
    @SerializedName(alternate = "atl", value = "name")
    private String atl;

    /**
     * The key "qr" fills openQr, so a response without it leaves the flag false.
     */
    @SerializedName("qr")
    private boolean openQr;

    /**
     * Filled from "needUpdatebibles" as BiblesBean entries; it stays null when the key is missing,
     * so a caller that iterates it without a check hits a NullPointerException.
     */
    @SerializedName("needUpdatebibles")
    private List<BibleVersionModel.BiblesBean> needUpdateBibleList;

    public String getVolunteer() {
        return volunteer;
    }

    public void setVolunteer(String volunteer) {
        this.volunteer = volunteer;
    }

    public List<BibleVersionModel.BiblesBean> getNeedUpdateBibleList() {
        return needUpdateBibleList;
    }

    public void setNeedUpdateBibleList(List<BibleVersionModel.BiblesBean> needUpdateBibleList) {
        this.needUpdateBibleList = needUpdateBibleList;
    }

    public String getAtl() {
        return atl;
    }

    public void setAtl(String atl) {
        this.atl = atl;
    }

    public boolean isOpenQr() {
        return openQr;
    }

    public void setOpenQr(boolean openQr) {
        this.openQr = openQr;
    }
}
