package com.belrivel.bible.activity.mediaalbum;

import android.os.Bundle;

import com.belrivel.bible.newlands.model.bible.bean.AlbumMediaBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Catalog of album "8", the daily spiritual practice (灵修). Its tracks are named by day, MMDD, and
 * each shows as its date: "0315" as "3月15日". Both lists stay in the album's order.
 */
public class SpiritualityAlbumCatalogFragment extends AlbumCatalogFragment {

    public static SpiritualityAlbumCatalogFragment newInstance(boolean isSingleCatalog) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SINGLE_CATALOG, isSingleCatalog);
        SpiritualityAlbumCatalogFragment fragment = new SpiritualityAlbumCatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read as on the player page. A name that does not start with four digits keeps the numbered
     * form.
     */
    @Override
    protected String getMediaName(AlbumMediaBean item) {
        try {
            int month = Integer.parseInt(item.getName().substring(0, 2));
            int day = Integer.parseInt(item.getName().substring(2, 4));
            Calendar calendar = Calendar.getInstance();
            // A leap year, so that "0229" is a date too.
            calendar.set(2020, month - 1, day);
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(calendar.getTime());
        } catch (Exception e) {
            return super.getMediaName(item);
        }
    }
}
