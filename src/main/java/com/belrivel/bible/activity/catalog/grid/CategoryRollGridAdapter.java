/*
 * Shows the catalog as a recycler list of header rows (TYPE_ROLL_TYPE) and rows that each hold a
 * grid of volumes (TYPE_ROLL_LIST). convert dispatches on the wrapper's item type. Tapping a
 * header calls expandOrCollapse, which flips the expand flag of the list entry that shares the
 * header's type and rebinds every row. convertList then hides or shows the grid from that flag.
 * Tapping a grid cell forwards the volume and its index within that grid to the listener set
 * through setClickVolumeListener; while no listener is set, the tap is dropped.
 */
package com.belrivel.bible.activity.catalog.grid;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.baseLib.util.EmptyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.catalog.bean.RollAdapterBean;
import com.belrivel.bible.activity.catalog.bean.RollListItemBean;
import com.belrivel.bible.activity.catalog.bean.RollTypeItemBean;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.Collections;
import java.util.List;

/**
 * 目录 - 卷
 *
 */

public class CategoryRollGridAdapter extends BaseMultiItemQuickAdapter<RollAdapterBean, BaseViewHolder> {

    private OnClickVolumeListener clickVolumeListener;

    public interface OnClickVolumeListener {
        void clickVolume(BibleRollModel.TestamentsBean bean, int position);
    }

    public CategoryRollGridAdapter() {
        super(Collections.emptyList());
        // Header rows and grid rows use separate layouts, keyed by the wrapper's type constants.
        addItemType(RollAdapterBean.TYPE_ROLL_TYPE, R.layout.item_roll_type);
        addItemType(RollAdapterBean.TYPE_ROLL_LIST, R.layout.item_roll_grid_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RollAdapterBean item) {
        if (item.getItemType() == RollAdapterBean.TYPE_ROLL_LIST) {
            convertList(helper, item.getListItemBean());
        } else if (item.getItemType() == RollAdapterBean.TYPE_ROLL_TYPE) {
            convertType(helper, item.getRollTypeBean());
        }
    }

    public void setClickVolumeListener(OnClickVolumeListener clickVolumeListener) {
        this.clickVolumeListener = clickVolumeListener;
    }

    private void convertType(BaseViewHolder helper, RollTypeItemBean item) {
        helper.setText(R.id.tv_type_name, item.getName());

        helper.getView(R.id.layout_type).setOnClickListener(v -> {
            // The holder's position is read at tap time, not at bind time. If RecyclerView has no
            // position for the holder it returns -1, which expandOrCollapse ignores.
            expandOrCollapse(helper.getAdapterPosition());
        });
    }

    /**
     * 展开/折叠
     *
     * @param rollTypePosition RollTypeItemBean在集合中的位置
     */
    public void expandOrCollapse(int rollTypePosition) {
        List<RollAdapterBean> dataList = getData();

        // Rejects out-of-range positions, including -1.
        if (rollTypePosition < 0 || rollTypePosition >= dataList.size()) {
            return;
        }
        RollTypeItemBean typeItemBean = dataList.get(rollTypePosition).getRollTypeBean();
        // The position points at a grid row rather than a header, so there is nothing to toggle.
        if (typeItemBean == null) {
            return;
        }
        int typeItemBeanType = typeItemBean.getType();
        //找到同类
        if (EmptyUtils.assertNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                RollListItemBean listItemBean = dataList.get(i).getListItemBean();
                // Only the first list entry with the same type is toggled. For example, tapping a
                // header of type 2 flips the first grid row whose type is 2, and then all rows are
                // rebound.
                if (listItemBean != null && listItemBean.getType() == typeItemBeanType) {
                    listItemBean.setExpand(!listItemBean.isExpand());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void convertList(BaseViewHolder helper, RollListItemBean item) {
        List<BibleRollModel.TestamentsBean> list = item.getList();
        // A new grid adapter is built on every bind. It reads the same list object that the click
        // handler indexes, so grid positions map one-to-one onto list entries.
        RollGridListAdapter adapter = new RollGridListAdapter(list);
        GridView gridView = (GridView) helper.getView(R.id.gv_roll);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            BibleRollModel.TestamentsBean volume = list.get(position);
            if (clickVolumeListener != null) {
                clickVolumeListener.clickVolume(volume, position);
            }
        });
        // The container and the grid are both hidden when the entry is collapsed and both shown
        // when it is expanded.
        helper.setGone(R.id.layout_roll_list, !item.isExpand());
        helper.setGone(R.id.gv_roll, !item.isExpand());
    }

    /**
     * A plain GridView adapter over one volume list that reuses cell views through a holder stored
     * in the tag.
     */
    private static class RollGridListAdapter extends BaseAdapter {

        private List<BibleRollModel.TestamentsBean> testamentsList;

        RollGridListAdapter(List<BibleRollModel.TestamentsBean> testamentsList) {
            this.testamentsList = testamentsList;
        }

        @Override
        public int getCount() {
            return testamentsList.size();
        }

        @Override
        public Object getItem(int position) {
            return testamentsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder viewHolder;
            // A cell is inflated only when none is recycled. A recycled cell carries its holder in
            // its tag, so findViewById runs once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_volume_grid, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BibleRollModel.TestamentsBean item = testamentsList.get(position);
            String boldTitle = item.getBoldTitle();
            String title = item.getTitle();
            viewHolder.tvVolumeName.setText(title);
            viewHolder.tvVolumeTitle.setText(boldTitle);

            //当前选中的item显示对应的颜色
            if (item.isSelect()) {
                // The selected volume is drawn in the highlight colour and the others in the
                // default dark colour. Both branches set both views, so a recycled cell never
                // keeps the previous colour.
                viewHolder.tvVolumeName.setTextColor(context.getResources().getColor(R.color.fontrede4a));
                viewHolder.tvVolumeTitle.setTextColor(context.getResources().getColor(R.color.fontrede4a));
            } else {
                viewHolder.tvVolumeName.setTextColor(context.getResources().getColor(R.color.fontBlack333));
                viewHolder.tvVolumeTitle.setTextColor(context.getResources().getColor(R.color.fontBlack333));
            }
            // With no bold title, the name is centred and the title view is hidden. Otherwise both
            // show and the name loses its centring. Both branches reset state for recycled cells.
            if (EmptyUtils.assertEmpty(boldTitle)) {
                viewHolder.tvVolumeName.setGravity(Gravity.CENTER);
                viewHolder.tvVolumeTitle.setVisibility(View.GONE);
            } else {
                viewHolder.tvVolumeName.setGravity(Gravity.NO_GRAVITY);
                viewHolder.tvVolumeTitle.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            private TextView tvVolumeName;
            private TextView tvVolumeTitle;

            ViewHolder(View view) {
                tvVolumeName = (TextView) view.findViewById(R.id.title_tv);
                tvVolumeTitle = (TextView) view.findViewById(R.id.tv_section_title);
            }
        }
    }
}
