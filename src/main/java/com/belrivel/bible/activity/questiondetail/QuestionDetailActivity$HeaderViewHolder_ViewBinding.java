/*
 * Looks up the four header views of the question detail list in the given view and stores them on
 * a HeaderViewHolder; unbind drops those references and may run only once.
 */
package com.belrivel.bible.activity.questiondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.baseLib.view.CircleImageView;
import com.belrivel.bible.R;

public class QuestionDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private QuestionDetailActivity.HeaderViewHolder target;

  @UiThread
  public QuestionDetailActivity$HeaderViewHolder_ViewBinding(
      QuestionDetailActivity.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the header layout
    // must hold all four views with these types.
    target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'mTvQuestionTitle'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
    target.mTvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'mTvQuestionContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail with the state exception above instead of
    // touching the fields again.
    this.target = null;

    target.mTvQuestionTitle = null;
    target.mImgAvatar = null;
    target.mTvAuthorName = null;
    target.mTvQuestionContent = null;
  }
}
