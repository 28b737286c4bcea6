/*
 * Callback for uploading the checked verses as public inspiration. At start it registers the call
 * with the fragment's call manager. On success it flags each checked item, refreshes the
 * activity's public list if the activity is attached, and runs the comment-guide check. It then
 * toasts and reloads inspiration both generally and for the selected part. A failure only toasts.
 */
package com.belrivel.bible.activity.read;

import com.belrivel.bible.R;
import com.belrivel.bible.activity.inspiration.InspirationChangeEvent;
import com.belrivel.bible.model.BibleBook.BibleReadContentModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.picSelcted.StringUtil;
import com.belrivel.bible.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

class ReadContentFragment$13 extends NoCacheCallback<Object> {
    final ReadContentFragment fragment;
    final List checkedItemList;


    ReadContentFragment$13(ReadContentFragment readContentFragment, List list) {
        this.fragment = readContentFragment;
        this.checkedItemList = list;
    }


    public void onStart(Call call) {
        this.fragment.getCallManager().add(call);
    }


    public void onNetSuccess(Object obj) {
        // The raw list is cast unchecked, so every element must be a BibleReadContentModel or the
        // loop throws ClassCastException.
        for (BibleReadContentModel bibleReadContentModel : (List<BibleReadContentModel>) this.checkedItemList) {
            bibleReadContentModel.setInspiration(true);
        }
        if (this.fragment.readActivity != null) {
            this.fragment.readActivity.getPublicInspirationList();
        }
        this.fragment.checkCommentGuideDialog();
        ToastUtils.toast(StringUtil.getString(R.string.upload_public_suc));
        this.fragment.initInspiration();
        // The overload taking mCurrentSelectPartId reloads data for the selected part after the
        // general reload.
        this.fragment.initInspiration(this.fragment.mCurrentSelectPartId);
    }


    public void onNetError(String string) {
        ToastUtils.toast(StringUtil.getString(R.string.upload_server_failed));
    }


    public void onFinish() {
        // Posted after both success and error, so listeners refresh even when the upload failed.
        EventBus.getDefault().post(new InspirationChangeEvent());
    }
}
