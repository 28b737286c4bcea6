/*
 * Binds public prayer entries into list rows. It shows the author's name and avatar, a month, day
 * and time label built from the creation timestamp, and the comment text with its blank lines
 * removed. Only the pray button is wired as a child click.
 */
package com.belrivel.bible.activity.biblewiki.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.biblewiki.bean.WikiPrayItem;
import com.belrivel.bible.utils.FormatUtils;
import com.belrivel.bible.utils.GlideUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WikiPrayAdapter extends BaseQuickAdapter<WikiPrayItem.ListBean, BaseViewHolder> {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Calendar c = Calendar.getInstance();

    public WikiPrayAdapter(int layoutResId, @Nullable List<WikiPrayItem.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WikiPrayItem.ListBean item) {
        helper.addOnClickListener(R.id.tv_go_prary);
        String time_text = "";
        try {
            // The cleaned comment is set inside this try, so when create_time fails to parse the
            // row's content text is not updated either.
            Date date = simpleDateFormat.parse(item.getCreate_time());
            c.setTimeInMillis(date.getTime());
            int f_m = c.get(Calendar.MINUTE);
            String f_m_s = f_m < 10 ? "0" + f_m : "" + f_m;
            time_text = (c.get(Calendar.MONTH) + 1) + "月" +
                    c.get(Calendar.DAY_OF_MONTH) + "日 " + c.get(c.HOUR_OF_DAY) + ":" + f_m_s;
            // Drop blank lines from the comment
            String temp = item.getComment();
            // Each match takes one line's text as group 1 and swallows the run of newlines after
            // it. Empty groups come from leading blank lines and the zero-length match at the end,
            // and are skipped; for example "a\n\n\nb\n" yields "a", "b" and "", so the builder
            // holds "a\nb\n".
            Pattern pattern = Pattern.compile("([^\\n]*)\\n*");
            Matcher matcher = pattern.matcher(temp);
            StringBuilder builder = new StringBuilder();
            while (matcher.find()) {
                String text = matcher.group(1);
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                builder.append(text).append("\n");
            }
            temp = builder.toString();
            // Strips the trailing newline added after the last kept line, turning "a\nb\n" into
            // "a\nb". When every line was blank the builder is empty, end is -1 and the text stays
            // "".
            int end = temp.lastIndexOf("\n");
            temp = end >= 0 ? temp.substring(0, end) : temp;
            helper.setText(R.id.tv_content, temp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.user_name, item.getNickname())
                .setText(R.id.tv_time_text, time_text);
        ImageView avatar = helper.getView(R.id.img_avatar);
        GlideUtils.loadAvatar(mContext, FormatUtils.formatImage(item.getImageid()), avatar);
    }
}
