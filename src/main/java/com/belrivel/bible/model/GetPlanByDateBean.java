/*
 * Wraps one day's task list, where each TasksBean is a chapter task that can be written to a
 * Parcel and rebuilt from it. writeToParcel and the Parcel constructor must keep the same field
 * order. status is the only field with a setter.
 */
package com.belrivel.bible.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 计划某一天的阅读任务
 */
public class GetPlanByDateBean {

    private List<TasksBean> tasks;

    public List<TasksBean> getTasks() {
        return tasks;
    }

    /**
     * 一章的任务：v_num 为书卷序号(从 1 开始)，c_num 为章，status 为 1 表示已完成。
     * Parcelable，因为任务列表会放进 Intent 交给阅读页
     */
    public static class TasksBean implements Parcelable {
        private String id;
        private int v_num;
        private int c_num;
        private int status;

        /**
         * Android calls createFromParcel to rebuild each task on the receiving side; newArray only
         * allocates an empty array of the given size.
         */
        public static final Creator<TasksBean> CREATOR = new Creator<TasksBean>() {
            @Override
            public TasksBean createFromParcel(Parcel in) {
                return new TasksBean(in);
            }

            @Override
            public TasksBean[] newArray(int size) {
                return new TasksBean[size];
            }
        };

        /**
         * Fields are read in the order writeToParcel writes them.
         */
        protected TasksBean(Parcel in) {
            id = in.readString();
            v_num = in.readInt();
            c_num = in.readInt();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is id, v_num, c_num, status. A new field has to go in at the same
            // position here and in the constructor, or every later read picks up the wrong value.
            dest.writeString(id);
            dest.writeInt(v_num);
            dest.writeInt(c_num);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public int getV_num() {
            return v_num;
        }

        public int getC_num() {
            return c_num;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only mutable field, so a task's done state can change in place while its id and
         * chapter stay fixed.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
