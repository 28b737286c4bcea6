/*
 * Supplies a ViewPager with one ReadCommentaryFragment per volume and chapter entry in the given
 * list. An optional search target of volume, chapter and section is stored at construction.
 * getItem matches each entry against that target, and only the matching entry's fragment is also
 * given the section number. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged discards the existing pages and rebuilds them from the current list.
 */
package com.belrivel.bible.activity.commentary;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrivel.bible.activity.commentary.detail.ReadCommentaryFragment;

import java.util.List;

public class ReadCommentaryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it show up in getCount and
     * getItem once the pager is refreshed.
     */
    private List<CommentaryPagerBean> mPagerDataList;

    /**
     * 查询到的卷号，和查询到的段落号
     */
    private int searchVolumeNum = -1;
    /**
     * A value of -1 means no search target; the two-argument constructor leaves all three at -1.
     */
    private int searchChapterNum = -1;
    private int searchSectionNum = -1;

    public ReadCommentaryPagerAdapter(FragmentManager fm, List<CommentaryPagerBean> pagerDataList) {
        super(fm);
        this.mPagerDataList = pagerDataList;
    }

    public ReadCommentaryPagerAdapter(FragmentManager fm, List<CommentaryPagerBean> pagerDataList, int volumeNum, int chapterNum, int sectionNum) {
        super(fm);
        this.mPagerDataList = pagerDataList;
        this.searchVolumeNum = volumeNum;
        this.searchChapterNum = chapterNum;
        this.searchSectionNum = sectionNum;
    }

    @Override
    public Fragment getItem(int i) {
        CommentaryPagerBean commentaryPagerBean = mPagerDataList.get(i);
        // Only volume and chapter decide the match, and the section is just passed along. For
        // example, with target 2, 5, 7, entry (2, 5) gets getInstance(2, 5, 7) and entry (2, 6)
        // gets getInstance(2, 6).
        if (commentaryPagerBean.volumeNum == searchVolumeNum && commentaryPagerBean.chapterNum == searchChapterNum) {
            return ReadCommentaryFragment.getInstance(commentaryPagerBean.volumeNum, commentaryPagerBean.chapterNum, searchSectionNum);
        } else {
            return ReadCommentaryFragment.getInstance(commentaryPagerBean.volumeNum, commentaryPagerBean.chapterNum);
        }

    }

    @Override
    public int getCount() {
        return mPagerDataList.size();
    }


    /**
     * POSITION_NONE makes FragmentStatePagerAdapter treat every page as removed on
     * notifyDataSetChanged, so all pages are recreated from mPagerDataList.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public static class CommentaryPagerBean {
        private String volumeName;
        private int volumeNum;

        private int chapterNum;

        public CommentaryPagerBean(int volumeNum, int chapterNum, String volumeName) {
            this.volumeNum = volumeNum;
            this.chapterNum = chapterNum;
            this.volumeName = volumeName;
        }

        public String getVolumeName() {
            return volumeName;
        }

        public void setVolumeName(String volumeName) {
            this.volumeName = volumeName;
        }

        public int getVolumeNum() {
            return volumeNum;
        }

        public void setVolumeNum(int volumeNum) {
            this.volumeNum = volumeNum;
        }

        public int getChapterNum() {
            return chapterNum;
        }

        public void setChapterNum(int chapterNum) {
            this.chapterNum = chapterNum;
        }
    }
}
