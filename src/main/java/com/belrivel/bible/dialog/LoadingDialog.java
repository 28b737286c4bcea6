/*
 * Modal loading indicator that starts a looping frame animation as soon as it is built. Callers
 * use either the static show or show(long), which also schedules its own dismissal.
 */
package com.belrivel.bible.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.android.baseLib.BaseActivity;
import com.android.baseLib.BaseDialog;
import com.belrivel.bible.R;

public class LoadingDialog extends BaseDialog {

  public LoadingDialog(Activity context) {
    super(context);
    setContentView(R.layout.dialog_loading);
    ImageView imageView = (ImageView) findViewById(R.id.loading_img);
    imageView.setBackgroundResource(R.drawable.loading_animation);
    AnimationDrawable myAnimationDrawable = (AnimationDrawable) imageView.getBackground();
    // Makes the frames loop instead of stopping on the last one.
    myAnimationDrawable.setOneShot(false);
    myAnimationDrawable.start();
  }

  public static LoadingDialog show(BaseActivity context){
    LoadingDialog dialog = new LoadingDialog(context);
    dialog.show();
    return dialog;
  }

  public void show(long time){
    // The Handler uses the calling thread's looper, so this needs a thread that has one. dismiss
    // runs time milliseconds later.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        dismiss();
      }
    },time);
    show();
  }

}
