/*
 * Shows an update prompt built from the message inside a HomeCheckUpdateBean: a title, a version
 * string and a scrolling list of change lines. The window is centered and sized to 78% of the
 * screen width. Both buttons log an analytics event before dismissing. The update button also
 * starts DownloadService with the message's download URL, and that service then handles the
 * download.
 */
package com.belrivel.bible.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseLib.BaseApplication;
import com.android.baseLib.BaseDialog;
import com.android.baseLib.util.DisplayUtil;
import com.android.baseLib.view.FindViewId;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrivel.bible.R;
import com.belrivel.bible.model.HomeCheckUpdateBean;
import com.belrivel.bible.utils.TrackHelper;
import com.belrivel.bible.utils.download.DownloadService;

public class AppUpdateDialog extends BaseDialog {

    @FindViewId(id = R.id.dialog_app_update_title)
    private TextView titleIv;
    @FindViewId(id = R.id.dialog_app_update_version)
    private TextView versionIv;
    @FindViewId(id = R.id.dialog_app_update_close)
    private ImageView closeBt;
    @FindViewId(id = R.id.dialog_app_update_bt)
    private TextView updateBt;
    @FindViewId(id = R.id.dialog_app_update_list)
    private RecyclerView contentList;
    private Activity activity;
    private HomeCheckUpdateBean bean;

    public AppUpdateDialog(Activity context, HomeCheckUpdateBean bean) {
        super(context);
        activity = context;
        this.bean = bean;
        setContentView(R.layout.dialog_app_update_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            double dialogWidth = DisplayUtil.getScreenWidth(BaseApplication.getContext());
            // Example: a 1080 px wide screen gives 1080 * 0.78 = 842.4, which is truncated to 842
            // px.
            params.width = (int) (dialogWidth * 0.78);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        initView();
    }

    private void initView() {
        // A null title falls back to a fixed text, and a present title gets the same emoji prefix.
        titleIv.setText(bean.getMessage().getTitle() != null ? "🎉" + bean.getMessage().getTitle() : "🎉全新版本");
        // A null version shows as empty text rather than "null".
        versionIv.setText(bean.getMessage().getVersion() != null ? bean.getMessage().getVersion() : "");
        // Without content, the list gets no layout manager or adapter and shows no rows.
        if (bean.getMessage() != null && bean.getMessage().getContent() != null) {
            contentList.setLayoutManager(new LinearLayoutManager(getContext()));
            contentList.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_app_update_dialog, bean.getMessage().getContent()) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.content_iv, item);
                }
            });
        }
        updateBt.setOnClickListener(v -> {
            if (bean != null) {
                TrackHelper.track(activity, "event_dialog_app_update_get_update");
                Intent updateIntent = new Intent(activity, DownloadService.class);
                // The URL is passed under DOWN_LOAD_URL, the key that DownloadService reads in
                // onStartCommand.
                updateIntent.putExtra(DownloadService.DOWN_LOAD_URL, bean.getMessage().getDownload());
                activity.startService(updateIntent);
                // The dialog closes at once. Progress then shows only through the download
                // notification or the app opened for the URL.
                dismiss();
            }
        });
        closeBt.setOnClickListener(v -> {
            // Closing logs its own event and starts no download.
            TrackHelper.track(activity, "event_dialog_app_update_close");
            dismiss();
        });
    }
}
