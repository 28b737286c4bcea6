/*
 * Binds a mixed reading-history list for a RecyclerView. Type 17 rows show a date title, and type
 * 18 rows show one entry: roll name, "section:part" and bible name. For each entry row, the
 * adapter counts how many type 18 rows directly precede it in the data, which gives its place in
 * the run under a title. That place picks the background: one shape for a lone entry, top and
 * bottom shapes for the ends of a longer run, and none in between. The run length comes from
 * getItemTypeCount, so the data must keep that count equal to the real number of entry rows.
 */
package com.belrivel.bible.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.database.table.BibleReadHistoryEntity;
import com.belrivel.bible.model.ReadHistoryPageEntity;

import java.util.List;

public class ReadHistoryAdapter extends BaseMultiItemQuickAdapter<ReadHistoryPageEntity,BaseViewHolder> {

    /**
     * Used only to load the row background drawables.
     */
    private Context context;
    /**
     * Position of the history row being bound within its group, counted from the title row above it.
     */
    private int index=0;
    private String currentTime;

    public ReadHistoryAdapter(List<ReadHistoryPageEntity> data,Context context) {
        super(data);
        this.context=context;
        // 17: date title row, 18: history item row
        addItemType(17, R.layout.item_sticky_read_history_title);
        addItemType(18, R.layout.item_read_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadHistoryPageEntity item) {
        int itemType=item.getItemType();
        switch (itemType){
            case 17:
                index=0;
                convertReadTime(helper,item.getReadTime());
                break;
            case 18:
                convertReadHistory(helper,item);
                break;

            default:
                break;
        }
    }

    private void convertReadHistory(BaseViewHolder helper, ReadHistoryPageEntity item) {
        BibleReadHistoryEntity readHistoryEntity =item.getHistory();
        // Subtracting header views turns the layout position into an index into getData(); without
        // it the backward scan would read the wrong rows.
        int position=helper.getLayoutPosition()-getHeaderLayoutCount();
        index=0;
        // Walks back until a title row or the start of the list. Example: for data [title, A, B,
        // C] and row C at 3, i=2 and i=1 count, i=0 stops, so index=2.
        for(int i=position-1;i>=0&&getData().get(i).getItemType()==18;i--){
            index++;
        }
        if(index==0){
            if(item.getItemTypeCount()==1){
                helper.getView(R.id.root_view).setBackground(context.getResources().getDrawable(R.drawable.shape_history_item_bg));
            }else{
                helper.getView(R.id.root_view).setBackground(context.getResources().getDrawable(R.drawable.shape_history_item_top_bg));
            }
        }else if(item.getItemTypeCount()==index+1){
            helper.getView(R.id.root_view).setBackground(context.getResources().getDrawable(R.drawable.shape_history_item_bottom_bg));
        }else{
            // Clearing the background matters because a recycled row view may still hold another
            // row's shape.
            helper.getView(R.id.root_view).setBackground(null);
        }
        index++;
        // The part label joins section and part ids with a colon, e.g. 3 and 16 give "3:16".
        helper.setText(R.id.tv_roll_name,readHistoryEntity.getRollName())
                .setText(R.id.tv_part_id,readHistoryEntity.getSectionId()+":"+readHistoryEntity.getPartId())
                .setText(R.id.tv_bible_name,readHistoryEntity.getBibleName());
    }

    private void convertReadTime(BaseViewHolder helper,String readTime){
        helper.setText(R.id.tv_read_date,readTime);
    }

}
