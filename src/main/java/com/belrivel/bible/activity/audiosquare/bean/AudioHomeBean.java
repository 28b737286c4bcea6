package com.belrivel.bible.activity.audiosquare.bean;

import java.util.List;

/**
 * The audio square home page: the album categories, and the daily spiritual content that the
 * presenter copies onto the "spiritual_practice" category.
 */
public class AudioHomeBean {

    private List<AudioAlbumCategory> albumCategoryList;
    private SpiritualityDailyContentBean spiritualityDailyContent;

    public List<AudioAlbumCategory> getAlbumCategoryList() {
        return albumCategoryList;
    }

    public SpiritualityDailyContentBean getSpiritualityDailyContent() {
        return spiritualityDailyContent;
    }

    /**
     * Today's track of the spiritual practice album. id is the track (uaudio) id.
     */
    public static class SpiritualityDailyContentBean {
        private String id;
        private String albumId;
        private String title;
        private String name;
        private String imageId;
        private int play_counts_begin;

        public String getId() {
            return id;
        }

        public String getAlbumId() {
            return albumId;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getImageId() {
            return imageId;
        }

        public int getPlay_counts_begin() {
            return play_counts_begin;
        }
    }
}
