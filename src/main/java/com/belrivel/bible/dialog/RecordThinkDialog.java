/*
 * Shows a bottom-anchored dialog with a title, a selected passage and an input field that can be
 * prefilled with an earlier note. On save it hands the trimmed input and the passage to a
 * listener. Each setSelectedContent call re-runs initContent, which refreshes the texts and
 * replaces the save button's listener. The constructor runs initContent once before any content is
 * set.
 */
package com.belrivel.bible.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.baseLib.BaseDialog;
import com.android.baseLib.util.PrintToastUtil;
import com.android.baseLib.view.FindViewId;
import com.belrivel.bible.R;
import com.belrivel.bible.utils.TrackHelper;

public class RecordThinkDialog extends BaseDialog {

    @FindViewId(id = R.id.tv_title)
    private TextView titleTv;

    @FindViewId(id = R.id.tv_content)
    private TextView contentTv;

    @FindViewId(id = R.id.edit_input)
    private EditText inputEdit;

    @FindViewId(id = R.id.save_content_tv)
    private TextView saveContentTv;

    private String title;
    private String selectedContent;
    /**
     * This value is kept across calls. Once set, later two-argument calls still prefill the input
     * with it, and an empty value leaves the field's current text as it is.
     */
    private String lastRecord;

    private OnClickRecordListener onClickRecordListener;

    public void setSelectedContent(String title, String selectedContent, String lastRecord) {
        // It is set first so that the initContent run started by the two-argument overload sees
        // it.
        this.lastRecord = lastRecord;
        setSelectedContent(title, selectedContent);
    }

    public void setSelectedContent(String title, String selectedContent) {
        this.title = title;
        this.selectedContent = selectedContent;
        initContent();
    }

    public RecordThinkDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_record_think, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        // This first run has a null title and content, which a later setSelectedContent call fills
        // in.
        initContent();
    }

    private void initContent() {
        titleTv.setText(title);
        contentTv.setText(selectedContent);
        if (!TextUtils.isEmpty(lastRecord)) {
            inputEdit.setText(lastRecord);
        }
        saveContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast and stops. The dialog never closes
                // here, so the listener decides whether to dismiss it.
                final String inputContent = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    PrintToastUtil.showToast(mActivity.getString(R.string.please_input_inspiration_save));
                    return;
                }
                if (onClickRecordListener != null) {
                    onClickRecordListener.recordContent(inputContent, selectedContent);
                }
                // Tracked after every non-empty save, even when no listener is set.
                TrackHelper.track(getContext(), "read_save_inspiration");
            }
        });
    }

    public interface OnClickRecordListener {
        void recordContent(String content, String selectedContent);
    }

    public void setOnClickRecordListener(OnClickRecordListener listener) {
        onClickRecordListener = listener;
    }

}
