/*
 * Builds the same catalog structure as the grid variant, but each expanded list row holds a
 * vertical RecyclerView driven by RollAdapter. A header tap toggles the expand flag of the first
 * list entry of the same type and rebinds all rows. A volume tap passes the tapped entry and its
 * index to the listener, if one is set.
 */
package com.belrivel.bible.activity.catalog.linear;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.baseLib.util.EmptyUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.catalog.bean.RollAdapterBean;
import com.belrivel.bible.activity.catalog.bean.RollListItemBean;
import com.belrivel.bible.activity.catalog.bean.RollTypeItemBean;
import com.belrivel.bible.adapter.RollAdapter;
import com.belrivel.bible.model.BibleBook.BibleRollModel;

import java.util.Collections;
import java.util.List;

/**
 * 目录 - 卷
 *
 */

public class CategoryRollLinearAdapter extends BaseMultiItemQuickAdapter<RollAdapterBean, BaseViewHolder> {

    private OnClickVolumeListener clickVolumeListener;

    public interface OnClickVolumeListener {
        void clickVolume(BibleRollModel.TestamentsBean bean, int position);
    }

    public CategoryRollLinearAdapter() {
        super(Collections.emptyList());
        addItemType(RollAdapterBean.TYPE_ROLL_TYPE, R.layout.item_roll_type);
        addItemType(RollAdapterBean.TYPE_ROLL_LIST, R.layout.item_roll_linear_list);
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
            // The position is read at tap time. A value of -1 or one out of range is ignored by
            // expandOrCollapse.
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

        if (rollTypePosition < 0 || rollTypePosition >= dataList.size()) return;

        RollTypeItemBean typeItemBean = dataList.get(rollTypePosition).getRollTypeBean();
        // A list row has no type bean, so its position toggles nothing.
        if (typeItemBean == null) return;

        int typeItemBeanType = typeItemBean.getType();

        //找到同类
        if (EmptyUtils.assertNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                RollListItemBean listItemBean = dataList.get(i).getListItemBean();
                // Only the first matching list entry is toggled, and then every row is rebound.
                if (listItemBean != null && listItemBean.getType() == typeItemBeanType) {
                    listItemBean.setExpand(!listItemBean.isExpand());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    private void convertList(BaseViewHolder helper, RollListItemBean item) {
        // Visibility is set before the inner list is rebuilt, so a collapsed entry still gets a
        // fresh adapter.
        helper.setGone(R.id.layout_roll_list, !item.isExpand());
        helper.setGone(R.id.recycler_catalog_volume, !item.isExpand());

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_catalog_volume);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //使用NestedScrollView的小技巧
        recyclerView.setNestedScrollingEnabled(false);

        // A new adapter and layout manager are created on each bind, so nothing from a recycled
        // row's inner list carries over.
        RollAdapter adapter = new RollAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (clickVolumeListener != null) {
                // Indexes the same list that setNewData receives below, so click positions match
                // entries.
                clickVolumeListener.clickVolume(item.getList().get(position), position);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());
    }
}
