/*
 * Bottom sheet offering playback speeds, stored as whole percentages and handed to a callback as a
 * float multiplier. initView looks up the views, fills the adapter with five fixed values and
 * wires the cancel and row clicks. The adapter marks the row that matches MediaPlayManager's
 * current speed.
 */
package com.belrivel.bible.activity.playmedia.dialog;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.dialog.BaseBottomSheetDialog;
import com.belrivel.bible.player.manager.MediaPlayManager;

import java.util.Arrays;

public class SelectVideoSpeedDialog extends BaseBottomSheetDialog {

    private SelectSpeedAdapter mAdapter;
    RecyclerView mRecycleSelectSpeed;
    TextView mTvCancel;
    private SelectSpeedCallback selectSpeedCallback;

    @Override
    protected void initView() {
        // Both views are looked up by hand from the inherited view field. Each id must exist in
        // dialog_select_video_speed, or the calls below fail with a NullPointerException.
        mRecycleSelectSpeed = view.findViewById(R.id.recycler_select_speed);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRecycleSelectSpeed.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecycleSelectSpeed.setNestedScrollingEnabled(false);
        mAdapter = new SelectSpeedAdapter();
        mAdapter.bindToRecyclerView(mRecycleSelectSpeed);
        // Percentages keep the list free of float values: 125 is shown as 1.25 and reported as
        // 1.25f.
        mAdapter.setNewData(Arrays.asList(75, 100, 125, 150, 200));
        mTvCancel.setOnClickListener(v -> dismiss());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer speed = mAdapter.getData().get(position);
                // The callback is optional, but the sheet closes on every row click either way;
                // for example, the 75 row passes 0.75f.
                if (selectSpeedCallback != null) {
                    selectSpeedCallback.onClickSpeed(speed / 100f);
                }
                dismiss();
            }
        });
    }

    public void setSelectSpeedCallback(SelectSpeedCallback callback) {
        this.selectSpeedCallback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_video_speed;
    }

    /**
     * The adapter is static because it reads only the item and the shared MediaPlayManager, never
     * the dialog.
     */
    private static class SelectSpeedAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public SelectSpeedAdapter() {
            super(R.layout.item_select_speed);
        }

        @Override
        protected void convert(BaseViewHolder holder, Integer item) {
            // The current speed is scaled by 100 and truncated to int before matching, so 1.5f
            // gives 150 and selects that row. A speed between the listed steps selects no row.
            boolean selected = (int) (MediaPlayManager.getInstance().getSpeed() * 100) == item;
            // The label is the float form of the percentage, so 100 shows as 1.0 and 200 as 2.0.
            holder.setText(R.id.tv_speed, String.valueOf(item / 100f))
                    .setTextColor(R.id.tv_speed, selected ? Color.parseColor("#ffff0000") :
                            Color.parseColor("#ff666666"));
            ((ImageView) holder.getView(R.id.iv_select)).setSelected(selected);
        }

    }

    public interface SelectSpeedCallback {
        void onClickSpeed(float speed);
    }
}
