/*
 * Bottom sheet that lists countdown choices for media playback and reports the chosen one to a
 * registered listener. initView builds the rows: an optional end-of-chapter entry first, then
 * fixed minute counts, then a turn-off entry. The adapter highlights the row whose time equals the
 * countdown time reported by MediaPlayManager. The caller sets the chapter flag before the view is
 * built, registers the listener, and may push text through setTiming, which redraws the rows.
 * Picking a row notifies the listener and dismisses the sheet, and any dismissal also calls the
 * listener's onDismiss.
 */
package com.belrivel.bible.activity.playmedia.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.dialog.BaseBottomSheetDialog;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectCountdownTimeDialog extends BaseBottomSheetDialog {
    /**
     * These are non-positive sentinels stored in a row's time in place of a minute count, so they
     * never match the 15 to 90 minute rows when the highlight compares times.
     */
    public static final int CLOSE = 0;
    public static final int AFTER_ONE_CHAPTER = -1;
    public static final int AFTER_TWO_CHAPTER = -2;
    private CountdownAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.close)
    TextView tvClose;
    private OnSelectCountdownListener selectCountdownListener;
    /**
     * The flag is read only when initView builds the list, so it must be set before the view is
     * created; changing it later does not add or remove the chapter row.
     */
    private boolean enableChapterCountDown;
    /**
     * This text is shown only in the tv_time view of the highlighted row, and stays null until
     * setTiming is called.
     */
    private String selectTiming;

    public void setEnableChapterCountDown(boolean enableChapterCountDown) {
        this.enableChapterCountDown = enableChapterCountDown;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed in onStart, this listener replaces any earlier one on the dialog. It first
        // runs this fragment's own onDismiss so the fragment's dismissal handling still happens,
        // then tells the caller.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SelectCountdownTimeDialog.this.onDismiss(dialog);
                if (selectCountdownListener != null) {
                    selectCountdownListener.onDismiss();
                }
            }
        });
    }

    @Override
    protected void initView() {
        tvClose.setOnClickListener(v -> dismiss());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                false));
        mAdapter = new CountdownAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener the click is ignored and the sheet stays open. For the
                // chapter and turn-off rows the unit passed on is null, since those rows are built
                // with the two-argument constructor.
                if (selectCountdownListener != null) {
                    CountdownBean bean = mAdapter.getData().get(position);
                    selectCountdownListener.selectCountDown(bean.time, bean.timeUnit, bean.name);
                    dismiss();
                }
            }
        });
        // List order is display order, with the optional chapter row at the top and the turn-off
        // row last.
        List<CountdownBean> list = new ArrayList<>();
        if (this.enableChapterCountDown) {
            list.add(new CountdownBean(AFTER_ONE_CHAPTER, "播放完本章后关闭"));
        }
        list.add(new CountdownBean(15, TimeUnit.MINUTES, "15分钟后关闭"));
        list.add(new CountdownBean(30, TimeUnit.MINUTES, "30分钟后关闭"));
        list.add(new CountdownBean(60, TimeUnit.MINUTES, "60分钟后关闭"));
        list.add(new CountdownBean(90, TimeUnit.MINUTES, "90分钟后关闭"));
        list.add(new CountdownBean(CLOSE, "不开启定时"));

        mAdapter.setNewData(list);
    }

    public void setSelectCountdownListener(OnSelectCountdownListener selectCountdownListener) {
        this.selectCountdownListener = selectCountdownListener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_timer;
    }

    /**
     * Before initView has created the adapter, the text is only stored and appears on the first
     * bind. Afterwards every row is rebound so the highlighted row shows the new text.
     */
    public void setTiming(String selectTiming) {
        this.selectTiming = selectTiming;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class CountdownAdapter extends BaseQuickAdapter<CountdownBean, BaseViewHolder> {

        public CountdownAdapter() {
            super(R.layout.item_timer_selected);
        }

        @Override
        protected void convert(BaseViewHolder holder, CountdownBean item) {
            // The manager's countdown time is cast to int and matched against the row's time; for
            // example, a value of 30 selects the 30-minute row and a value of 0 selects the CLOSE
            // row.
            boolean selected = (int) MediaPlayManager.getInstance().getCountDownTime() == item.time;
            holder.setText(R.id.tv_title, item.name)
                    .setTextColor(R.id.tv_title, selected ? Color.parseColor("#ffff0000") :
                            Color.parseColor("#ff666666"));
            // setGone shows tv_time when selected is true and hides it otherwise, so the text
            // appears only beside the active choice.
            holder.setText(R.id.tv_time, selectTiming)
                    .setGone(R.id.tv_time, selected);
            ((ImageView) holder.getView(R.id.iv_select)).setSelected(selected);
        }
    }

    private class CountdownBean {
        private long time;
        private TimeUnit timeUnit;
        private String name;

        public CountdownBean(long time, TimeUnit timeUnit, String name) {
            this.time = time;
            this.timeUnit = timeUnit;
            this.name = name;
        }

        /**
         * Used for the sentinel rows, so timeUnit stays null.
         */
        public CountdownBean(long time, String name) {
            this.time = time;
            this.name = name;
        }
    }

    /**
     * time is either a count in unit, or one of the sentinels CLOSE or AFTER_ONE_CHAPTER with a
     * null unit. onDismiss fires on every dismissal, including the one that follows a selection.
     */
    public interface OnSelectCountdownListener {
        void selectCountDown(long time, TimeUnit unit, String name);

        void onDismiss();
    }
}
