/*
 * Binds a signed-in user's own prayer entries into list rows. For each row it sets the top margin
 * by position and turns the creation timestamp into a short month, day and time label. It also
 * loads the avatar and switches between normal and selection layouts. The layout choice follows
 * the static edit flag on MyReleasePrayHistory, and a status label is chosen from the open and
 * open_status codes.
 */
package com.belrivel.bible.activity.biblewiki.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.MyReleasePrayHistory;
import com.belrivel.bible.activity.biblewiki.bean.MyPrayItemBean;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyPrayAdapter extends BaseQuickAdapter<MyPrayItemBean, BaseViewHolder> {

    /**
     * Shared by every bind; the formatter parses create_time and the Calendar is reset from the
     * parsed instant on each row, so neither keeps per-row state between calls.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar c = Calendar.getInstance();

    public MyPrayAdapter(int layoutResId, @Nullable List<MyPrayItemBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyPrayItemBean item) {
        try {
            int position = helper.getLayoutPosition();
            // Only the row at position 0 gets a 60px top gap; every other row explicitly resets it
            // to 0, because recycled item views keep the margin from their previous position.
            if(position==0){
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                lp.topMargin=60;
                helper.itemView.setLayoutParams(lp);
            } else {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                lp.topMargin=0;
                helper.itemView.setLayoutParams(lp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // These child clicks reach whatever item-child click listener the owner registered on the
        // adapter.
        helper.addOnClickListener(R.id.tv_go_prary);
        helper.addOnClickListener(R.id.select_container);
        TextView tv_state = helper.getView(R.id.tv_state);
        View content_container = helper.getView(R.id.content_container);
        View select_container = helper.getView(R.id.select_container);
        // Stays empty when create_time cannot be parsed, so the row shows a blank time instead of
        // failing.
        String time_text = "";
        try {
            Date date = simpleDateFormat.parse(item.getCreate_time());
            c.setTimeInMillis(date.getTime());
            int f_m = c.get(Calendar.MINUTE);
            // Only the minute is zero-padded; the hour is not, so 9 hours and 5 minutes shows as
            // "9:05".
            String f_m_s = f_m < 10 ? "0" + f_m : "" + f_m;
            // Calendar.MONTH is zero-based, hence the +1; for example MONTH 0, day 7, hour 14,
            // minute 3 gives "1月7日 14:03".
            time_text = (c.get(Calendar.MONTH) + 1) + "月" +
                    c.get(Calendar.DAY_OF_MONTH) + "日 " + c.get(c.HOUR_OF_DAY) + ":" + f_m_s;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_content, item.getComment())
                .setText(R.id.user_name, item.getNickname())
                .setText(R.id.tv_time_text, time_text);

        ImageView avatar = helper.getView(R.id.img_avatar);
        GlideUtils.loadAvatar(mContext, FormatUtils.formatImage(item.getImageid()), avatar);

        // In edit mode the content shifts 60px right to make room for the checkbox area, and
        // exactly one of the two select icons shows, following item.isSelected().
        if (MyReleasePrayHistory.isEdit) {
            content_container.setTranslationX(60);
            select_container.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.ic_select, item.isSelected());
            helper.setVisible(R.id.ic_no_select, !item.isSelected());
        } else {
            select_container.setVisibility(View.GONE);
            content_container.setTranslationX(0);
        }
        // open 1 takes its label from open_status (2 public, 1 under review, 3 not shown as a
        // prayer); open 2 means visible only to the author. For any other combination tv_state
        // keeps whatever text the recycled view last held.
        if (item.getOpen() == 1) {
            if (item.getOpen_status() == 2) {
                tv_state.setText("公开");
                tv_state.setTextColor(Color.parseColor("#B3B6B8"));
            } else if (item.getOpen_status() == 1) {
                tv_state.setText("审核中");
                tv_state.setTextColor(Color.parseColor("#C5AB82"));
            } else if (item.getOpen_status() == 3) {
                tv_state.setText("非祷告词，不公开展示");
                tv_state.setTextColor(Color.parseColor("#EE4A4A"));
            }
        } else if (item.getOpen() == 2) {
            tv_state.setText("仅自己可见");
            tv_state.setTextColor(Color.parseColor("#B3B6B8"));
        }
    }
}
