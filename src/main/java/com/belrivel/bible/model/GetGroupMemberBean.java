/*
 * Splits a group's members into the owner and a list of everyone else. Each MemberBean carries
 * server counts and daily flags, plus two booleans that only the local list toggles. Counts stay
 * strings, while the daily flags are ints tested against 1.
 */
package com.belrivel.bible.model;

import java.util.List;

/**
 * 小组成员：组长 owner 与其他成员 other。num、done_num 为计划总天数与已完成天数；done 为 1 表示今日已完成，
 * remind 为 1 表示今日已提醒。checked、edit 只在本地列表中使用
 */
public class GetGroupMemberBean {

    private MemberBean owner;
    private List<MemberBean> other;

    public MemberBean getOwner() {
        return owner;
    }

    public List<MemberBean> getOther() {
        return other;
    }

    public static class MemberBean {
        private String id;
        private String groupid;
        private String nickname;
        private String imageid;
        private String num;
        private String done_num;
        private int done;
        private int remind;
        /**
         * Both start false on each parsed member unless the response happens to contain them; only
         * the setters below change them afterwards.
         */
        private boolean checked;
        private boolean edit;

        public String getId() {
            return id;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImageid() {
            return imageid;
        }

        public String getNum() {
            return num;
        }

        public String getDone_num() {
            return done_num;
        }

        public int getDone() {
            return done;
        }

        public int getRemind() {
            return remind;
        }

        /**
         * Unlike done, remind has a setter, so a row can be marked as reminded in place without
         * fetching the list again.
         */
        public void setRemind(int remind) {
            this.remind = remind;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
