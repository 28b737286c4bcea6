/*
 * Bottom dialog for writing an inspiration note on the selected sections. setData supplies volume
 * names, a chapter number and section numbers before the view is created. onViewCreated builds a
 * title from them, shows the public switch only to logged-in users and opens the keyboard on the
 * text field. Text changes toggle the publish button, and tapping publish hands the text and the
 * switch state to the listener without closing the dialog.
 */
package com.belrivel.bible.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.baseLib.BaseBottomDialogFragment;
import com.android.baseLib.util.EmptyUtils;
import com.belrivel.bible.R;
import com.belrivel.bible.cache.UserCache;
import com.belrivel.bible.utils.DataUtils;
import com.belrivel.bible.utils.TrackHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class EditInspirationDialogFragment extends BaseBottomDialogFragment {

    @BindView(R.id.tv_inspiration_title)
    TextView  tvInspirationTitle;
    @BindView(R.id.edit_inspiration)
    EditText  editInspiration;
    @BindView(R.id.tv_publish)
    TextView  tvPublish;
    @BindView(R.id.switch_is_public)
    SwitchButton switchButton;
    @BindView(R.id.tv_if_open)
    TextView tvIfOpen;

    private EditInspirationPublishListener listener;

    /**
     * Read by index together with sectionNumList; it must be non-null whenever sectionNumList is
     * non-empty.
     */
    private List<String> volumeNameList;

    private int volumeNum;
    private int chapterNum;

    private List<String> sectionNumList;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TrackHelper.track(getContext(), "inspiration_start_edit");

        // Posted so that focus and the keyboard request run once the view is attached to the
        // window.
        editInspiration.post(new Runnable() {
            @Override
            public void run() {
                editInspiration.requestFocus();
                showInput(editInspiration);
            }
        });

        // Logged-out users see no switch; publishInspiration still reads the hidden switch's
        // current state.
        if (UserCache.isLogin()) {
            tvIfOpen.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
        } else {
            tvIfOpen.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }
        StringBuilder sectionStringBuilder = new StringBuilder();
        // Entries are appended back to back with no separator. Example: volume names ["A","B"],
        // chapterNum 3 and sections ["1","5"] give "A " + sec_partIndex("3","1") + "B " +
        // sec_partIndex("3","5"). A section with no volume name at the same index is skipped.
        if (EmptyUtils.assertNotEmpty(sectionNumList)) {
            for (int i = 0; i < sectionNumList.size(); i++) {
                if (i < volumeNameList.size()) {
                    sectionStringBuilder.append(volumeNameList.get(i));
                    sectionStringBuilder.append(" ");
                    sectionStringBuilder.append(DataUtils.sec_partIndex(String.valueOf(chapterNum), sectionNumList.get(i)));
                }
            }
        }
        tvInspirationTitle.setText(sectionStringBuilder.toString());
        // Tapping outside or pressing back closes the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

    }

    @OnClick(R.id.tv_publish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                publishInspiration();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.edit_inspiration, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onInpirationContentChanged(Editable s){
        // Publish is enabled exactly when EmptyUtils.assertNotEmpty accepts the current text,
        // re-evaluated after every edit.
        if (EmptyUtils.assertNotEmpty(s.toString())) {
            tvPublish.setEnabled(true);
        } else {
            tvPublish.setEnabled(false);
        }
    }

    @OnClick(R.id.edit_inspiration)
    public void onClick(){
        TrackHelper.track(getActivity(),"event_inspiration_input_click");
    }

    /**
     * Focus is requested again before InputMethodManager is asked; the fragment must be attached,
     * because getActivity supplies the service.
     */
    public void showInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    private void publishInspiration() {
        if (listener != null) {
            // The raw text and the switch state are sent; the dialog stays open after this call.
            listener.onPublish(editInspiration.getText().toString(), switchButton.isChecked());
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    public void setListener(EditInspirationPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the view is created; the title is built only once, in onViewCreated,
     * so later calls do not update it.
     */
    public void setData(List<String> volumeNameList, int volumeNum, int chapterNum, List<String> sectionNumList) {
        this.volumeNameList = volumeNameList;
        this.volumeNum = volumeNum;
        this.chapterNum = chapterNum;
        this.sectionNumList = sectionNumList;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_new_edit_insporation;
    }

    /**
     * Wrap-content height and full width are reported to the base class for sizing the dialog.
     */
    @Override
    protected int dialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int dialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public interface EditInspirationPublishListener{
        void onPublish(String content,boolean isPublic);
    }
}
