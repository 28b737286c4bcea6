package com.belrivel.bible.activity.read;

import com.android.baseLib.util.PrintToastUtil;
import com.belrivel.bible.R;
import com.belrivel.bible.activity.inspiration.InspirationChangeEvent;
import com.belrivel.bible.model.BibleBook.BibleReadContentModel;
import com.belrivel.bible.newlands.model.NoCacheCallback;
import com.belrivel.bible.picSelcted.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Upload callback like the public-inspiration one. On success it flags each checked item and
 * refreshes the activity's public list when present. It runs the comment-guide check and only
 * redraws the adapter, with no toast or reload. A failure toasts, and finish always posts
 * InspirationChangeEvent.
 */
class ReadContentFragment$14 extends NoCacheCallback<Object> {
    final ReadContentFragment fragment;
    final List checkedItemList;


    ReadContentFragment$14(ReadContentFragment readContentFragment, List list) {
        this.fragment = readContentFragment;
        this.checkedItemList = list;
    }


    public void onStart(Call call) {
        this.fragment.getCallManager().add(call);
    }


    public void onNetSuccess(Object obj) {
        // Unchecked cast: elements that are not BibleReadContentModel throw here.
        for (BibleReadContentModel bibleReadContentModel : (List<BibleReadContentModel>) this.checkedItemList) {
            bibleReadContentModel.setInspiration(true);
        }
        if (this.fragment.readActivity != null) {
            this.fragment.readActivity.getPublicInspirationList();
        }
        this.fragment.checkCommentGuideDialog();
        // Needed so the rows show the new inspiration flags, since nothing is reloaded.
        this.fragment.mAdapter.notifyDataSetChanged();
    }


    public void onNetError(String string) {
        PrintToastUtil.showToast(StringUtil.getString(R.string.upload_server_failed));
    }


    public void onFinish() {
        EventBus.getDefault().post(new InspirationChangeEvent());
    }

}
